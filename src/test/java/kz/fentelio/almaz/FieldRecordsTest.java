/*
 * Robolectric tests that drive MainActivity as a user in the field would. A farm, a tagged cow and
 * a pending kill order are stored, and a GPS fix at the farm is given. Then each screen is opened
 * from the main menu, tags are fed in as reader messages and keypad buttons are clicked. Results
 * are checked on screen and also in the SQLite tables, through raw queries whose rows are
 * flattened into strings. Each test gets its own activity on a fresh database through
 * AppTestSupport.startMain, and the last test checks that nothing is stored without a fix.
 */
package kz.fentelio.almaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static kz.fentelio.almaz.AppTestSupport.click;
import static kz.fentelio.almaz.AppTestSupport.giveFix;
import static kz.fentelio.almaz.AppTestSupport.readTag;
import static kz.fentelio.almaz.AppTestSupport.shown;
import static kz.fentelio.almaz.AppTestSupport.startMain;

import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sqlitedb.Asset;
import sqlitedb.DatabaseHelper;
import sqlitedb.Farm;
import sqlitedb.Order;

/** The field screens, from the main menu through a GPS fix and tag readings to the rows and lists. */
@RunWith(RobolectricTestRunner.class)
public class FieldRecordsTest {
    /**
     * Tag code and number of the stored cow; readings with another number, such as 1 or 2, match
     * no stored animal.
     */
    private static final double CODE = 982;
    private static final double NUMBER = 123456789012.0;

    /** MainActivity with a farm at the fix, a cow "Burenka" on the tag with a pending kill order. */
    private static MainActivity startOnFarm() {
        // startMain opens a fresh database, so the records below are the only ones present.
        MainActivity activity = startMain();
        DatabaseHelper dbh = DatabaseHelper.getInstance(activity);
        Farm farm = new Farm(1);
        farm.name = "Home";
        farm.ownerName = "farmer";
        farm.latitude = 43.25;
        farm.longitude = 76.95;
        dbh.addFarmName(farm);
        Asset cow = new Asset(5);
        cow.rfidcode1 = CODE;
        cow.rfidnumber1 = NUMBER;
        cow.nickname = "Burenka";
        cow.passportno = "KZ-77";
        cow.ownerName = "farmer";
        dbh.addUpdateAsset(cow, false);
        Order kill = new Order(9);
        kill.operation = "K";
        kill.clientName = "farmer";
        kill.rfidcode1 = CODE;
        kill.rfidnumber1 = NUMBER;
        dbh.addUpdateOrder(kill);
        // The activity was started before these records were stored, so its lists are reloaded
        // explicitly.
        activity.refreshArrayLists();
        // The fix lies at the farm's own coordinates, so the tests expect Home as the farm on each
        // record and screen.
        giveFix(activity, 43.25, 76.95);
        return activity;
    }

    /**
     * Flattens a query result: columns are joined by commas and each row ends with a semicolon.
     * Two rows of (1, Home) give "1,Home;1,Home;".
     */
    private static String query(MainActivity activity, String sql) {
        Cursor cursor = DatabaseHelper.getInstance(activity).getReadableDatabase().rawQuery(sql, null);
        StringBuilder rows = new StringBuilder();
        while (cursor.moveToNext()) {
            for (int i = 0; i < cursor.getColumnCount(); i++) rows.append(i == 0 ? "" : ",").append(cursor.getString(i));
            rows.append(";");
        }
        cursor.close();
        return rows.toString();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A list that has no adapter yet counts as empty, which is what the no-fix test relies on.
     */
    private static int listed(MainActivity activity, int id) {
        ListView list = activity.findViewById(id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void gateScanStoresFirstPassesListsEveryReadingAndOpensOrders() {
        MainActivity activity = startOnFarm();
        click(activity, R.id.mainMenu_Button_ScanTags);
        readTag(activity, CODE, NUMBER);
        readTag(activity, CODE, 1);
        readTag(activity, CODE, NUMBER);
        // CAST to INTEGER prints the tag number without the decimal part that a stored double
        // would show.
        assertEquals("123456789012,Home,farmer;1,Home,farmer;",
                query(activity, "SELECT CAST(rfidnumber AS INTEGER), farmName, inspectorName FROM gate ORDER BY id"));
        assertEquals(3, listed(activity, R.id.scanFragment_TagsListView));
        assertEquals("003", text(activity, R.id.scanFragment_StatValue1TextView));
        assertEquals("002", text(activity, R.id.scanFragment_StatValue2TextView));
        assertEquals("Farm: Home", text(activity, R.id.scanFragment_FarmTextView));
        assertEquals("User: farmer", text(activity, R.id.scanFragment_InspetorTextView));
        ListView list = activity.findViewById(R.id.scanFragment_TagsListView);
        list.performItemClick(null, 1, 1);
        assertTrue(shown(activity) instanceof ScanFragment);
        list.performItemClick(null, 0, 0);
        assertTrue(shown(activity) instanceof OrdersForAssetFragment);
        assertTrue(text(activity, R.id.ordersForAsset_detailsTextView).contains("Kill"));
    }

    @Test
    public void aTagReadWhileOrdersAreOpenOverTheScanIsIgnoredAndAfterBackTheScanStoresAgain() {
        MainActivity activity = startOnFarm();
        click(activity, R.id.mainMenu_Button_ScanTags);
        readTag(activity, CODE, NUMBER);
        ((ListView) activity.findViewById(R.id.scanFragment_TagsListView)).performItemClick(null, 0, 0);
        assertTrue(shown(activity) instanceof OrdersForAssetFragment);
        readTag(activity, CODE, 1);
        click(activity, R.id.ordersForAsset_backButton);
        readTag(activity, CODE, 2);
        assertEquals("123456789012;2;", query(activity, "SELECT CAST(rfidnumber AS INTEGER) FROM gate ORDER BY id"));
        assertEquals(2, listed(activity, R.id.scanFragment_TagsListView));
    }

    @Test
    public void weighingStoresTheKeypadWeightAndASecondWeightReplacesIt() {
        MainActivity activity = startOnFarm();
        click(activity, R.id.mainMenu_Button_Weight);
        readTag(activity, CODE, NUMBER);
        click(activity, R.id.weightFragment_keyboardTable_4);
        click(activity, R.id.weightFragment_keyboardTable_5);
        click(activity, R.id.weightFragment_keyboardTable_0);
        click(activity, R.id.weightFragment_keyboardTable_ok);
        readTag(activity, CODE, NUMBER);
        click(activity, R.id.weightFragment_keyboardTable_4);
        click(activity, R.id.weightFragment_keyboardTable_6);
        click(activity, R.id.weightFragment_keyboardTable_dot);
        click(activity, R.id.weightFragment_keyboardTable_5);
        click(activity, R.id.weightFragment_keyboardTable_ok);
        assertEquals("123456789012,46.5,Home,farmer;",
                query(activity, "SELECT CAST(rfidnumber AS INTEGER), printf('%.1f', weight), farmName, inspectorName FROM weight"));
        assertEquals("46.5;", query(activity, "SELECT printf('%.1f', lastweight) FROM asset WHERE id=5"));
        assertEquals(1, listed(activity, R.id.weightFragment_weightListView));
        assertEquals("1", text(activity, R.id.weightFragment_StatValue1TextView));
    }

    @Test
    public void milkStoresAVolumeForProductOneAndASecondVolumeUpdatesIt() {
        MainActivity activity = startOnFarm();
        click(activity, R.id.mainMenu_Button_Milk);
        readTag(activity, CODE, NUMBER);
        assertEquals("Burenka", text(activity, R.id.milkFragment_NicknameTextView));
        assertEquals("KZ-77", text(activity, R.id.milkFragment_PassportTextView));
        click(activity, R.id.milkFragment_keyboardTable_1);
        click(activity, R.id.milkFragment_keyboardTable_2);
        click(activity, R.id.milkFragment_keyboardTable_ok);
        readTag(activity, CODE, NUMBER);
        click(activity, R.id.milkFragment_keyboardTable_9);
        click(activity, R.id.milkFragment_keyboardTable_ok);
        assertEquals("123456789012,1,9.0,Home,farmer;",
                query(activity, "SELECT CAST(rfidnumber AS INTEGER), product, printf('%.1f', volume), farmName, inspectorName FROM production"));
        assertEquals(1, listed(activity, R.id.milkFragment_volumeListView));
        ListView list = activity.findViewById(R.id.milkFragment_volumeListView);
        // Asks the list's adapter for row 0 with no recycled view, so a new row is built and its
        // tag and volume formats can be read.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("(982) 123456789012", ((TextView) row.findViewById(R.id.milkListItem_tag)).getText().toString());
        assertEquals("9.00 l", ((TextView) row.findViewById(R.id.milkListItem_volume)).getText().toString());
        assertEquals("1", text(activity, R.id.milkFragment_StatValue1TextView));
    }

    @Test
    public void vaccinationStoresTheFirstReadingOfEachTagAndVaccine() {
        MainActivity activity = startOnFarm();
        click(activity, R.id.mainMenu_Button_Treatment);
        EditText vaccine = activity.findViewById(R.id.vaccinationFragment_vaccineNameEditText);
        vaccine.setText("Brucella");
        readTag(activity, CODE, NUMBER);
        readTag(activity, CODE, 1);
        readTag(activity, CODE, NUMBER);
        vaccine.setText("Anthrax");
        readTag(activity, CODE, NUMBER);
        assertEquals("123456789012,Brucella,Home,farmer;1,Brucella,Home,farmer;123456789012,Anthrax,Home,farmer;",
                query(activity, "SELECT CAST(rfidnumber AS INTEGER), vaccine, farmName, inspectorName FROM vaccination ORDER BY id"));
        assertEquals(4, listed(activity, R.id.vaccinationFragment_vaccinationListView));
        assertEquals("004", text(activity, R.id.vaccinationFragment_StatValue1TextView));
        assertEquals("003", text(activity, R.id.vaccinationFragment_StatValue2TextView));
    }

    @Test
    public void deathReportMarksTheAnimalDeadClosesItsKillOrderAndCountsARepeatOnce() {
        MainActivity activity = startOnFarm();
        click(activity, R.id.mainMenu_Button_Dead);
        readTag(activity, CODE, NUMBER);
        readTag(activity, CODE, NUMBER);
        assertEquals("0,1,DeathReport:[farm]Home[Inspector]farmer;",
                query(activity, "SELECT alive, ischanged, substr(comment, 1, 39) FROM asset WHERE id=5"));
        // The comparison yields 1 when the order's comment equals the asset's; only one asset
        // exists, so the subquery returns a single row.
        assertEquals("0,Done,1;", query(activity, "SELECT pending, result, comment = (SELECT comment FROM asset) FROM orders"));
        assertEquals(1, listed(activity, R.id.deathFragment_deathListView));
        assertEquals("1", text(activity, R.id.deathFragment_StatValue1TextView));
    }

    @Test
    public void withoutAFixNoScreenStoresAReading() {
        MainActivity activity = startMain();
        // Each row holds the menu button that opens a screen, that screen's list and its Back
        // button.
        int[][] screens = {
                {R.id.mainMenu_Button_Weight, R.id.weightFragment_weightListView, R.id.weightFragment_Button_Back},
                {R.id.mainMenu_Button_Milk, R.id.milkFragment_volumeListView, R.id.milkFragment_Button_Back},
                {R.id.mainMenu_Button_Treatment, R.id.vaccinationFragment_vaccinationListView, R.id.vaccinationFragment_Button_Back},
                {R.id.mainMenu_Button_Dead, R.id.deathFragment_deathListView, R.id.deathFragment_Button_Back},
                {R.id.mainMenu_Button_ScanTags, R.id.scanFragment_TagsListView, R.id.scanFragment_Button_Back}};
        for (int[] screen : screens) {
            click(activity, screen[0]);
            readTag(activity, CODE, NUMBER);
            assertEquals(0, listed(activity, screen[1]));
            click(activity, screen[2]);
        }
        assertEquals(activity.getString(R.string.message_LocationIsNotDefined), ShadowToast.getTextOfLatestToast());
        assertEquals("0,0,0,0;", query(activity, "SELECT (SELECT count(*) FROM gate), (SELECT count(*) FROM weight),"
                + " (SELECT count(*) FROM production), (SELECT count(*) FROM vaccination)"));
        assertTrue(shown(activity) instanceof MainMenuFragment);
    }
}

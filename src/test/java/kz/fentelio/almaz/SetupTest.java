/*
 * Robolectric tests of the setup screen. The first gives the app a GPS fix, accepts the prompt to
 * add a farm and fills in the new-farm form. It then checks that the farm appears in the spinner,
 * in the farm table with the fix's coordinates, and as the farm shown on the weighing screen. The
 * second seeds one farm, animal, order and inspector, presses the wipe button, and checks that the
 * asset, orders and inspector tables and their on-screen lists come back empty.
 */
package kz.fentelio.almaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static kz.fentelio.almaz.AppTestSupport.click;
import static kz.fentelio.almaz.AppTestSupport.enableGps;
import static kz.fentelio.almaz.AppTestSupport.freshDatabase;
import static kz.fentelio.almaz.AppTestSupport.launchMain;
import static kz.fentelio.almaz.AppTestSupport.shown;
import static kz.fentelio.almaz.AppTestSupport.simulateFix;
import static kz.fentelio.almaz.AppTestSupport.startMain;
import static kz.fentelio.almaz.AppTestSupport.storeFarm;

import android.content.DialogInterface;
import android.database.Cursor;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import sqlitedb.Asset;
import sqlitedb.DatabaseHelper;
import sqlitedb.Farm;
import sqlitedb.Inspector;
import sqlitedb.Order;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {

    @Test
    public void newFarmAtTheGpsPositionBecomesTheCurrentFarm() {
        MainActivity activity = startMain();
        // GPS is enabled before the setup screen opens. The fix at 43.5, 77.25 arrives only after
        // the GPS button is pressed.
        LocationManager locationManager = enableGps();
        click(activity, R.id.mainMenu_Button_ConnnectBt);
        click(activity, R.id.setupFragment_Button_GPSOn);
        simulateFix(locationManager, 43.5, 77.25);

        // no farm is near: the app asks whether to add one
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(shown(activity) instanceof NewFarmAddFragment);
        ((EditText) activity.findViewById(R.id.addNewFarmFragment_farmName)).setText("Green Valley");
        ((EditText) activity.findViewById(R.id.addNewFarmFragment_farmSheepCapacity)).setText("120");
        ((EditText) activity.findViewById(R.id.addNewFarmFragment_farmCowCapacity)).setText("30");
        ((EditText) activity.findViewById(R.id.addNewFarmFragment_farmHorseCapacity)).setText("4");
        // Only the name and three capacities are typed. The coordinates and owner checked below
        // are not entered by the test.
        click(activity, R.id.addNewFarm_SaveButton);

        assertTrue(shown(activity) instanceof SetupFragment);
        Spinner farms = activity.findViewById(R.id.setupFragment_FarmSelectionSpinner);
        // The spinner must hold exactly one farm, the new one.
        assertEquals(1, farms.getAdapter().getCount());
        assertEquals("Green Valley", ((Farm) farms.getAdapter().getItem(0)).name);
        Cursor row = DatabaseHelper.getInstance(activity).getReadableDatabase().rawQuery(
                "select name, latitude, longitude, sheep_capacity, ownerName from farm", null);
        assertTrue(row.moveToFirst());
        assertEquals("Green Valley", row.getString(0));
        // Latitude and longitude must equal the simulated fix within 1e-9, and the owner must be
        // "farmer" although the test typed no owner.
        assertEquals(43.5, row.getDouble(1), 1e-9);
        assertEquals(77.25, row.getDouble(2), 1e-9);
        assertEquals(120, row.getInt(3));
        assertEquals("farmer", row.getString(4));
        row.close();

        click(activity, R.id.setupFragment_Button_Back);
        click(activity, R.id.mainMenu_Button_Weight);
        // The weighing screen showing the new farm's name is the evidence that it became the
        // current farm.
        assertEquals("Farm: Green Valley", ((TextView) activity.findViewById(R.id.weightFragment_FarmTextView)).getText().toString());
    }

    @Test
    public void wipeEmptiesTheLocalTablesAndTheLists() {
        DatabaseHelper dbh = freshDatabase();
        storeFarm(dbh, 1, "Farm A", "farmer");
        Asset cow = new Asset(21);
        cow.type = "C";
        cow.ownerName = "farmer";
        cow.lastLocationName = "Farm A";
        dbh.addUpdateAsset(cow, false);
        Order visit = new Order(31);
        visit.operation = "V";
        visit.clientName = "farmer";
        dbh.addUpdateOrder(visit);
        dbh.addInspector(new Inspector(41, -1, "ivan", -1, "Farm A"));
        MainActivity activity = launchMain();

        click(activity, R.id.mainMenu_Button_ConnnectBt);
        click(activity, R.id.setupFragment_Button_CleanDatabase);
        // Table names come from this fixed list. Only these three tables are counted; the farm
        // table is not.
        for (String table : new String[]{"asset", "orders", "inspector"}) {
            Cursor count = dbh.getReadableDatabase().rawQuery("select count(*) from " + table, null);
            count.moveToFirst();
            assertEquals(table, 0, count.getInt(0));
            count.close();
        }

        click(activity, R.id.setupFragment_Button_Back);
        click(activity, R.id.mainMenu_Button_Orders);
        // The lists are checked through the UI as well, so each screen must show the emptied
        // tables and not rows read before the wipe.
        assertEquals(0, ((ListView) activity.findViewById(R.id.ordersListFragment_ordersListView)).getAdapter().getCount());
        click(activity, R.id.ordersListFragment_backButton);
        click(activity, R.id.mainMenu_Button_AssetList);
        assertEquals(0, ((ListView) activity.findViewById(R.id.assetListFragment_assetListView)).getAdapter().getCount());
        click(activity, R.id.assetListFragment_buttonBack);
        click(activity, R.id.mainMenu_Button_Inspectors);
        assertEquals(0, ((ListView) activity.findViewById(R.id.inspectorsFragment_listView)).getAdapter().getCount());
    }
}

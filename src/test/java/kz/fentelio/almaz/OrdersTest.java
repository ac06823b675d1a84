/*
 * Robolectric tests of the orders screens; each seeds the local database directly through
 * DatabaseHelper before launching MainActivity. One test follows the orders list: its per-category
 * counters, opening an order's details, and narrowing the list through the filter screen and then
 * resetting it. The other opens an animal's card and appoints a visit, a move and a kill in turn.
 * After each save it checks the button's icon and the stored row's comment, due date and pending
 * flag, and at the end it cancels the visit. Helpers read the six counter labels as one string and
 * tap filter rows by caption.
 */
package kz.fentelio.almaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static kz.fentelio.almaz.AppTestSupport.click;
import static kz.fentelio.almaz.AppTestSupport.freshDatabase;
import static kz.fentelio.almaz.AppTestSupport.idle;
import static kz.fentelio.almaz.AppTestSupport.launchMain;
import static kz.fentelio.almaz.AppTestSupport.shown;
import static kz.fentelio.almaz.AppTestSupport.storeFarm;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDatePickerDialog;

import java.util.Calendar;

import sqlitedb.Asset;
import sqlitedb.DatabaseHelper;
import sqlitedb.Order;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Builds an order with only its id, operation code, farm name and client name set. Every other
     * field stays as the Order constructor leaves it.
     */
    private static void storeOrder(DatabaseHelper dbh, int id, String operation, String farmName, String clientName) {
        Order order = new Order(id);
        order.operation = operation;
        order.farmName = farmName;
        order.clientName = clientName;
        dbh.addUpdateOrder(order);
    }

    /**
     * Reads the visit, kill, move and other counters, then the farm and client counters, joined by
     * single spaces and trimmed. For the five orders seeded below the result is "2 1 1 1 2 2".
     */
    private static String counters(MainActivity activity) {
        int[] ids = {R.id.ordersListFragment_visitFilterTextView, R.id.ordersListFragment_killFilterTextView,
                R.id.ordersListFragment_moveFilterTextView, R.id.ordersListFragment_otherFilterTextView,
                R.id.ordersListFragment_farmFilterTextView, R.id.ordersListFragment_clientFilterTextView};
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(((TextView) activity.findViewById(id)).getText()).append(' ');
        }
        return text.toString().trim();
    }

    /** Ticks or unticks the filter row with this caption, as a tap on it does. */
    private static void tapFilterRow(MainActivity activity, String caption) {
        ListView list = activity.findViewById(R.id.filterFragment_list);
        // Scans adapter rows by caption and clicks the first match with a newly built row view,
        // since ListView.performItemClick takes a view, a position and an id. If no row matches,
        // the test fails.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((FilterListItem) list.getAdapter().getItem(i)).caption.equals(caption)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no filter row " + caption);
    }

    @Test
    public void ordersListCountsShowsDetailsAndFilters() {
        DatabaseHelper dbh = freshDatabase();
        storeFarm(dbh, 1, "Farm A", "farmer");
        storeFarm(dbh, 2, "Farm B", "farmer");
        // Five orders are seeded: visits 11 and 15 on Farm A for farmer, kill 12 on Farm B for
        // farmer, move 13 on Farm A for bob, and other 14 on Farm B for bob. That gives 2 visits,
        // 1 each of kill, move and other, 2 farms and 2 clients.
        storeOrder(dbh, 11, "V", "Farm A", "farmer");
        storeOrder(dbh, 12, "K", "Farm B", "farmer");
        storeOrder(dbh, 13, "M", "Farm A", "bob");
        storeOrder(dbh, 14, "O", "Farm B", "bob");
        storeOrder(dbh, 15, "V", "Farm A", "farmer");
        MainActivity activity = launchMain();

        click(activity, R.id.mainMenu_Button_Orders);
        ListView orders = activity.findViewById(R.id.ordersListFragment_ordersListView);
        assertEquals(5, orders.getAdapter().getCount());
        assertEquals("2 1 1 1 2 2", counters(activity));

        int kill = 0;
        while (((Order) orders.getAdapter().getItem(kill)).id != 12) kill++;
        orders.performItemClick(null, kill, kill);
        assertTrue(shown(activity) instanceof OrdersForAssetFragment);
        String details = ((TextView) activity.findViewById(R.id.ordersForAsset_detailsTextView)).getText().toString();
        // The details must name the operation "Kill" and contain "[12", the order id. The message
        // argument prints the whole text on failure.
        assertTrue(details, details.contains("Kill") && details.contains("[12"));
        click(activity, R.id.ordersForAsset_backButton);

        click(activity, R.id.ordersListFragment_filterImageButton);
        // Both rows start ticked, so these taps untick Farm B and bob. That leaves orders 11 and
        // 15 on Farm A for farmer: 2 visits, no kill, move or other, one farm and one client,
        // which is "2 0 0 0 1 1".
        tapFilterRow(activity, "Farm B");
        tapFilterRow(activity, "bob");
        click(activity, R.id.filterFragment_backButton);
        // The list view is fetched again after leaving the filter screen, so the check reads
        // whatever list the returned orders screen shows.
        orders = activity.findViewById(R.id.ordersListFragment_ordersListView);
        assertEquals(2, orders.getAdapter().getCount());
        assertEquals("2 0 0 0 1 1", counters(activity));

        click(activity, R.id.ordersListFragment_filterImageButton);
        // Reset must restore the unfiltered state exactly: all five orders and the original
        // counters.
        click(activity, R.id.filterFragment_resetButton);
        click(activity, R.id.filterFragment_backButton);
        orders = activity.findViewById(R.id.ordersListFragment_ordersListView);
        assertEquals(5, orders.getAdapter().getCount());
        assertEquals("2 1 1 1 2 2", counters(activity));
    }

    /**
     * Returns the drawable resource id that an image button's current icon was created from, so
     * icons can be compared with R.drawable ids.
     */
    private static int icon(MainActivity activity, int buttonId) {
        return shadowOf(((ImageButton) activity.findViewById(buttonId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void visitMoveAndKillOrdersFromTheAnimalsCard() {
        DatabaseHelper dbh = freshDatabase();
        storeFarm(dbh, 1, "Farm A", "farmer");
        Asset cow = new Asset(21);
        cow.type = "C";
        cow.ownerName = "farmer";
        cow.lastLocationName = "Farm A";
        cow.rfidcode1 = 982;
        cow.rfidnumber1 = 123456789012.0;
        dbh.addUpdateAsset(cow, false);
        MainActivity activity = launchMain();
        click(activity, R.id.mainMenu_Button_AssetList);
        ((ListView) activity.findViewById(R.id.assetListFragment_assetListView)).performItemClick(null, 0, 0);
        assertTrue(shown(activity) instanceof OneAssetReviewFragment);

        // Parallel arrays indexed by i, in the order visit, move, kill. For each operation they
        // hold the card button, the confirmation screen's comment, date and save controls, the
        // expected green icon, the screen class, and the operation code stored in the orders
        // table. All of them must stay aligned.
        int[] buttons = {R.id.oneAssetReviewFragment_VisitButton, R.id.oneAssetReviewFragment_MoveButton,
                R.id.oneAssetReviewFragment_KillButton};
        int[] comments = {R.id.visitConfirmationFragment_commentEditText, R.id.moveConfirmationFragment_commentEditText,
                R.id.killConfirmationFragment_commentEditText};
        int[] dates = {R.id.visitConfirmationFragment_dateEditText, R.id.moveConfirmationFragment_dateEditText,
                R.id.killConfirmationFragment_dateEditText};
        int[] saves = {R.id.visitConfirmationFragment_saveButton, R.id.moveConfirmationFragment_saveButton,
                R.id.killConfirmationFragment_saveButton};
        int[] greens = {R.drawable.ic_visit_appointed_green, R.drawable.ic_move_icon_green, R.drawable.ic_knife3_green};
        Class<?>[] screens = {VisitConfirmationFragment.class, MoveConfirmationFragment.class,
                KillConfirmationFragment.class};
        String[] operations = {"V", "M", "K"};
        for (int i = 0; i < 3; i++) {
            click(activity, buttons[i]);
            assertEquals(screens[i], shown(activity).getClass());
            ((EditText) activity.findViewById(comments[i])).setText("note " + operations[i]);
            click(activity, dates[i]);
            DatePickerDialog picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
            // Each pass picks a different day, 15 March plus i, so each stored due date can be
            // told apart.
            picker.updateDate(2031, Calendar.MARCH, 15 + i);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            click(activity, saves[i]);
            assertTrue(shown(activity) instanceof OneAssetReviewFragment);
            assertEquals(greens[i], icon(activity, buttons[i]));
            Cursor row = dbh.getReadableDatabase().rawQuery(
                    "select comment, duedate, pending from orders where operation=?", new String[]{operations[i]});
            assertTrue(row.moveToFirst());
            assertTrue(row.getString(0), row.getString(0).contains("note " + operations[i]));
            Calendar due = Calendar.getInstance();
            due.setTimeInMillis(row.getLong(1));
            // Year, zero-based month and day are packed into one number so only the calendar date
            // is compared, not the time of day. For i = 0 the expected value is 2031*10000 + 2*100
            // + 15 = 20310215.
            assertEquals(2031 * 10000 + Calendar.MARCH * 100 + 15 + i,
                    due.get(Calendar.YEAR) * 10000 + due.get(Calendar.MONTH) * 100 + due.get(Calendar.DAY_OF_MONTH));
            // The stored order stays pending, with value 1, after a save.
            assertEquals(1, row.getInt(2));
            row.close();
        }

        // Reopening the visit shows the comment saved earlier. Cancel must then revert the icon to
        // the black appoint icon and store the order as not pending with result "Cancelled".
        click(activity, R.id.oneAssetReviewFragment_VisitButton);
        assertEquals("note V", ((EditText) activity.findViewById(R.id.visitConfirmationFragment_commentEditText)).getText().toString());
        click(activity, R.id.visitConfirmationFragment_cancelButton);
        assertEquals(R.drawable.ic_appoint_visit_black, icon(activity, R.id.oneAssetReviewFragment_VisitButton));
        Cursor row = dbh.getReadableDatabase().rawQuery("select pending, result from orders where operation='V'", null);
        assertTrue(row.moveToFirst());
        assertEquals(0, row.getInt(0));
        assertEquals("Cancelled", row.getString(1));
        row.close();
    }
}

/*
 * Robolectric tests of the inspectors screen opened from the main menu: listing stored inspectors,
 * adding one by name, and switching one off with its row button. Each test starts from
 * freshDatabase, stores a farm and any inspectors, and then launches MainActivity. The results are
 * checked in the list adapter and in the inspector table. The first test reads the list view again
 * after each action.
 */
package kz.fentelio.almaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static kz.fentelio.almaz.AppTestSupport.click;
import static kz.fentelio.almaz.AppTestSupport.freshDatabase;
import static kz.fentelio.almaz.AppTestSupport.idle;
import static kz.fentelio.almaz.AppTestSupport.launchMain;
import static kz.fentelio.almaz.AppTestSupport.storeFarm;

import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sqlitedb.DatabaseHelper;
import sqlitedb.Inspector;

@RunWith(RobolectricTestRunner.class)
public class InspectorsTest {

    @Test
    public void inspectorsAreListedAddedAndSwitchedOff() {
        DatabaseHelper dbh = freshDatabase();
        storeFarm(dbh, 1, "Farm A", "farmer");
        // Stored with id 41, which the later query looks up.
        dbh.addInspector(new Inspector(41, -1, "ivan", -1, "Farm A"));
        MainActivity activity = launchMain();

        click(activity, R.id.mainMenu_Button_Inspectors);
        ListView list = activity.findViewById(R.id.inspectorsFragment_listView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("ivan", ((TextView) row.findViewById(R.id.inspectorListitem_nameTextView)).getText().toString());

        ((EditText) activity.findViewById(R.id.inspectorsFragment_nameEditText)).setText("olga");
        click(activity, R.id.inspectorsFragment_addImageButton);
        list = activity.findViewById(R.id.inspectorsFragment_listView);
        assertEquals(2, list.getAdapter().getCount());
        // With "Farm A" as the only stored farm, the new inspector is given that farm and is
        // active (1).
        Cursor added = dbh.getReadableDatabase().rawQuery("select farm, active from inspector where name='olga'", null);
        added.moveToFirst();
        assertEquals("Farm A", added.getString(0));
        assertEquals(1, added.getInt(1));
        added.close();

        // Row order is not fixed by the test, so ivan's position is found first, as 0 or 1.
        int ivan = ((Inspector) list.getAdapter().getItem(0)).getName().equals("ivan") ? 0 : 1;
        // The row button switches ivan off. The adapter item, the row's deleted marker and the
        // table row must all agree.
        list.getAdapter().getView(ivan, null, list).findViewById(R.id.inspectorListitem_imageButton).performClick();
        idle();
        list = activity.findViewById(R.id.inspectorsFragment_listView);
        assertFalse(((Inspector) list.getAdapter().getItem(ivan)).isActive());
        assertEquals(View.VISIBLE, list.getAdapter().getView(ivan, null, list)
                .findViewById(R.id.inspectorListitem_deletedImageView).getVisibility());
        Cursor flipped = dbh.getReadableDatabase().rawQuery("select active from inspector where id=41", null);
        flipped.moveToFirst();
        assertEquals(0, flipped.getInt(0));
        flipped.close();
    }

    @Test
    public void inspectorsAddedInTwoSessionsWithoutASyncBothStay() {
        DatabaseHelper dbh = freshDatabase();
        storeFarm(dbh, 1, "Farm A", "farmer");
        MainActivity activity = null;
        // Each name is added in a separate launch of MainActivity with no sync in between. Two
        // names give 2 rows.
        for (String name : new String[]{"ivan", "olga"}) {
            activity = launchMain();
            click(activity, R.id.mainMenu_Button_Inspectors);
            ((EditText) activity.findViewById(R.id.inspectorsFragment_nameEditText)).setText(name);
            click(activity, R.id.inspectorsFragment_addImageButton);
        }
        assertEquals(2, ((ListView) activity.findViewById(R.id.inspectorsFragment_listView)).getAdapter().getCount());
    }

    @Test
    public void theEditButtonOfARecycledRowSwitchesTheInspectorItNowShows() {
        DatabaseHelper dbh = freshDatabase();
        storeFarm(dbh, 1, "Farm A", "farmer");
        dbh.addInspector(new Inspector(41, -1, "ivan", -1, "Farm A"));
        dbh.addInspector(new Inspector(42, -1, "olga", -1, "Farm A"));
        MainActivity activity = launchMain();

        click(activity, R.id.mainMenu_Button_Inspectors);
        ListView list = activity.findViewById(R.id.inspectorsFragment_listView);
        String shown = ((Inspector) list.getAdapter().getItem(1)).getName();
        // Row 0's view is passed in as the view to reuse for row 1. The button on it must then act
        // on the inspector at position 1, and exactly one row in the table ends inactive.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        row.findViewById(R.id.inspectorListitem_imageButton).performClick();
        idle();
        Cursor switchedOff = dbh.getReadableDatabase().rawQuery("select name from inspector where active=0", null);
        switchedOff.moveToFirst();
        assertEquals(1, switchedOff.getCount());
        assertEquals(shown, switchedOff.getString(0));
        switchedOff.close();
    }

    @Test
    public void addWithoutAFarmToChooseAddsNoInspector() {
        // No farm is stored, so Add adds no inspector and the list stays empty.
        freshDatabase();
        MainActivity activity = launchMain();
        click(activity, R.id.mainMenu_Button_Inspectors);
        ((EditText) activity.findViewById(R.id.inspectorsFragment_nameEditText)).setText("ivan");
        click(activity, R.id.inspectorsFragment_addImageButton);
        assertEquals(0, ((ListView) activity.findViewById(R.id.inspectorsFragment_listView)).getAdapter().getCount());
    }
}

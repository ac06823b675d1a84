/*
 * Robolectric tests of the Update button's two-way sync between MainActivity's local database and
 * a local farm server started by each test. Tests drive the app through the menu and fragment
 * callbacks, press Update and wait for background work. They then compare server tables, local
 * rows, list adapters and toasts. Failures are set up with answerWith, given an endpoint name and
 * either a number such as 503 or a JSON string, and cleared by passing null before the next sync.
 * Several tests sync more than once to check that what failed is retried or kept consistent.
 */
package kz.fentelio.almaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static kz.fentelio.almaz.AppTestSupport.click;
import static kz.fentelio.almaz.AppTestSupport.finishBackground;
import static kz.fentelio.almaz.AppTestSupport.freshDatabase;
import static kz.fentelio.almaz.AppTestSupport.giveFix;
import static kz.fentelio.almaz.AppTestSupport.idle;
import static kz.fentelio.almaz.AppTestSupport.launchMain;
import static kz.fentelio.almaz.AppTestSupport.readTag;
import static kz.fentelio.almaz.AppTestSupport.startFarmServer;
import static kz.fentelio.almaz.AppTestSupport.startMain;
import static kz.fentelio.almaz.AppTestSupport.storeFarm;
import static kz.fentelio.almaz.AppTestSupport.waitBackground;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import farmserver.FarmServer;
import sqlitedb.DatabaseHelper;
import sqlitedb.Inspector;
import sqlitedb.Order;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    /**
     * Tag code and number of the animal created in these tests. The same pair is used later to
     * look the animal up locally.
     */
    private static final double CODE = 982;
    private static final double NUMBER = 123456789099.0;
    /**
     * Every test assigns this field. tearDown stops it unconditionally, so a new test must start
     * the server or tearDown throws NullPointerException.
     */
    private FarmServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void updateSendsTheNewAnimalAndItsWeightAndBringsTheServersHerd() throws Exception {
        MainActivity activity = startMain();
        server = startFarmServer();
        giveFix(activity, 43.25, 76.95);
        // what the new-animal screen's Save sends
        Bundle calf = new Bundle();
        calf.putString("nickname", "Calf");
        calf.putDouble("rfidcode1", CODE);
        calf.putDouble("rfidnumber1", NUMBER);
        calf.putString("ownerName", "farmer");
        activity.onFragmentInteraction(cv.FRAGMENT_NEW_ASSET, cv.ACTION_SAVE, -1, calf);
        click(activity, R.id.mainMenu_Button_Weight);
        readTag(activity, CODE, NUMBER);
        // Keys 8, then 0, then OK enter a weight of 80 for the animal whose tag was just read.
        click(activity, R.id.weightFragment_keyboardTable_8);
        click(activity, R.id.weightFragment_keyboardTable_0);
        click(activity, R.id.weightFragment_keyboardTable_ok);
        click(activity, R.id.weightFragment_Button_Back);

        click(activity, R.id.mainMenu_Button_Update);
        finishBackground();

        // Index 2 assumes the server's herd held two animals beforehand, so the uploaded calf is
        // its third row. The asset list below likewise expects three rows.
        Map<String, Object> sent = server.table("assets").get(2);
        assertEquals(NUMBER, ((Number) sent.get("rfidnumber1")).doubleValue(), 0);
        assertEquals(80.0, ((Number) sent.get("lastweight")).doubleValue(), 0);
        assertEquals(80.0, ((Number) server.table("weights").get(0).get("weight")).doubleValue(), 0);
        int serverId = ((Number) sent.get("id")).intValue();
        // The server's id must be below cv.NEW_ASSET_MIN_ID, and the local row found by tag must
        // carry that same id. After the sync, the local animal is therefore keyed by the server's
        // id.
        assertTrue(serverId < cv.NEW_ASSET_MIN_ID);
        assertEquals(serverId, DatabaseHelper.getInstance(activity).findAssetIdByTag(CODE, NUMBER));

        click(activity, R.id.mainMenu_Button_AssetList);
        ListView list = activity.findViewById(R.id.assetListFragment_assetListView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.assetListItem_nickname)).getText() + " @ "
                    + ((TextView) row.findViewById(R.id.assetListItem_farm)).getText());
        }
        assertEquals(3, rows.size());
        // Each row reads "nickname @ farm", built from newly made item views. The two server
        // animals must be on Green Valley; the calf's farm is not checked.
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.startsWith("Burenka @ Green Valley")));
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.startsWith("Aksha @ Green Valley")));
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.startsWith("Calf")));
    }

    @Test
    public void aSecondSyncKeepsTheServersOrdersAndASwitchedOffInspectorStaysOff() throws Exception {
        MainActivity activity = startMain();
        server = startFarmServer();
        Thread.sleep(1000); // the server's rows are older than the first sync
        click(activity, R.id.mainMenu_Button_Update);
        finishBackground();

        appointVisitToTheFirstAnimal(activity);
        click(activity, R.id.mainMenu_Button_Inspectors);
        ListView inspectors = activity.findViewById(R.id.inspectorsFragment_listView);
        // Taps the image button on the first inspector row, built from the adapter, before the
        // second sync.
        inspectors.getAdapter().getView(0, null, inspectors).findViewById(R.id.inspectorListitem_imageButton).performClick();
        click(activity, R.id.inspectorsFragment_backButton);
        click(activity, R.id.mainMenu_Button_Update);
        finishBackground();

        click(activity, R.id.mainMenu_Button_Orders);
        ListView orders = activity.findViewById(R.id.ordersListFragment_ordersListView);
        List<String> operations = new ArrayList<>();
        for (int i = 0; i < orders.getAdapter().getCount(); i++) {
            operations.add(((Order) orders.getAdapter().getItem(i)).operation);
        }
        // Sorting makes the check independent of list order: after the second sync there must be
        // exactly one kill and one visit order.
        Collections.sort(operations);
        assertEquals("[K, V]", operations.toString());
        click(activity, R.id.ordersListFragment_backButton);
        click(activity, R.id.mainMenu_Button_Inspectors);
        inspectors = activity.findViewById(R.id.inspectorsFragment_listView);
        // Every listed inspector must be inactive after the second sync, not only the one that was
        // tapped.
        for (int i = 0; i < inspectors.getAdapter().getCount(); i++) {
            assertFalse(((Inspector) inspectors.getAdapter().getItem(i)).isActive());
        }
    }

    /**
     * Presses Update and waits for background work, so the sync has completed before the caller
     * inspects anything.
     */
    private static void sync(MainActivity activity) throws Exception {
        click(activity, R.id.mainMenu_Button_Update);
        finishBackground();
    }

    /** From the main menu, a visit order for the first animal of the list, back to the main menu. */
    private static void appointVisitToTheFirstAnimal(MainActivity activity) {
        click(activity, R.id.mainMenu_Button_AssetList);
        ((ListView) activity.findViewById(R.id.assetListFragment_assetListView)).performItemClick(null, 0, 0);
        idle();
        click(activity, R.id.oneAssetReviewFragment_VisitButton);
        click(activity, R.id.visitConfirmationFragment_saveButton);
        click(activity, R.id.oneAssetReviewFragment_BackButton);
        click(activity, R.id.assetListFragment_buttonBack);
    }

    @Test
    public void aVisitOrderTheServerDidNotTakeIsSentWithTheNextSync() throws Exception {
        MainActivity activity = startMain();
        server = startFarmServer();
        sync(activity);
        appointVisitToTheFirstAnimal(activity);
        // The second sync's order upload is answered with 503. Once that is cleared, the third
        // sync must deliver the visit order to the server's orders table.
        server.answerWith("orderInfoReceiver", 503);
        sync(activity);
        server.answerWith("orderInfoReceiver", null);
        sync(activity);
        assertTrue(server.table("orders").stream().anyMatch(o -> "V".equals(o.get("operation"))));
    }

    @Test
    public void aSyncThatCouldNotReadTheHerdFetchesItAgainNextTime() throws Exception {
        MainActivity activity = startMain();
        server = startFarmServer();
        Thread.sleep(1000); // the server's rows are older than the first sync
        // A herd row with an unreadable birthday must make the sync show the error toast. The
        // clean sync that follows must load both animals rather than treat the herd as already
        // fetched.
        server.answerWith("getAssets", "[{\"id\": 1, \"birthday\": \"spring\"}]");
        sync(activity);
        assertEquals("Database Update ERROR", ShadowToast.getTextOfLatestToast());
        server.answerWith("getAssets", null);
        sync(activity);
        click(activity, R.id.mainMenu_Button_AssetList);
        assertEquals(2, ((ListView) activity.findViewById(R.id.assetListFragment_assetListView)).getAdapter().getCount());
    }

    @Test
    public void anOrdersListTheAppCannotReadLeavesTheDatabaseFree() throws Exception {
        MainActivity activity = startMain();
        server = startFarmServer();
        // An order with an unreadable timestamp. Here the test waits with waitBackground, not
        // finishBackground.
        server.answerWith("getOrders", "[{\"id\": 2, \"operation\": \"V\", \"timestamp\": \"today\"}]");
        click(activity, R.id.mainMenu_Button_Update);
        waitBackground();
        // another thread writes as soon as the sync is over
        Executors.newSingleThreadExecutor().submit(() -> DatabaseHelper.getInstance(activity).cleanWeightsTable())
                .get(10, TimeUnit.SECONDS);
        idle();
    }

    @Test
    public void aFarmSouthAndWestOfGreenwichIsStoredWithItsHemispheres() throws Exception {
        MainActivity activity = startMain();
        server = startFarmServer();
        // The coordinates use the S and W hemisphere letters and must be stored exactly as
        // received.
        server.answerWith("getFarmsList", "[{\"id\": 3, \"name\": \"Pampa\", \"ownerName\": \"farmer\", "
                + "\"coordinates\": \"S34.600000 W58.380000\"}]");
        sync(activity);
        Cursor farm = DatabaseHelper.getInstance(activity).getReadableDatabase()
                .rawQuery("select coordinates from farm where id=3", null);
        farm.moveToFirst();
        assertEquals("S34.600000 W58.380000", farm.getString(0));
        farm.close();
    }

    @Test
    public void anInspectorStaysWithTheFarmTheServerRenamed() throws Exception {
        // The farm is stored before the activity launches. The server's reply maps its id and name
        // to id 7 and "Farm B".
        storeFarm(freshDatabase(), 1_000_000_001, "Farm A", "farmer");
        MainActivity activity = launchMain();
        server = startFarmServer();
        server.answerWith("farmInfoReceiver", "[{\"id\": 1000000001, \"name\": \"Farm A\", \"newid\": 7, \"newname\": \"Farm B\"}]");
        click(activity, R.id.mainMenu_Button_Inspectors);
        ((EditText) activity.findViewById(R.id.inspectorsFragment_nameEditText)).setText("olga");
        // Inspector "olga" is added while the farm is still "Farm A". After the sync, the list
        // must show her on "Farm B".
        click(activity, R.id.inspectorsFragment_addImageButton);
        click(activity, R.id.inspectorsFragment_backButton);
        sync(activity);
        click(activity, R.id.mainMenu_Button_Inspectors);
        ListView inspectors = activity.findViewById(R.id.inspectorsFragment_listView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < inspectors.getAdapter().getCount(); i++) {
            Inspector inspector = (Inspector) inspectors.getAdapter().getItem(i);
            rows.add(inspector.getName() + " @ " + inspector.getFarm());
        }
        assertTrue(rows.toString(), rows.contains("olga @ Farm B"));
    }

    /** A new animal saved with a photo name; the first sync, whose upload of it the server refuses, finds no such picture on the phone. */
    private MainActivity newAnimalWhosePictureIsNotOnThePhone() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = startMain();
        server = startFarmServer();
        Bundle calf = new Bundle();
        calf.putString("nickname", "Calf");
        calf.putDouble("rfidcode1", CODE);
        calf.putDouble("rfidnumber1", NUMBER);
        calf.putString("ownerName", "farmer");
        calf.putString("pictureFileName", "1000000000_20260101120000");
        activity.onFragmentInteraction(cv.FRAGMENT_NEW_ASSET, cv.ACTION_SAVE, -1, calf);
        // The first sync's animal upload is answered with 503, so the calf stays unsent. The
        // endpoint is cleared before returning, so callers start their own sync with no failure
        // set.
        server.answerWith("assetInfoReceiver", 503);
        sync(activity);
        server.answerWith("assetInfoReceiver", null);
        return activity;
    }

    @Test
    public void aNewAnimalTheServerDropsIsDeletedThoughItsPictureWasNotOnThePhone() throws Exception {
        MainActivity activity = newAnimalWhosePictureIsNotOnThePhone();
        DatabaseHelper dbh = DatabaseHelper.getInstance(activity);
        // The reply pairs the calf's current local id with newid -1. After the sync, the lookup by
        // tag must return -1.
        server.answerWith("assetInfoReceiver", "[{\"id\": " + dbh.findAssetIdByTag(CODE, NUMBER) + ", \"newid\": -1}]");
        sync(activity);
        assertEquals(-1, dbh.findAssetIdByTag(CODE, NUMBER));
    }

    @Test
    public void aNewAnimalEditedAfterItsPictureWasNotFoundIsSyncedWhole() throws Exception {
        MainActivity activity = newAnimalWhosePictureIsNotOnThePhone();
        click(activity, R.id.mainMenu_Button_AssetList);
        ListView list = activity.findViewById(R.id.assetListFragment_assetListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Clicks every row whose nickname is "Calf", passing position i and id 0.
            if (((sqlitedb.Asset) list.getAdapter().getItem(i)).nickname.equals("Calf")) list.performItemClick(null, i, 0);
        }
        idle();
        ((EditText) activity.findViewById(R.id.oneAssetReviewFragment_nicknameEditText)).setText("Belka");
        click(activity, R.id.oneAssetReviewFragment_BackButton);
        click(activity, R.id.assetListFragment_buttonBack);
        // Exactly one toast may appear during this sync, and it must be the success one, so no
        // error toast can precede it.
        int toasts = ShadowToast.shownToastCount();
        sync(activity);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Database Updated Successfully", ShadowToast.getTextOfLatestToast());
    }
}

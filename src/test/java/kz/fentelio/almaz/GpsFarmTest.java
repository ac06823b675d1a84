/*
 * Robolectric tests of how a GPS fix picks the current farm. Near a stored farm, that farm is
 * used; with farms brought by a sync, the nearest is taken; far from every farm, a dialog offers a
 * new farm. The new-farm form refuses a missing name or a negative capacity, and location updates
 * must stop when the activity is destroyed after Exit. Farms are written straight into the
 * DatabaseHelper singleton, which the @Before method resets so that each test has its own.
 */
package kz.fentelio.almaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static kz.fentelio.almaz.AppTestSupport.click;
import static kz.fentelio.almaz.AppTestSupport.enableGps;
import static kz.fentelio.almaz.AppTestSupport.giveFix;
import static kz.fentelio.almaz.AppTestSupport.idle;
import static kz.fentelio.almaz.AppTestSupport.shown;
import static kz.fentelio.almaz.AppTestSupport.simulateFix;
import static kz.fentelio.almaz.AppTestSupport.startMain;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import sqlitedb.DatabaseHelper;
import sqlitedb.Farm;

@RunWith(RobolectricTestRunner.class)
public class GpsFarmTest {

    /**
     * Without this reset the singleton would carry the previous test's database and farms into
     * this test.
     */
    @Before
    public void dropTheLastTestsDatabase() {
        AppTestSupport.forgetDatabase();
    }

    /** Stores a farm of the user "farmer" in the database MainActivity reads its farms from. */
    private static void storeFarm(int id, String name, double latitude, double longitude) {
        Farm farm = new Farm(id);
        farm.name = name;
        farm.latitude = latitude;
        farm.longitude = longitude;
        farm.ownerName = "farmer";
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).addFarmName(farm);
    }

    /**
     * Reads the farm label on the scan screen, where the current farm is shown; the scan screen is
     * left open afterwards.
     */
    private static String farmOnScanScreen(MainActivity activity) {
        click(activity, R.id.mainMenu_Button_ScanTags);
        return ((TextView) activity.findViewById(R.id.scanFragment_FarmTextView)).getText().toString();
    }

    @Test
    public void fixNearAStoredFarmMakesItTheCurrentFarm() {
        storeFarm(1, "Steppe", 50.0, 70.0);
        storeFarm(2, "Home", 43.238, 76.924);
        MainActivity activity = startMain();
        giveFix(activity, 43.24, 76.93);
        assertEquals("GPS: FIX", ((TextView) activity.findViewById(R.id.status_GPS_TextView)).getText().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Farm: Home", farmOnScanScreen(activity));
    }

    @Test
    public void fixAfterASyncBroughtTheFarmsTakesTheNearestFarm() {
        MainActivity activity = startMain();
        LocationManager locationManager = enableGps();
        click(activity, R.id.mainMenu_Button_ConnnectBt);
        storeFarm(1, "Steppe", 50.0, 70.0);
        storeFarm(2, "Home", 43.238, 76.924);
        Bundle synced = new Bundle();
        synced.putString("device", "Internet");
        synced.putString("state", "Ready");
        Message message = activity.msgHandler.obtainMessage(200);
        message.setData(synced);
        activity.msgHandler.sendMessage(message);
        click(activity, R.id.setupFragment_Button_GPSOn);
        simulateFix(locationManager, 43.24, 76.93);
        click(activity, R.id.setupFragment_Button_Back);
        assertEquals("Farm: Home", farmOnScanScreen(activity));
    }

    @Test
    public void fixFarFromEveryFarmAsksForANewFarm() {
        storeFarm(1, "Home", 43.238, 76.924);
        MainActivity activity = startMain();
        giveFix(activity, 50.0, 70.0);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(shown(activity) instanceof NewFarmAddFragment);
    }

    @Test
    public void exitStopsTheGpsUpdates() {
        MainActivity activity = startMain();
        giveFix(activity, 43.24, 76.93);
        giveFix(activity, 43.24, 76.93); // the GPS switched on a second time
        click(activity, R.id.mainMenu_Button_Exit);
        // the system destroys the finished activity
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        controller.pause().stop().destroy();
        // enableGps returns the application's LocationManager, whose shadow lists the requests
        // still registered.
        assertTrue(shadowOf(enableGps()).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    /**
     * All farm names joined by ';' in the order SQLite returns them; with no farm, group_concat
     * gives null.
     */
    private static String farmNames() {
        android.database.Cursor cursor = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                .getReadableDatabase().rawQuery("SELECT group_concat(name, ';') FROM farm", null);
        cursor.moveToFirst();
        String names = cursor.getString(0);
        cursor.close();
        return names;
    }

    @Test
    public void aNewFarmWithoutANameOrWithANegativeCapacityIsNotSaved() {
        storeFarm(1, "Home", 43.238, 76.924);
        MainActivity activity = startMain();
        giveFix(activity, 50.0, 70.0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // All three capacities are valid here, so only the missing name can block the first save.
        for (int id : new int[]{R.id.addNewFarmFragment_farmSheepCapacity, R.id.addNewFarmFragment_farmCowCapacity,
                R.id.addNewFarmFragment_farmHorseCapacity}) {
            ((EditText) activity.findViewById(id)).setText("10");
        }
        click(activity, R.id.addNewFarm_SaveButton);
        assertTrue(shown(activity) instanceof NewFarmAddFragment);
        ((EditText) activity.findViewById(R.id.addNewFarmFragment_farmName)).setText("Steppe");
        ((EditText) activity.findViewById(R.id.addNewFarmFragment_farmCowCapacity)).setText("-3");
        click(activity, R.id.addNewFarm_SaveButton);
        assertTrue(shown(activity) instanceof NewFarmAddFragment);
        assertEquals("Home", farmNames());

        ((EditText) activity.findViewById(R.id.addNewFarmFragment_farmCowCapacity)).setText("3");
        click(activity, R.id.addNewFarm_SaveButton);
        assertEquals("Home;Steppe", farmNames());
    }
}

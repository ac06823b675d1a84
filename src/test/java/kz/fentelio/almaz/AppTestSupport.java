package kz.fentelio.almaz;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sqlitedb.DatabaseHelper;

/** Starts MainActivity as its caller does and plays the user, the tag reader and the GPS for the tests. */
final class AppTestSupport {

    private AppTestSupport() {
    }

    /** MainActivity started with the extras LoginActivity gives, on a fresh database. */
    static MainActivity startMain() {
        forgetDatabase();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("loginName", "farmer");
        intent.putExtra("internetConnectionOk", "false");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** The DatabaseHelper singleton and its static handle outlive a test's application: drop them. */
    static void forgetDatabase() {
        try {
            Field instance = DatabaseHelper.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            Field handle = DatabaseHelper.class.getDeclaredField("db");
            handle.setAccessible(true);
            handle.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen in MainActivity's frame. */
    static Fragment shown(MainActivity activity) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainActivityFrameLayout);
    }

    static void click(MainActivity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        idle();
    }

    /** A tag reading as the reader's chain delivers it: message 100 on msgHandler. */
    static void readTag(MainActivity activity, double code, double number) {
        Bundle bundle = new Bundle();
        bundle.putDouble("tagCode", code);
        bundle.putDouble("tagNumber", number);
        Message message = activity.msgHandler.obtainMessage(100);
        message.setData(bundle);
        activity.msgHandler.sendMessage(message);
        idle();
    }

    /** Grants the location permissions and turns the GPS provider on. */
    static LocationManager enableGps() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return locationManager;
    }

    /** A fix taken now, as the GPS gives it. */
    static void simulateFix(LocationManager locationManager, double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(location);
        idle();
    }

    /** Switches the GPS on from the setup screen, gives a fix there and returns to the main menu. */
    static void giveFix(MainActivity activity, double latitude, double longitude) {
        LocationManager locationManager = enableGps();
        click(activity, R.id.mainMenu_Button_ConnnectBt);
        click(activity, R.id.setupFragment_Button_GPSOn);
        simulateFix(locationManager, latitude, longitude);
        click(activity, R.id.setupFragment_Button_Back);
    }
}

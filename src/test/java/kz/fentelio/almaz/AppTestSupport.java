package kz.fentelio.almaz;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import farmserver.FarmServer;

import sqlitedb.DatabaseHelper;
import sqlitedb.Farm;

/** Starts MainActivity as its caller does and plays the user, the tag reader and the GPS for the tests. */
final class AppTestSupport {

    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    private AppTestSupport() {
    }

    /** MainActivity started with the extras LoginActivity gives, on a fresh database. */
    static MainActivity startMain() {
        forgetDatabase();
        return launchMain();
    }

    /** MainActivity started as its caller does, on the database as the test left it. */
    static MainActivity launchMain() {
        // the server's host is looked up by MainActivity: keep it on this machine unless a test set it
        if (!preferences().contains(cv.SHARED_PREFERENCES_SERVERURL)) {
            preferences().edit().putString(cv.SHARED_PREFERENCES_SERVERURL, "https://localhost/").commit();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("loginName", "farmer");
        intent.putExtra("internetConnectionOk", "false");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The DatabaseHelper singleton and its static handle outlive a test's application: drop both so
     * each test opens its own.
     */
    static void forgetDatabase() {
        try {
            for (String name : new String[]{"sInstance", "db"}) {
                Field field = DatabaseHelper.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(cv.SHARED_PREFERENCES_FILENAME, Context.MODE_PRIVATE);
    }

    /** Starts the stand-in farm server on a free port, trusts its certificate and sets the app's server address to it. */
    static FarmServer startFarmServer() throws Exception {
        FarmServer server = new FarmServer(0, Paths.get("stubs/farmserver/data.json"));
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        trusted.setCertificateEntry("farmserver", server.certificate());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, trust.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        preferences().edit().putString(cv.SHARED_PREFERENCES_SERVERURL, server.baseUrl()).commit();
        // AsyncTasks run in order on BACKGROUND, so finishBackground can wait for them
        ShadowPausedAsyncTask.overrideExecutor(BACKGROUND);
        return server;
    }

    /** Waits, at most 60 s, for the AsyncTasks started so far, then runs what they posted to the main thread. */
    static void finishBackground() throws Exception {
        BACKGROUND.submit(() -> { }).get(60, TimeUnit.SECONDS);
        idle();
    }

    /** Waits, at most 60 s, for the AsyncTasks started so far, without running what they posted to the main thread. */
    static void waitBackground() throws Exception {
        BACKGROUND.submit(() -> { }).get(60, TimeUnit.SECONDS);
    }

    /** A fresh database for a test to store its records in before MainActivity reads them. */
    static DatabaseHelper freshDatabase() {
        forgetDatabase();
        DatabaseHelper dbh = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        dbh.setOwnerLogin("farmer");
        return dbh;
    }

    /** A farm as the server sends it, owned by ownerName. */
    static void storeFarm(DatabaseHelper dbh, int id, String name, String ownerName) {
        Farm farm = new Farm(id);
        farm.name = name;
        farm.ownerName = ownerName;
        dbh.addFarmName(farm);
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

/*
 * Watches the GPS provider for its owner and turns provider and location events into Handler
 * messages, keeping the latest fix in lastLocation. startTracking or getLocation registers this
 * object with LocationManager. After that, onLocationChanged, onProviderEnabled and
 * onProviderDisabled post the state changes, and stopTracking removes the registration. When GPS
 * is off, the owner is asked to have it turned on instead of the object registering.
 */
package kz.fentelio.almaz;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.core.content.ContextCompat;

/**
 * Reports GPS state to msgHandler as messages with what 200. Each has "device"="GPS" and a
 * "state" of ConnectRequest, Ready, On or Off.
 */
public class GpsTracker implements LocationListener {

    private static String TAG = "MyLog: GpsTracker:";
    
    private Context context;
    private Handler msgHandler;
    private LocationManager lm;

    public Location lastLocation;
    
    public GpsTracker(Context context, Handler msgHandler) {
        this.context = context;
        this.msgHandler = msgHandler;
        lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
    
    /**
     * With GPS off, only a ConnectRequest is posted and nothing is registered, so this listener
     * gets no events from this call. With GPS on but fine location permission not granted, nothing
     * is registered and no message is sent.
     */
    public void startTracking() {
        boolean isGPSEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!isGPSEnabled) {
            Bundle bundle = new Bundle(2);
            bundle.putString("device", "GPS");
            bundle.putString("state", "ConnectRequest");
            Message msg = msgHandler.obtainMessage();
            msg.setData(bundle);
            msg.what = 200;
            msgHandler.sendMessage(msg);
        } else {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, cv.GPS_LOCATIONUPDATES_MINTIME, cv.GPS_LOCATIONUPDATES_MINDISTANCE, this);
            }
        }
    }

    /** Removes the updates requested here; the owner calls it before it replaces this tracker and when it is destroyed. */
    public void stopTracking() {
        lm.removeUpdates(this);
    }

    /**
     * Registers this listener with the given minimum time and distance and returns the last known
     * GPS fix, which may be null if the device has none yet. Without permission it returns null
     * and registers nothing; with GPS off it also posts ConnectRequest. Registering the same
     * listener again replaces its earlier request in LocationManager, so these intervals override
     * the ones startTracking used.
     */
    @SuppressLint("MissingPermission")
    public Location getLocation(long minTimeMs,  float minDistance) {
        Location location = null;
        boolean isGPSEnabled = false;

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // getting GPS status
            isGPSEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (isGPSEnabled) {
                lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTimeMs, minDistance, this);
                location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } else {
                Bundle bundle = new Bundle(2);
                bundle.putString("device", "GPS");
                bundle.putString("state", "ConnectRequest");
                Message msg = msgHandler.obtainMessage();
                msg.setData(bundle);
                msg.what = 200;
                msgHandler.sendMessage(msg);
            }
        }

        return location;
    }


    /**
     * GPSString lists longitude before latitude: a fix at latitude 43.2 and longitude 76.9 gives
     * "GPS: 76.9, 43.2".
     */
    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
        Bundle bundle = new Bundle(3);
        bundle.putString("device", "GPS");
        bundle.putString("state", "On");
        bundle.putString("GPSString", "GPS: " + location.getLongitude() + ", " + location.getLatitude());
        Message msg = msgHandler.obtainMessage();
        msg.setData(bundle);
        msg.what = 200;
        msgHandler.sendMessage(msg);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // status changes are not handled
    }

    /**
     * Posts Ready, then, if permission is granted, registers for updates with the cv default
     * intervals, replacing any earlier request made for this listener.
     */
    @Override
    public void onProviderEnabled(String provider) {
        Bundle bundle = new Bundle(2);
        bundle.putString("device", "GPS");
        bundle.putString("state", "Ready");
        Message msg = msgHandler.obtainMessage();
        msg.setData(bundle);
        msg.what = 200;
        msgHandler.sendMessage(msg);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, cv.GPS_LOCATIONUPDATES_MINTIME, cv.GPS_LOCATIONUPDATES_MINDISTANCE, this);
        }
    }

    /**
     * Posts Off and nothing else. The registration stays in place, so a later onProviderEnabled
     * can resume updates.
     */
    @Override
    public void onProviderDisabled(String provider) {
        Bundle bundle = new Bundle(2);
        bundle.putString("device", "GPS");
        bundle.putString("state", "Off");
        Message msg = msgHandler.obtainMessage();
        msg.setData(bundle);
        msg.what = 200;
        msgHandler.sendMessage(msg);
    }
}

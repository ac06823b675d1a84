/*
 * Saves a chosen Bluetooth device's name and address in the app's private shared preferences,
 * loads them back, and checks them against a live BluetoothDevice. Building it with a name and
 * address saves at once; building it with only a context loads.
 */
package kz.fentelio.almaz;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;

public class BluetoothDeviceInfo {

    private String name;
    private String address;

    public BluetoothDeviceInfo(Context context, String name, String address) {
        save(context, name, address);
    }
    public BluetoothDeviceInfo(Context context) {
        load(context);
    }

    public void save(Context context, String name, String address) {
        this.name = name;
        this.address = address;
        SharedPreferences sharedPref = context.getSharedPreferences(
                cv.SHARED_PREFERENCES_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("bluetoothDeviceName", this.name);
        editor.putString("bluetoothDeviceAddress", this.address);
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }
    public void load(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                cv.SHARED_PREFERENCES_FILENAME, Context.MODE_PRIVATE);
        // Missing keys load as empty strings, which isEmpty treats as nothing saved.
        this.name = sharedPref.getString("bluetoothDeviceName","");
        this.address = sharedPref.getString("bluetoothDeviceAddress","");
    }

    /**
     * An overload, not an override of equals(Object), so collections that call equals(Object) do
     * not use it; name and address must both match.
     */
    public boolean equals(BluetoothDevice device) {

        return this.name.equals(device.getName())&&this.address.equals(device.getAddress());
    }
    public boolean isEmpty() {

        // Counts as empty if either the name or the address is blank.
        return this.name.equals("")||this.address.equals("");
    }

};

/*
 * Shows Bluetooth devices in a list, one row per entry of the list also given to ArrayAdapter,
 * each row showing the device's name and hardware address.
 */
package kz.fentelio.almaz;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class DeviceListAdapter extends ArrayAdapter<BluetoothDevice>{
    private ArrayList<BluetoothDevice> devices;

    private LayoutInflater layoutInflater;

    private int viewResourceId;
    public DeviceListAdapter(Context context, int _viewResourceId, ArrayList<BluetoothDevice> _devices) {
        super(context, _viewResourceId, _devices);
        devices = _devices;
        layoutInflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewResourceId = _viewResourceId;
    }
    /**
     * A new row is inflated from viewResourceId on every call, so the passed convertView is
     * replaced rather than reused, and no parent is given to the inflater. A null entry in the
     * list yields an empty row, and a TextView missing from the layout just leaves that field
     * blank.
     */
    public View getView(int position, View convertView, ViewGroup parent){
        convertView = layoutInflater.inflate(viewResourceId, null);
        BluetoothDevice device = devices.get(position);
        if (device != null)
        {
            TextView tvDeviceName = convertView.findViewById(R.id.tvDeviceName);
            TextView tvDeviceAddress = convertView.findViewById(R.id.tvDeviceAddress);
            if (tvDeviceName != null) {
                tvDeviceName.setText(device.getName());
            }
            if (tvDeviceAddress!= null) {
                tvDeviceAddress.setText(device.getAddress());
            }
        }
        return convertView;
    }



}

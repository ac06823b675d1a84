package kz.fentelio.almaz;

import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.ParcelUuid;
import android.util.Log;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Set;
import java.util.UUID;

/**
 * Keeps a connection to a bonded Bluetooth RFID reader. Each tag read is forwarded to the caller's
 * PendingIntent, shown in the notification and followed by a beep.
 */
public class BtRdrService extends Service {
    private static final String TAG = "MyLog: BtRdrService: ";
    private static final int notificationId = 6578;
    private static final String channelId = "RFID reader";

    private BluetoothDeviceInfo bluetoothDeviceInfo;
    private BluetoothConnectionService bluetoothConnectionService;

    private String deviceName, deviceAddress, userLoginName;
    private String farmName;
    // the serial port profile, until a device reports its own
    private UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private double lastLatitude, lastLongitude;

    private BluetoothAdapter bluetoothAdapter;
    private NotificationManagerCompat notificationManager;

    private PendingIntent pendingIntent;

    public BtRdrService() {
        Log.d(TAG, TAG);
    }

    /**
     * Receives tag reads from BluetoothConnectionService, which gets this handler in startClient.
     * Both values arrive as doubles under "tagCode" and "tagNumber".
     */
    final Handler msgHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            // The reader's state (200: Bluetooth Connected / Error) goes on to the caller as result 200.
            if (msg.what == 200) {
                try {
                    pendingIntent.send(BtRdrService.this, 200, new Intent().putExtras(data));
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
                return;
            }
            double tagResultCode = data.getDouble("tagCode");
            double tagResultNumber = data.getDouble("tagNumber");
            Log.d(TAG, "handleMessage:(" + String.valueOf(tagResultCode) + ")" + String.valueOf(tagResultNumber));
            // A read with zero in either field is dropped: nothing is sent, notified or played.
            if (tagResultCode == 0 || tagResultNumber == 0)
                return;


            Intent intent = new Intent();
            intent.putExtra(MainActivity.TAG_RESULT_CODE, tagResultCode);
            intent.putExtra(MainActivity.TAG_RESULT_NUMBER, tagResultNumber);
            try {
                // pendingIntent is set only by a device-selection start intent. The receiver gets
                // result code 100 and the two tag extras. If the intent was cancelled, the error
                // is printed and the notification still updates.
                pendingIntent.send(BtRdrService.this, MainActivity.TAG_RESULT_OK, intent);
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
            // This reuses notificationId from onCreate, so it replaces the "Reading RFID tags"
            // notification instead of adding one. Code 12 and number 4567 show as "( 12)
            // 4567", padded to widths 3 and 12 with no decimals.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                    .setSmallIcon(R.drawable.ic_scan_icon_22_wht)
                    .setContentTitle("RFID reader")
                    .setContentText("(" + String.format("%3.0f", tagResultCode) + ")" + String.format("%12.0f", tagResultNumber))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setOngoing(true);
            notificationManager = NotificationManagerCompat.from(getApplicationContext());
            notificationManager.notify(notificationId, builder.build());
            MediaPlayer beep = MediaPlayer.create(getApplicationContext(), R.raw.beep07);
            beep.setOnCompletionListener(MediaPlayer::release);
            beep.start();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //onCreate will be done only once, no matter how many time you call startService().
        Log.d(TAG, "onCreate: ");
        // These start as empty strings so the equals checks in onStartCommand work on the first
        // call.
        deviceName = "";
        deviceAddress = "";
        userLoginName = "";
        lastLatitude = 0.0;
        lastLongitude = 0.0;
        bluetoothDeviceInfo = new BluetoothDeviceInfo(getApplicationContext());

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // The connection service is made here if an adapter is present and enabled at creation;
        // otherwise only when a device is selected.
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isEnabled()) {
                bluetoothConnectionService = new BluetoothConnectionService(getApplicationContext(), bluetoothAdapter);
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_scan_icon_22_wht)
                .setContentTitle("RFID reader")
                .setContentText("Reading RFID tags")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(false);
        notificationManager = NotificationManagerCompat.from(this);
        // a silent channel: the service plays its own beep for each tag
        notificationManager.createNotificationChannel(new NotificationChannelCompat.Builder(channelId,
                NotificationManagerCompat.IMPORTANCE_LOW).setName("RFID reader").build());
        notificationManager.notify(notificationId, builder.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //onStartCommand() will be called each time you call startService().
        Log.d(TAG, "onStartCommand: ");
        String newDeviceName, newDeviceAddress, newUserLoginName;
        // A start intent is either a device selection, with all three device extras, or a GPS
        // update. If both sets are present, the device extras win. A sticky restart brings none.
        if (intent != null && intent.hasExtra("deviceName") && intent.hasExtra("deviceAddress") && intent.hasExtra("userLoginName")) {
            newDeviceName = intent.getStringExtra("deviceName");
            newDeviceAddress = intent.getStringExtra("deviceAddress");
            newUserLoginName = intent.getStringExtra("userLoginName");
            pendingIntent = intent.getParcelableExtra(MainActivity.PARAM_PINTENT);
            Log.d(TAG, "onStartCommand: newDeviceName=[" + newDeviceName + "], newDeviceAddress=[" + newDeviceAddress + "], newUserLoginName" + newUserLoginName);

            // The service reconnects only when the name or address differs. Repeating the same
            // device just replaces pendingIntent, and a changed userLoginName alone is not stored.
            if (!deviceName.equals(newDeviceName) || !deviceAddress.equals(newDeviceAddress)) {//if data was changed
                Log.d(TAG, "onStartCommand: different from previous [" + deviceName + "][" + deviceAddress + "], updating...");
                deviceName = newDeviceName;
                deviceAddress = newDeviceAddress;
                userLoginName = newUserLoginName;
                // Connects to every bonded device whose name and address both match.
                Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
                for (BluetoothDevice bluetoothDevice : pairedDevices) {
                    if (deviceName.equals(bluetoothDevice.getName()) && deviceAddress.equals(bluetoothDevice.getAddress())) {
                        ConnectToBluetoothDevice(bluetoothDevice);
                    }
                }

            }
        } else if (intent != null && intent.hasExtra("GPSLatitude") && intent.hasExtra("GPSLongitude")) {
            // Missing coordinates fall back to 0.
            lastLatitude = intent.getDoubleExtra("GPSLatitude", 0);
            lastLongitude = intent.getDoubleExtra("GPSLongitude", 0);
            farmName = intent.getStringExtra("farmName");
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Name and address are re-read from the device itself. uuid is replaced only when the device
     * reports exactly one UUID; otherwise the previous uuid, at first the serial port profile's, is reused.
     */
    private void ConnectToBluetoothDevice(BluetoothDevice bluetoothDevice) {

        Log.d(TAG, "ConnectToBluetoothDevice: connect to selected device");

        deviceName = bluetoothDevice.getName();
        deviceAddress = bluetoothDevice.getAddress();

        Log.d(TAG, "ConnectToBluetoothDevice: Starting service with name=" + deviceName + ", address=" + deviceAddress);
        ParcelUuid[] deviceUUIDs = bluetoothDevice.getUuids();
        if (deviceUUIDs != null && deviceUUIDs.length == 1)
            uuid = deviceUUIDs[0].getUuid();
        Log.d(TAG, "devicesListView.OnItemClickListener: uuid = " + uuid.toString());
        // Bluetooth may have been turned on only after the service was created
        if (bluetoothConnectionService == null) {
            bluetoothConnectionService = new BluetoothConnectionService(getApplicationContext(), bluetoothAdapter);
        }
        bluetoothConnectionService.startClient(bluetoothDevice, uuid, msgHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        // the connection service exists only when Bluetooth was enabled in onCreate or a device was selected
        if (bluetoothConnectionService != null) {
            bluetoothConnectionService.cancel();
        }
        // Removes every notification this app posted, not just the reading notification.
        notificationManager.cancelAll();
    }


    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Log.d(TAG, "onRebind: ");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "onUnbind: ");
        return super.onUnbind(intent);
    }
}

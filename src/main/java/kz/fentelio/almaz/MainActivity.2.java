package kz.fentelio.almaz;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.companion.AssociationRequest;
import android.companion.BluetoothDeviceFilter;
import android.companion.CompanionDeviceManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import sqlitedb.DatabaseHelper;
import sqlitedb.MilkProduction;
import sqlitedb.Vaccination;
import sqlitedb.Weight;

public class MainActivity extends AppCompatActivity implements
        OnFragmentInteractionListener {

    /**
     * This task refreshes the local database from the server on the timer started in onCreate.
     */
    public class DBUpdaterTimerTask extends TimerTask
    {
        Context context;
        String userLoginName;
        Handler handler;

        public void init(Context current_context, String current_userLoginName, Handler current_handler){
            context = current_context;
            userLoginName = current_userLoginName;
            handler = current_handler;
        }

        @Override
        public void run()
        {
            Log.d("MyLog", "DBUpdaterTimerTask: run: started");
            SharedPreferences p = context.getSharedPreferences("SharedPreferencesFileName", Context.MODE_PRIVATE);
            long dbUpdatedTimestamp = p.getLong("dbUpdatedTimestampLong",0);
            // This runs on the Timer's thread, not the UI thread. The stored timestamp is passed
            // to the downloader, and it is 0 when the key has never been written.
            new DataDownloaderFenteLioKz(context, dbUpdatedTimestamp, userLoginName, msgHandler).execute((Void) null);
        }
    }

    boolean btservice_flag,gps_flag,inet_flag;
    private boolean bluetoothDeviceBondBroadcastReceiverRegistered;
    private boolean bluetoothFoundBroadcastReceiverRegistered;
    private boolean bluetoothStateBroadcastReceiverRegistered;
    private String userLoginName;
    private int nextNewAssetId,tagReadingDataArrayListCounter,vaccinationListDataAdapterCounter,milkListDataAdapterCounter, tagReadingDataArrayListUniqueCounter, vaccinationListDataAdapterUniqueCounter, deathTagCounter,weighListDataAdapterCounter;
    private Location lastLocation;
    private int nextNewFarmId;
    private int nextNewOrderId;
    private int nextInspectorId;
    private boolean newFarmRequested;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothDeviceInfo bluetoothDeviceInfo;
    private BluetoothDevice bluetoothDevice;
    private int activeFragmentCode;
    private Context context;
    private DeviceListAdapter deviceListAdapter;
    public ArrayList<BluetoothDevice> bluetoothDevices;
    private CompanionDeviceManager companionDeviceManager;
    private AssociationRequest associationRequest;
    private BluetoothDeviceFilter bluetoothDeviceFilter;
    private DatabaseHelper dbh;
    private ListView devicesListView;

    private NewFarmAddFragment newFarmAddFragment;
    private MainMenuFragment mainMenuFragment;
    private ScanFragment scanFragment;
    private WeightingFragment weightingFragment;
    private SetupFragment setupFragment;
    private MilkProductionFragment milkProductionFragment;
    private OneAssetReviewFragment oneAssetReviewFragment;
    private AssetListFragment assetListFragment;

    private ArrayList<TagReadingData> tagReadingDataArrayList;
    private ArrayList<Vaccination> vaccinationArrayList;
    private ArrayList<Weight> weightArrayList;
    private ArrayList<MilkProduction> milkArrayList;
    private ArrayList<TagReadingData> deathTagArrayList;

    private Handler resetKeyboardCountersHandler = new Handler();
    private boolean newPhotoAvailable;
    private String pictureFileName;
    private Uri photoUri;
    private File photoPath;
    private TimeZone timeZone;
    private double keyboardTagCode;
    private double keyboardTagNumber;
    private int keyboardTagCounter;

    // lists found devices and connects to the saved one or to the one picked in the list
    private final BroadcastReceiver bluetoothFoundBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("MyLog: MainActivity:", "BluetoothDevice.ACTION_FOUND: ...");
            if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                bluetoothDevices.add(device);
                Log.d("MyLog: MainActivity:", "bluetoothFoundBroadcastReceiver: new device: name = " + device.getName() + ", adr = " + device.getAddress());
                // The adapter is rebuilt over the whole list for every found device, so the view
                // always shows the full list.
                deviceListAdapter = new DeviceListAdapter(context, R.layout.device_adapter_view, bluetoothDevices);
                if (devicesListView == null) {
                    devicesListView = (ListView) findViewById(R.id.setupFragment_DevicesListView);
                }
                devicesListView.setAdapter(deviceListAdapter);
                StatusChange("Bluetooth", "READY...", Color.GREEN, Color.YELLOW);
                if (bluetoothDeviceInfo.equals(device)) {
                    ConnectToBluetoothDevice(device);
                }
                devicesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Discovery is cancelled first because an ongoing scan slows down
                        // connecting and bonding.
                        bluetoothAdapter.cancelDiscovery();
                        Log.d("MyLog: MainActivity:", "devicesListView.OnItemClickListener: ");
                        Log.d("MyLog: MainActivity:", "devicesListView.OnItemClickListener: device name = " + bluetoothDevices.get(position).getName() + ", address = " + bluetoothDevices.get(position).getAddress());
                        // Only an already bonded device is saved as the preferred one. A device
                        // bonded through createBond is connected by
                        // bluetoothDeviceBondBroadcastReceiver but is not saved here.
                        if (bluetoothDevices.get(position).getBondState() == BluetoothDevice.BOND_BONDED) {
                            Log.d("MyLog: MainActivity:", "devicesListView.OnItemClickListener: Already bonded");
                            bluetoothDevice = bluetoothDevices.get(position);
                            ConnectToBluetoothDevice(bluetoothDevice);
                            bluetoothDeviceInfo.save(getApplicationContext(), bluetoothDevice.getName(), bluetoothDevice.getAddress());
                        }
                        else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            Log.d("MyLog: MainActivity:", "trying to pair");
                            // createBond is asynchronous. The connection follows when
                            // ACTION_BOND_STATE_CHANGED reports BOND_BONDED.
                            bluetoothDevices.get(position).createBond();
                        }
                        else {
                            Log.d("MyLog: MainActivity:", "SDK version is less than JELLY_BEAN_MR2");
                        }
                    }
                });
            }
        }
    };

    // connects to a device as soon as it is bonded
    private final BroadcastReceiver bluetoothDeviceBondBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("MyLog: MainActivity:", "BluetoothDevice.ACTION_BOND_STATE_CHANGED: ...");
            if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Only BOND_BONDED leads to a connection. The bonding and no-bond states are just
                // logged.
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    Log.d("MyLog: MainActivity:", "BluetoothDevice.ACTION_BOND_STATE_CHANGED: BOND_BONDED");
                    bluetoothDevice = device;
                    ConnectToBluetoothDevice(bluetoothDevice);
                }
                else if (device.getBondState() == BluetoothDevice.BOND_BONDING) {
                    Log.d("MyLog: MainActivity:", "BluetoothDevice.ACTION_BOND_STATE_CHANGED: BOND_BONDING");
                }
                else if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                    Log.d("MyLog: MainActivity:", "BluetoothDevice.ACTION_BOND_STATE_CHANGED: BOND_NONE");
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("MyLog: MainActivity:", "MainActivity.onCreate: ");

        weightingFragment = null;
        milkProductionFragment = null;
        scanFragment = null;
        newFarmAddFragment = null;
        setupFragment = null;
        oneAssetReviewFragment = null;
        assetListFragment = null;
        mainMenuFragment = null;

        // All four id seeds start at 1000000000. An int tops out at 2147483647.
        nextNewAssetId = 1000000000;
        nextNewFarmId = 1000000000;
        newFarmRequested = false;
        nextNewOrderId = 1000000000;
        nextInspectorId = 1000000000;

        timeZone = Calendar.getInstance().getTimeZone();
        context = getApplicationContext();
        dbh = DatabaseHelper.getInstance(this);

        Bundle bnd = getIntent().getExtras();
        // Extras must be present, or this throws. internetConnectionOk is a string compared to
        // "true", and it defaults to "false".
        userLoginName = bnd.getString("loginName");
        String internetConnectionOk = bnd.getString("internetConnectionOk","false");

        setContentView(R.layout.activity_main);

        mainMenuFragment = new MainMenuFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.mainActivityFrameLayout, mainMenuFragment );
        // 10001 marks the main menu as the active fragment and is set together with the replace.
        activeFragmentCode = 10001;
        fragmentTransaction.commit();

        bluetoothDeviceInfo = new BluetoothDeviceInfo(context);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        bluetoothDevices = new ArrayList<>();

        bluetoothStateBroadcastReceiverRegistered = false;
        bluetoothFoundBroadcastReceiverRegistered = false;
        bluetoothDeviceBondBroadcastReceiverRegistered = false;

        // The bond receiver is registered only when an adapter exists and is enabled at creation.
        // The flag records this so onPause unregisters it only when it was registered.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled())
        {
            IntentFilter intentFilter = new IntentFilter(
                    BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            registerReceiver(bluetoothDeviceBondBroadcastReceiver, intentFilter);
            bluetoothDeviceBondBroadcastReceiverRegistered = true;
        }
        else
        {
            Log.d("MyLog: MainActivity:", "onCreate: There is no Bluetooth adapter, or Bluetooth is not enabled");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("MyLog: MainActivity:", "onCreate: Android version is >= 26");

            companionDeviceManager = (CompanionDeviceManager) getSystemService(CompanionDeviceManager.class);
            // A filter built with no conditions matches any Bluetooth device.
            // setSingleDevice(true) asks for one device.
            bluetoothDeviceFilter = new BluetoothDeviceFilter.Builder().build();
            associationRequest = new AssociationRequest.Builder()
                    .addDeviceFilter(bluetoothDeviceFilter)
                    .setSingleDevice(true)
                    .build();
            List<String> associations = companionDeviceManager.getAssociations();
            for (int i = 0; i < associations.size(); i++) {
                Log.d("MyLog: MainActivity:", "onCreate: current asociations:" + associations.get(i).toString());
            }

            companionDeviceManager.associate(associationRequest, new CompanionDeviceManager.Callback() {
                @Override
                public void onDeviceFound(IntentSender intentSender) {
                    Log.d("MyLog: MainActivity:", "companionDeviceManager: onDeviceFound: ");
                }

                @Override
                public void onFailure(CharSequence charSequence) {
                    Log.d("MyLog: MainActivity:", "companionDeviceManager: onFailure: ");
                }
            }, null);
        }

        // Bluetooth and GPS start as OFF. Internet starts from the flag passed in by the caller.
        StatusChange("Bluetooth", "BT: OFF", Color.WHITE, Color.RED);
        StatusChange("GPS", "GPS:OFF", Color.WHITE, Color.RED);
        if ( internetConnectionOk.equals("true") ) {
            StatusChange("Internet", "READY", Color.WHITE, Color.GREEN);
        } else {
            StatusChange("Internet", "OFFLINE", Color.WHITE, Color.RED);
        }


        // Each counter is reset together with its list, so a count never refers to a list it
        // didn't come from.
        if ( tagReadingDataArrayList == null ) {
            tagReadingDataArrayList = new ArrayList<TagReadingData>();
            tagReadingDataArrayListCounter = 0;
            tagReadingDataArrayListUniqueCounter = 0;
        }
        if ( vaccinationArrayList == null ) {
            vaccinationArrayList = new ArrayList<Vaccination>();
            vaccinationListDataAdapterCounter = 0;
            vaccinationListDataAdapterUniqueCounter = 0;
        }
        if ( weightArrayList == null ) {
            weightArrayList = new ArrayList<Weight>();
            weighListDataAdapterCounter = 0;
        }
        if ( milkArrayList == null ) {
            milkArrayList = new ArrayList<MilkProduction>();
            milkListDataAdapterCounter = 0;
        }
        if ( deathTagArrayList == null ) {
            deathTagArrayList = new ArrayList<TagReadingData>();
            deathTagCounter = 0;
        }

        refreshArrayLists();
        resetOrderListFilter();
        resetAssetListFilter();

        if ( internetConnectionOk.equals("true") ) {
            updateDatabase();
        }

        DBUpdaterTimerTask dbUpdaterTimerTask = new DBUpdaterTimerTask();
        dbUpdaterTimerTask.init(context,userLoginName,msgHandler);
        // Timer(true) uses a daemon thread. 600*1000 ms is 10 minutes, both as the first delay and
        // as the repeat period, so the first timed download comes 10 minutes after onCreate. The
        // immediate download is the updateDatabase call above, made only when online.
        new Timer(true).schedule(dbUpdaterTimerTask,600*1000,600*1000);

        if ( lastLocation != null ) {
            refreshFarmsDistances(lastLocation);
        }

        updateConnectionStatus();
        btservice_flag = false;

        keyboardTagCode = 0.0;
        keyboardTagNumber = 0.0;
        keyboardTagCounter=0;
        // This is posted once, 2000 ms after creation.
        resetKeyboardCountersHandler.postDelayed(resetKeyboardCountersRunnable, 2000);

        // The storage permission is only requested here. createCheckDirectories runs right away,
        // before the user answers.
        if (context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) {
            requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 105);
        }
        if (!createCheckDirectories()) {
            Log.d("MyLog: MainActivity:", "onCreate: directories fail");
        }
        else {
            Log.d("MyLog: MainActivity:", "onCreate: directories OK");
        }

        newPhotoAvailable=false;
    }  // onCreate

    private File createImageFile(int assetId) throws IOException{

        // The storage permission is checked only below API 29. In that case this call only asks
        // for the permission and returns null, so the caller has to try again after the user
        // grants it.
        if((context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) && (  Build.VERSION.SDK_INT < 29) ) {
            Log.d("MyLog: MainActivity:", "createImageFile: permission denied");
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 105);
        }
        else {

            if (createCheckDirectories()) {
                if (photoPath != null) {
                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    String imageFileName = String.format("%010d_", assetId) + timeStamp;
                    Log.d("MyLog: MainActivity:", "createImageFile: photoPath = " + photoPath.toString());
                    Log.d("MyLog: MainActivity:", "createImageFile: imageFileName=" + imageFileName);

                    // createTempFile adds its own random digits before ".jpg". pictureFileName
                    // keeps only the prefix, such as 0000000042_ plus the 14-digit yyyyMMddHHmmss
                    // stamp for assetId 42.
                    File image = File.createTempFile(imageFileName, ".jpg", photoPath);
                    String photoName = imageFileName;
                    Log.d("MyLog: MainActivity:", "createImageFile: photoName=" + photoName);
                    pictureFileName = photoName;
                    if (image != null) {
                        Log.d("MyLog: MainActivity:", "createImageFile: image file created");
                    } else {
                        Log.d("MyLog: MainActivity:", "createImageFile: image file is NULL - error");
                    }
                    return image;
                }
                else {
                    Log.d("MyLog: MainActivity:", "createImageFile: photoPath == null");
                }
            }
            else {
                Log.d("MyLog: MainActivity:", "createImageFile: could not create directories");
            }

        }
        Log.d("MyLog: MainActivity:", "createImageFile: can not write file - error!");
        // Reached when permission is missing, the directories can't be created, or photoPath is
        // null.
        return null;
    }


    private void takePictureIntentSender(int assetId) {
        getApplicationContext().getPackageManager();
        // Below API 23 this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                Log.d("MyLog: MainActivity:", "takePictureIntentSender: sending intent to take photo");
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                File pFile = null;
                try {
                    // When createImageFile returns null, the log line below throws a
                    // NullPointerException. The catch logs it and pFile stays null, so the null
                    // branch further down still handles it.
                    pFile = createImageFile(assetId);
                    Log.d("MyLog: MainActivity:", "takePictureIntentSender: pFile = " + pFile.getAbsolutePath());
                }
                catch (Exception e) {
                    Log.d("MyLog: MainActivity:", "takePictureIntentSender:  file creating Exception:" + e.toString());
                }
                if (pFile != null) {
                    try {
                        // The authority string must match the FileProvider authority declared for
                        // this app, or getUriForFile throws. The throw is caught below, and then
                        // no camera intent is sent.
                        photoUri = FileProvider.getUriForFile(this,
                                "kz.fentelio.almaz.FileProvider",
                                pFile);
                        // photoUri is kept in a field so the result for request 103 can find where
                        // the camera wrote the image.
                        Log.d("MyLog: MainActivity:", "takePictureIntentSender: photoUri=" + photoUri.toString());
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        startActivityForResult(takePictureIntent, 103);
                    }
                    catch(Exception e)
                    {
                        Log.d("MyLog: MainActivity:", "takePictureIntentSender: file saving Exception:" + e.toString());
                    }
                }
                else{
                    Log.d("MyLog: MainActivity:", "takePictureIntentSender: pFile == null - error");
                }
            } else {
                // Request code 104 is for the camera, 105 for storage, and 103 for the capture
                // result.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 104);
                Log.d("MyLog: MainActivity:", "takePictureIntentSender: camera is not available");
            }
        }
    }  // takePictureIntentSender

    @Override
    protected void onPause() {
        super.onPause();

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. Each flag is cleared so a second pause does not unregister again.
        if (bluetoothStateBroadcastReceiverRegistered) {
            unregisterReceiver(bluetoothStateBroadcastReceiver);
            bluetoothStateBroadcastReceiverRegistered=false;
        }
        if (bluetoothFoundBroadcastReceiverRegistered) {
            unregisterReceiver(bluetoothFoundBroadcastReceiver);
            bluetoothFoundBroadcastReceiverRegistered=false;
        }
        if (bluetoothDeviceBondBroadcastReceiverRegistered)
        {
            unregisterReceiver(bluetoothDeviceBondBroadcastReceiver);
            bluetoothDeviceBondBroadcastReceiverRegistered = false;
        }
    }  // onPause

    private void updateConnectionStatus()
    {
        if (lastLocation!=null)
        {
            // 4*60*60*1000 = 14,400,000 ms, so a fix older than 4 hours counts as no GPS.
            if ( (System.currentTimeMillis() - lastLocation.getTime()) < 4*60*60*1000 ) {
                gps_flag = true;
            }
            else {
                gps_flag = false;
            }
        }
        else {
            gps_flag = false;
        }

        try
        {
            String ipAddr = "www.farm-service.example";
            // getByName does a blocking name lookup. Any exception, such as an unknown host,
            // leaves inet_flag false.
            InetAddress inetAddress = InetAddress.getByName(ipAddr);
            if ( inetAddress.equals("") ) {
                inet_flag = false;
            }
            else {
                inet_flag = true;
            }
        }
        catch (Exception exception){
            inet_flag = false;
        }

    }  // updateConnectionStatus

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }  // onDestroy

    public void closeApp()
    {
        // The caller receives result code 20000. The database helper is closed and nulled before
        // finish.
        setResult(20000,null);

        if (dbh!=null) {
            dbh.close();
            dbh = null;
        }
        finish();
    }  // closeApp

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d("MyLog" , "MainActivity: onKeyUp: "+Integer.toString(keyCode));
        switch (keyCode){
            // Enter drops a partly typed tag, so the next digit starts a new code.
            case KeyEvent.KEYCODE_ENTER:{
                Log.d("MyLog: MainActivity:", "onKeyUp: enter pressed - reset tag");
                keyboardTagCounter = 0;
                keyboardTagCode = 0.0;
                keyboardTagNumber = 0.0;
                break;
            }
            case KeyEvent.KEYCODE_0:{
                keyboardTagNo(0);
                break;
            }
            case KeyEvent.KEYCODE_1:{
                keyboardTagNo(1);
                break;
            }
            case KeyEvent.KEYCODE_2:{
                keyboardTagNo(2);
                break;
            }
            case KeyEvent.KEYCODE_3:{
                keyboardTagNo(3);
                break;
            }
            case KeyEvent.KEYCODE_4:{
                keyboardTagNo(4);
                break;
            }
            case KeyEvent.KEYCODE_5:{
                keyboardTagNo(5);
                break;
            }
            case KeyEvent.KEYCODE_6:{
                keyboardTagNo(6);
                break;
            }
            case KeyEvent.KEYCODE_7:{
                keyboardTagNo(7);
                break;
            }
            case KeyEvent.KEYCODE_8:{
                keyboardTagNo(8);
                break;
            }
            case KeyEvent.KEYCODE_9:{
                keyboardTagNo(9);
                break;
            }
            // Any other key also drops the partial tag and is passed to the superclass. Digit keys
            // are consumed and return true.
            default:{
                Log.d("MyLog: MainActivity:", "onKeyUp: non-numerical and non-enter - reset tag");
                keyboardTagCounter = 0;
                keyboardTagCode = 0.0;
                keyboardTagNumber = 0.0;
                return super.onKeyUp(keyCode, event);
            }
        }
        return true;
    }

    // first 3 digits are the tag code, the rest is the tag number; 15 digits complete a tag
    public void keyboardTagNo(int n){
        if(keyboardTagCounter < 3) {
            keyboardTagCode *= 10.0;
            keyboardTagCode += (double)n;
        } else {
            keyboardTagNumber *= 10.0;
            keyboardTagNumber += (double)n;
        }
        keyboardTagCounter++;
        if (keyboardTagCounter>=15) {
            Bundle bnd = new Bundle(2);
            bnd.putDouble("tagCode", (double) keyboardTagCode);
            bnd.putDouble("tagNumber", (double) keyboardTagNumber);
            Message msg = msgHandler.obtainMessage();
            msg.setData(bnd);
            msg.what = 100;
            msgHandler.sendMessage(msg);
            keyboardTagCounter = 0;
            keyboardTagCode = 0.0;
            keyboardTagNumber = 0.0;
        }
    }  // keyboardTagNo

}   // MainActivity

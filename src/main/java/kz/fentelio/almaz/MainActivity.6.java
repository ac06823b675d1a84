package kz.fentelio.almaz;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;
import java.util.TimerTask;

import sqlitedb.Asset;
import sqlitedb.DatabaseHelper;
import sqlitedb.Farm;
import sqlitedb.Order;

public class MainActivity extends AppCompatActivity
        implements OnFragmentInteractionListener {

    public ArrayList<BluetoothDevice> bluetoothDevices;
    private BluetoothAdapter bluetoothAdapter;
    private int activeFragmentCode;
    private boolean bluetoothStateBroadcastReceiverRegistered;
    private boolean bluetoothFoundBroadcastReceiverRegistered;
    /**
     * Object to get a geo-location position data
     */
    private GpsTracker gpsTracker;
    /**
     * Last location that has been received from GpsTracker object
     */
    private Location lastLocation;
    private Context context;
    private DatabaseHelper dbh;
    private File photoPath;
    private String userLoginName;
    private String farmName;
    private ArrayList<Asset> assetArrayList;
    private ArrayList<Farm> farmArrayList;
    /**
     * список отфильтрованных активов для отображения в списке
     */
    private ArrayList<Asset> assetArrayListFiltered;
    private ArrayList<Order> orderArrayList;
    private ListView scanTagsListView;
    private int tagReadingDataArrayListCounter;
    private int tagReadingDataArrayListUniqueCounter;
    private TagReadingDataAdapter tagReadingDataAdapter;
    private TimeZone timeZone;
    private ListView devicesListView;
    private ListView weightDataListView;
    private ListView milkDataListView;
    private ListView vaccinationDataListView;
    private String pictureFileName;

    /*
    Fragments  --------------------------------------------------------------
     */
    private MainMenuFragment mainMenuFragment;
    private NewAssetFragment newAssetFragment;
    private AssetListFragment assetListFragment;
    private OneAssetReviewFragment oneAssetReviewFragment;
    private OrdersListFragment ordersListFragment;
    private ScanFragment scanFragment;
    private SetupFragment setupFragment;
    private WeightingFragment weightingFragment;
    private MilkProductionFragment milkProductionFragment;
    private NewFarmAddFragment newFarmAddFragment;
    private VisitConfirmationFragment visitConfirmationFragment;
    private MoveConfirmationFragment moveConfirmationFragment;
    private SellConfirmationFragment sellConfirmationFragment;
    private KillConfirmationFragment killConfirmationFragment;
    private VaccinationFragment vaccinationFragment;
    private DeathReportFragment deathReportFragment;

    private void scanFragment_RefreshGatesTagListView() {

        TextView scanFragment_statValue1;
        TextView scanFragment_statValue2;
        TextView scanFragment_dateTime;
        TextView scanFragment_farm;

        /*
        вывод даты времени
         */
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        // The date is shown in the activity's timeZone, not the device default.
        simpleDateFormat.setTimeZone(timeZone);
        String dateToShow = simpleDateFormat.format(new Date());

        scanFragment_statValue1 = (TextView) findViewById(R.id.scanFragment_StatValue1TextView);
        // %03d pads with zeros to at least three digits: 7 becomes "007", while 1234 stays "1234".
        scanFragment_statValue1.setText(String.format("%03d", tagReadingDataArrayListCounter));
        scanFragment_statValue2 = (TextView) findViewById(R.id.scanFragment_StatValue2TextView);
        scanFragment_statValue2.setText(String.format("%03d", tagReadingDataArrayListUniqueCounter));
        scanFragment_dateTime = (TextView) findViewById(R.id.scanFragment_DateTimeTextView);
        scanFragment_dateTime.setText("Date: " + dateToShow);
        scanFragment_farm = (TextView) findViewById(R.id.scanFragment_FarmTextView);
        scanFragment_farm.setText("Farm: " + farmName);

        // The adapter may not exist yet, before the scan list has been set up.
        if (tagReadingDataAdapter != null) {
            tagReadingDataAdapter.notifyDataSetChanged();
        }
    }

    /*
    SETUP ФРАГМЕНТ ===============================================
     */

    private void switchBluetoothOn() {
        if (bluetoothAdapter == null) {
            Log.d("MyLog: MainActivity:", "FRAGMENT_SETUP: ACTION_ON: Bluetooth is not available");
        } else {
            // The device list is emptied before listing starts again, so devices from an earlier
            // scan are not kept.
            bluetoothDevices.clear();
            // When Bluetooth is off, the user is asked to turn it on and no listing starts here.
            // Adapter state changes go to bluetoothStateBroadcastReceiver, registered below.
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivity(enableBtIntent);
                Log.d("MyLog: MainActivity:", "FRAGMENT_SETUP: ACTION_ON: Enabling bluetooth...");
            } else {
                Log.d("MyLog: MainActivity:", "FRAGMENT_SETUP: ACTION_ON: bluetooth is already enabled");
                ListBluetoothDevices();
            }
            IntentFilter BTIntent = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            registerReceiver(bluetoothStateBroadcastReceiver, BTIntent);
            // The flag records that the receiver is registered; it is set on every call, whether
            // Bluetooth was on or off.
            bluetoothStateBroadcastReceiverRegistered = true;
        }
    }

    /*
    стартуем сервис для получения координат GPS
     */
    private void switchGpsOn() {
        StatusChange("GPS", "GPS:...", 0xff00ff00, 0xffffff00);

        gpsTracker = new GpsTracker(this.getApplicationContext(), msgHandler);
        gpsTracker.startTracking();

        // With a null location the status stays at "GPS:?..." and lastLocation and farmName are
        // left unchanged.
        Location location = gpsTracker.getLocation(5000, 100);
        if (location == null) {
            StatusChange("GPS", "GPS:?...", 0xff00ff00, 0xffffff00);
        } else {
            StatusChange("GPS", "GPS: FIX", 0xffffffff, 0xff00ff00);
            double lat = location.getLatitude();
            double lon = location.getLongitude();
            setupFragmentLogUpdate("Loc:" + lat + ", " + lon, 0xff000000, 0xffffffff);
            lastLocation = location;
            // The first farm name is taken only when refreshFarmsDistances returns 10000 or less.
            // Above that, or with no farms at all, the user is asked to add a new farm.
            if (refreshFarmsDistances(location) > 10000) {
                showAddNewFarmAlert();
            } else {
                if (!farmArrayList.isEmpty()) {
                    farmName = farmArrayList.get(0).name;
                } else {
                    showAddNewFarmAlert();
                }
            }
        }
    }

    /**
     * Пробуем обновить активную вкладку
     * проверяем фрагменты, начиная с самых дочерних
     */
    private void updateActiveFragmentCode() {
        // Fragments are checked from the most nested to the main menu, and the first visible one
        // wins, so a child shown over its parent sets the code. If none is visible,
        // activeFragmentCode keeps its previous value. The codes set here must match the ones
        // tested in onContentChanged.
        if (ordersListFragment != null && ordersListFragment.isVisible()) {
            activeFragmentCode = 10009;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_ORDERSLIST");

        } else if (deathReportFragment != null && deathReportFragment.isVisible()) {
            activeFragmentCode = 10020;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_DEATHREPORT");

        } else if (killConfirmationFragment != null && killConfirmationFragment.isVisible()) {
            activeFragmentCode = 10013;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_KILLCONFIRMATION");

        } else if (sellConfirmationFragment != null && sellConfirmationFragment.isVisible()) {
            activeFragmentCode = 10017;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_SELLCONFIRMATION");

        } else if (moveConfirmationFragment != null && moveConfirmationFragment.isVisible()) {
            activeFragmentCode = 10019;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_MOVECONFIRMATION");

        } else if (visitConfirmationFragment != null && visitConfirmationFragment.isVisible()) {
            activeFragmentCode = 10018;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_VISITCONFIRMATION");

        } else if (newAssetFragment != null && newAssetFragment.isVisible()) {
            activeFragmentCode = 10015;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_NEW_ASSET");

        } else if (weightingFragment != null && weightingFragment.isVisible()) {
            activeFragmentCode = 10014;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_WEIGHTING");

        } else if (milkProductionFragment != null && milkProductionFragment.isVisible()) {
            activeFragmentCode = 10023;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_MILK");

        } else if (newFarmAddFragment != null && newFarmAddFragment.isVisible()) {
            activeFragmentCode = 10012;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_NEWFARM");

        } else if (setupFragment != null && setupFragment.isVisible()) {
            activeFragmentCode = 10002;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_SETUP");

        } else if (vaccinationFragment != null && vaccinationFragment.isVisible()) {
            activeFragmentCode = 10005;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_VACCINATION");

        } else if (scanFragment != null && scanFragment.isVisible()) {
            activeFragmentCode = 10003;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_SCAN");

        } else if (oneAssetReviewFragment != null && oneAssetReviewFragment.isVisible()) {
            activeFragmentCode = 10011;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_ONEASSETREVIEW");

        } else if (assetListFragment != null && assetListFragment.isVisible()) {
            activeFragmentCode = 10010;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_ASSETLIST");

        } else if (mainMenuFragment != null && mainMenuFragment.isVisible()) {
            activeFragmentCode = 10001;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_MAINMENU");
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        updateActiveFragmentCode();

        /*
        Пробуем обновить активные ListView, в зависимости от текущей активной вкладки
         */
        if (activeFragmentCode == 10014) {
            if (weightingFragment != null) {
                weightDataListView = (ListView) findViewById(R.id.weightFragment_weightListView);
            }
        }
        if (activeFragmentCode == 10023) {
            if (milkProductionFragment != null) {
                milkDataListView = (ListView) findViewById(R.id.milkFragment_volumeListView);
            }
        }
        if (activeFragmentCode == 10002) {
            if (setupFragment != null) {
                devicesListView = (ListView) findViewById(R.id.setupFragment_DevicesListView);
            }
        }
        if (activeFragmentCode == 10003) {
            if (scanFragment != null) {
                scanTagsListView = (ListView) findViewById(R.id.scanFragment_TagsListView);
            }
        }
        if (activeFragmentCode == 10005) {
            if (vaccinationFragment != null) {
                vaccinationDataListView = (ListView) findViewById(R.id.vaccinationFragment_vaccinationListView);
            }
        }
    }

    private void ConnectToBluetoothDevice(BluetoothDevice bluetoothDevice) {
        Log.d("MyLog: MainActivity:", "FRAGMENT_SETUP: ACTION_CONNECT: connect to selected device");
        Log.d("MyLog: MainActivity:", "ConnectToBluetoothDevice: Starting service with name=" + bluetoothDevice.getName() + ", address=" + bluetoothDevice.getAddress());
        // Discovery is cancelled before connecting to the selected device.
        if (bluetoothAdapter.isDiscovering()) {
            Log.d("MyLog: MainActivity:", "FRAGMENT_SETUP: ACTION_CONNECT: cancel discovery");
            bluetoothAdapter.cancelDiscovery();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("MyLog: MainActivity:", "onActivityResult: requestCode = " + requestCode + ", resultCode = " + resultCode);
        // This branch looks only at resultCode, not requestCode. Any result of 100 carrying both
        // tag extras is forwarded to msgHandler as message 100 with the keys "tagCode" and
        // "tagNumber".
        if ((resultCode == 100) && (data.hasExtra("tagResultCode")) && (data.hasExtra("tagResultNumber"))) {
            double tagCode = data.getDoubleExtra("tagResultCode", 0);
            double tagNumber = data.getDoubleExtra("tagResultNumber", 0);
            Bundle bundle = new Bundle(2);
            bundle.putDouble("tagCode", tagCode);
            bundle.putDouble("tagNumber", tagNumber);
            Message message = msgHandler.obtainMessage();
            message.setData(bundle);
            message.what = 100;
            msgHandler.sendMessage(message);
        }

        if (requestCode == 42) {
            Log.d("MyLog: MainActivity:", "onActivityResult: ResultCode = " + "SELECT_DEVICE_REQUEST_CODE: ");
        }

        // Message 300 carries pictureFileName as "photoName", so pictureFileName must be set
        // before the capture request with code 103 is started.
        if (requestCode == 103) {
            if (resultCode == RESULT_OK) {
                Log.d("MyLog: MainActivity:", "onActivityResult: IMAGE CAPTURED");
                Bundle bundle = new Bundle(1);
                bundle.putString("photoName", pictureFileName);
                Message message = msgHandler.obtainMessage();
                message.setData(bundle);
                message.what = 300;
                msgHandler.sendMessage(message);
            }
        }
    }

    private boolean saveImageToStorage(Bitmap bitmap, String imageFileName) {

        OutputStream fos;
        // On Android 10 and later the image goes through MediaStore under
        // Pictures/zhailau-online-pictures. Older versions write the file straight into the public
        // Pictures folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imageFileName + ".jpg");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/" + "zhailau-online-pictures");
            Log.d("MyLog: MainActivity:", "saveImageToStorage: RELATIVE_PATH = " +
                    Environment.DIRECTORY_PICTURES + "/" + "zhailau-online-pictures");
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            try {
                Objects.requireNonNull(imageUri);
                fos = resolver.openOutputStream(imageUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .toString() + "/" + "zhailau-online-pictures";
            Log.d("MyLog: MainActivity:", "saveImageToStorage: imagesDir = " + imagesDir);
            File image = new File(imagesDir, imageFileName + ".jpg");
            try {
                fos = new FileOutputStream(image);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }

        // The bitmap is always scaled to 400x400, whatever its aspect ratio, and saved as JPEG at
        // quality 100.
        Bitmap finalBitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true);
        finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

        // A failure to open or close the stream returns false; true means the stream was closed
        // after compress.
        try {
            Objects.requireNonNull(fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        Log.d("MyLog: MainActivity:", "saveImageToStorage: image saved");
        return true;
    }

    private void ListBluetoothDevices() {
        // A running discovery is cancelled first so that startDiscovery begins a fresh scan.
        if (bluetoothAdapter.isDiscovering()) {
            Log.d("MyLog: MainActivity:", "FRAGMENT_SETUP: ACTION_LIST: cancel discovery");
            bluetoothAdapter.cancelDiscovery();
        }
        Log.d("MyLog: MainActivity:", "FRAGMENT_SETUP: ACTION_LIST: check permissions");
        checkBluetoothPermissions();
        Log.d("MyLog: MainActivity:", "FRAGMENT_SETUP: ACTION_LIST: start discovery");
        bluetoothAdapter.startDiscovery();
        IntentFilter discoverDevicesIntent = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // Each found device is sent to bluetoothFoundBroadcastReceiver; the flag records that it
        // is registered.
        registerReceiver(bluetoothFoundBroadcastReceiver, discoverDevicesIntent);
        bluetoothFoundBroadcastReceiverRegistered = true;
    }

    private void checkBluetoothPermissions() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so the
            // sum is 0 only when both location permissions are granted: 0 + 0 = 0, while 0 + -1 =
            // -1.
            int permissionCheck = this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            permissionCheck += this.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            if (permissionCheck != 0) {
                // requestPermissions returns at once and the answer comes later, so the caller
                // goes on to start discovery before the user has replied.
                this.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 101);
            } else {
                Log.d("MyLog: MainActivity:", "checkBluetoothPermissions: no need to check permissions, SDK version < LOLLLIPOP");
            }
        }
    }

    /**
     * Updates one status bar cell. Text is cut to 12 characters, so "GPS: FIX" (8) is shown whole
     * and a 15-character text loses its last 3. Colors are ARGB ints, e.g. 0xff00ff00 is opaque
     * green. "Internet" selects the database status view, and an unknown parameter is logged and
     * changes nothing.
     */
    private void StatusChange(String parameter, String text, int textColor, int backColor) {
        /*
        ограничение на количество символов
         */
        int textLength = 12;
        if (text.length() > textLength) {
            text = text.substring(0, textLength);
        }
        TextView statusBar;
        switch (parameter) {
            case "Bluetooth":
                statusBar = (TextView) findViewById(R.id.status_BluetoothReader_TextView);
                break;
            case "GPS":
                statusBar = (TextView) findViewById(R.id.status_GPS_TextView);
                break;
            case "Internet":
                statusBar = (TextView) findViewById(R.id.status_Database_TextView);
                break;
            default:
                statusBar = null;
                Log.d("MyLog: MainActivity:", "StatusChange: error: parameter = " + parameter + ", text = " + text);
        }
        if (statusBar != null) {
            statusBar.setText(text);
            statusBar.setTextColor(textColor);
            statusBar.setBackgroundColor(backColor);
        }
    }

    /**
     * Text is shown only while the setup fragment is visible; otherwise it is dropped.
     */
    private void setupFragmentLogUpdate(String logText, int textColor, int backColor) {
        if (setupFragment != null) {
            if (setupFragment.isVisible()) {
                TextView log = (TextView) findViewById(R.id.setupFragment_LogsTextView);
                log.setText(logText);
                log.setTextColor(textColor);
                log.setBackgroundColor(backColor);
            }
        }
    }

    /**
     * The index refers to the filtered list shown on screen, not to assetArrayList. Returns null
     * when the list is null or the index is out of range.
     */
    public Asset getAssetByIndex(int index) {
        if (assetArrayListFiltered != null) {
            if ((assetArrayListFiltered.size() > index) && (index >= 0)) {
                return assetArrayListFiltered.get(index);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns null when the list is null or the index is out of range.
     */
    public Order getOrderByIndex(int index) {
        if (orderArrayList != null) {
            if ((orderArrayList.size() > index) && (index >= 0)) {
                return orderArrayList.get(index);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns null when the list is null or the index is out of range.
     */
    public Farm getFarmByIndex(int index) {
        if (farmArrayList != null) {
            if ((farmArrayList.size() > index) && (index >= 0)) {
                return farmArrayList.get(index);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Linear search through assetArrayList that returns the first asset matching both tag values.
     * Returns an empty string when none matches; assetArrayList must not be null.
     */
    public String getNicknameByRfid(double tagCode, double tagNumber) {
        String nickname = "";
        int i = 0;
        while ((i < assetArrayList.size()) && !assetArrayList.get(i).equals(tagCode, tagNumber)) {
            i++;
        }
        if (i < assetArrayList.size()) {
            nickname = assetArrayList.get(i).nickname;
        }
        return nickname;
    }

    /**
     * Same search as getNicknameByRfid. Returns the first match's passport number, or an empty
     * string when none matches.
     */
    public String getPassportnoByRfid(double tagCode, double tagNumber) {
        String passportno = "";
        int i = 0;
        while ((i < assetArrayList.size()) && !assetArrayList.get(i).equals(tagCode, tagNumber)) {
            i++;
        }
        if (i < assetArrayList.size()) {
            passportno = assetArrayList.get(i).passportno;
        }
        return passportno;
    }

    private boolean createCheckDirectories() {

        // Cleared first so that every failed exit leaves photoPath null.
        photoPath = null;

        String state = Environment.getExternalStorageState();

        // Make sure it's available
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            Log.d("MyLog: MainActivity:", "createCheckDirectories: external storage is not ounted");
            return false;
        }

        // Read-only media can't be written to
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            Log.d("MyLog: MainActivity:", "createCheckDirectories: external storage is read only");
            return false;
        }

        Log.d("MyLog: MainActivity:", "createCheckDirectories: Environment.DIRECTORY_PICTURES=" +
                getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/zhailau-online-pictures");

        // This is the app-specific external Pictures folder, not the public one used by
        // saveImageToStorage.
        File mediaStorageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "zhailau-online-pictures");

        if (mediaStorageDir.exists()) {
            Log.d("MyLog: MainActivity:", "createCheckDirectories: folder exists");
        } else {
            if (mediaStorageDir.mkdirs()) {
                Log.d("MyLog: MainActivity:", "createCheckDirectories: folders created");
            } else {
                Log.d("MyLog: MainActivity:", "createCheckDirectories: could not create folders!");
                return false;
            }
        }

        photoPath = mediaStorageDir;
        // dbh gets the photo folder only when the folder exists or was just created.
        dbh.setPhotoPath(photoPath.toString());

        return true;
    }

    /**
     * init must be called before the task is scheduled, because run uses context and
     * userLoginName. Results go to the activity's msgHandler.
     */
    public class DBUpdaterTimerTask extends TimerTask {
        Context context;
        String userLoginName;
        Handler handler;

        public void init(Context context, String userLoginName, Handler handler) {
            this.context = context;
            this.userLoginName = userLoginName;
            this.handler = handler;
        }

        @Override
        public void run() {
            Log.d("MyLog", "DBUpdaterTimerTask: run: started");
            SharedPreferences preferences = context.getSharedPreferences("SharedPreferencesFileName", Context.MODE_PRIVATE);
            // The timestamp is 0 when it has never been stored.
            long dbUpdatedTimestampLocal = preferences.getLong("dbUpdatedTimestampLong", 0);
            DataDownloaderFenteLioKz async = new DataDownloaderFenteLioKz(context, dbUpdatedTimestampLocal, userLoginName, msgHandler);
            async.execute((Void) null);
        }
    }
}

package kz.fentelio.almaz;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.companion.AssociationRequest;
import android.companion.BluetoothDeviceFilter;
import android.companion.CompanionDeviceManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.TimeZone;

import sqlitedb.Asset;
import sqlitedb.Auth;
import sqlitedb.DatabaseHelper;
import sqlitedb.Farm;
import sqlitedb.Inspector;
import sqlitedb.MilkProduction;
import sqlitedb.Order;
import sqlitedb.Vaccination;
import sqlitedb.Weight;

public class MainActivity extends AppCompatActivity implements OnFragmentInteractionListener {
    public static final String TAG_RESULT_CODE = "tagResultCode";
    public static final String TAG_RESULT_NUMBER = "tagResultNumber";
    public static final String PARAM_PINTENT = "pendingIntent";
    private static final String TAG = "MyLog: MainActivity:";
    public static final int TAG_TASK_CODE = 12345;
    /**
     * Also the msg.what value that marks a tag reading in msgHandler.
     */
    public static final int TAG_RESULT_OK = 100;

    //поиск и получение данных устройства *****************
    boolean btservice_flag=false;

    boolean gps_flag = false;
    boolean bt_flag = false;
    boolean inet_flag = false;

    private BluetoothDeviceFilter bluetoothDeviceFilter;
    private AssociationRequest associationRequest;
    private CompanionDeviceManager companionDeviceManager;
    /**
     * Request code used to pick out the device-selection result.
     */
    private static final int SELECT_DEVICE_REQUEST_CODE = 42;
    private boolean bluetoothStateBroadcastReceiverRegistered;
    private boolean bluetoothDeviceBondBroadcastReceiverRegistered;
    private boolean bluetoothFoundBroadcastReceiverRegistered;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothDevice bluetoothDevice;
    private BluetoothDeviceInfo bluetoothDeviceInfo;
    //конец объектов системы поиска устройства

    private GpsTracker gpsTracker;
    private Location lastLocation;

    public ArrayList<BluetoothDevice> bluetoothDevices;
    private DeviceListAdapter deviceListAdapter;
    private ListView devicesListView;

    private MilkListDataAdapter milkListDataAdapter;
    private WeighListDataAdapter weighListDataAdapter;
    private TagReadingDataAdapter deathTagArrayAdapter;
    private VaccinationListDataAdapter vaccinationListDataAdapter;
    private TagReadingDataAdapter tagReadingDataAdapter;

    private ListView milkDataListView;
    private ListView weightDataListView;
    private ListView vaccinationDataListView;
    private ListView scanTagsListView;

    /**
     * These counters start at 0 for a fresh activity. The unique counters track distinct tags
     * separately from the total number of readings.
     */
    private int milkListDataAdapterCounter = 0;
    private int weighListDataAdapterCounter = 0;
    private int deathTagCounter = 0; //для ListView счетчик дохлятины
    private int vaccinationListDataAdapterCounter = 0;
    private int vaccinationListDataAdapterUniqueCounter = 0;
    private int tagReadingDataArrayListCounter = 0;  //base counter
    private int tagReadingDataArrayListUniqueCounter = 0; //unique counter

    private ArrayList<Farm> farmArrayList;
    private FarmDropDownListArrayAdapter farmDropDownListArrayAdapter;
    private ArrayList<Inspector> inspectorArrayList;
    private InspectorListAdapter inspectorListAdapter;

    private ArrayList<Asset> assetArrayList;
    private ArrayList<Asset> assetArrayListFiltered;
    private AssetListFragment assetListFragment;
    public FilterListAdapter filterAssetListAdapter;
    public ListFilter assetListFilter;
    private ArrayList<MilkProduction> milkArrayList;
    private ArrayList<Weight> weightArrayList;
    private ArrayList<TagReadingData> deathTagArrayList;
    private ArrayList<TagReadingData> tagReadingDataArrayList;
    private ArrayList<Vaccination> vaccinationArrayList;
    private ArrayList<Order> orderArrayList;
    private ArrayList<Order> orderArrayListFiltered;
    private OrderListAdapter orderListAdapter;
    /**
     * Id counters start at 0 and are kept per activity instance.
     */
    private int nextNewOrderId=0;
    private int currentAssetIndex=0; //индекс выбранной коровы в списке assetArrayListFiltered
    private int currentAssetIndexMain;
    private NewTagChioceListDialogFragment newTagChioceListDialogFragment;

    public FilterListAdapter filterOrderListAdapter;
    public ListFilter orderListFilter;

    private int nextNewAssetId=0;
    private int nextNewFarmId=0;

    private int nextInspectorId=0;

    /**
     * Once true, the far-farm prompt in msgHandler is not shown again.
     */
    private boolean newFarmRequested=false;
    private String farmName;

    private Context context;
    private DatabaseHelper dbh;
    public Auth currentUser;
    private String userLoginName;
    private TimeZone timeZone;
    private int activeFragmentCode;

    private File photoPath;
    private Uri photoUri;
    private String pictureFileName;
    private boolean newPhotoAvailable;

    private MainMenuFragment mainMenuFragment;
    private SetupFragment setupFragment;
    private ScanFragment scanFragment;
    private FilterFragment filterFragment;
    private InspectorsFragment inspectorsFragment;
    private DeathReportFragment deathReportFragment;
    private KillConfirmationFragment killConfirmationFragment;
    private MoveConfirmationFragment moveConfirmationFragment;
    private SellConfirmationFragment sellConfirmationFragment;
    private VisitConfirmationFragment visitConfirmationFragment;
    private MilkProductionFragment milkProductionFragment;
    private WeightingFragment weightingFragment;
    private VaccinationFragment vaccinationFragment;
    private NewAssetFragment newAssetFragment;
    private NewFarmAddFragment newFarmAddFragment;
    private OneAssetReviewFragment oneAssetReviewFragment;
    private OrdersForAssetFragment ordersForAssetFragment;
    private OrdersListFragment ordersListFragment;
    private photoFragment photoFragment;

    /**
     * Created as a field initializer, so it is bound to the Looper of the thread that builds the
     * activity, normally the main thread. That is why handleMessage can touch views and fragments
     * directly. Senders tell messages apart by msg.what and pass their values in the data Bundle.
     */
    final Handler msgHandler = new Handler() {
        // Routes tag readings (100), device state changes (200) and photos (300) to the active fragment
        public void handleMessage(Message msg) {
            Log.d(TAG, "MainActivity: handleMessage:... activeFragmentCode=" + activeFragmentCode);
            Bundle data = msg.getData();
            switch (msg.what) {
                case TAG_RESULT_OK:
                    double localTagCode = data.getDouble("tagCode");
                    double localTagNumber = data.getDouble("tagNumber");
                    Log.d(TAG, "MainActivity: tagHandler: handleMessage: key=tagCode, value="+String.format("%3.0f", localTagCode));
                    Log.d(TAG, "MainActivity: tagHandler: handleMessage: key=tagNumber, value="+String.format("%12.0f", localTagNumber));
                    // Readings outside the range are dropped with only a log line: the code must
                    // be 0..999 and the number below 10^13. For example, code 982 with number
                    // 123456789012 passes, and number 10000000000000 is rejected. The status bar
                    // is set to OK only for a reading that passes.
                    if(localTagCode>=0&localTagCode<1000&localTagNumber>=0&localTagNumber<10000000000000L) {
                        StatusChange("Bluetooth", "BT: OK", Color.WHITE, Color.GREEN);
                        // The switch below reads activeFragmentCode only after this call. The
                        // value logged at the top of handleMessage can be older.
                        updateActiveFragmentCode();
                        switch (activeFragmentCode) {
                            case 10001:
                                Log.d(TAG, "handleMessage: for FRAGMENT_MAINMENU");
                                int index;
                                // Linear search over the filtered list. A tag matches either of an
                                // asset's two code/number pairs, compared as exact doubles. After
                                // the loop, index is the first match, or size() when nothing
                                // matched.
                                for (index = 0; index < assetArrayListFiltered.size(); index++) {
                                    if ((assetArrayListFiltered.get(index).rfidcode1 == localTagCode & assetArrayListFiltered.get(index).rfidnumber1 == localTagNumber) ||
                                            (assetArrayListFiltered.get(index).rfidcode2 == localTagCode & assetArrayListFiltered.get(index).rfidnumber2 == localTagNumber)) {
                                        break;
                                    }
                                }
                                if (index < assetArrayListFiltered.size()) {
                                    // Only a known tag opens the asset, using its position in
                                    // assetArrayListFiltered. An unknown tag is ignored here.
                                    onFragmentInteraction(10010,80111,index,null);
                                }
                                    break;
                            case 10002:
                                Log.d(TAG, "handleMessage: for FRAGMENT_SETUP");
                                setupFragmentLogUpdate(String.format("Tag=%3.0f %12.0f", data.getDouble("tagCode"), data.getDouble("tagNumber")),Color.BLACK, Color.GREEN);
                                break;
                            case 10003:
                                Log.d(TAG, "handleMessage: for FRAGMENT_SCAN");
                                if (!gps_flag) {
                                    Toast.makeText(context, R.string.message_requireGPSandBTon, Toast.LENGTH_LONG).show();
                                }
                                // Unlike the other screens, the scan screen records the tag even
                                // without GPS. The toast is only a warning.
                                addNewGatesTag(localTagCode, localTagNumber);
                                break;
                            case 10015:
                                Log.d(TAG, "handleMessage: for FRAGMENT_NEW_ASSET");
                                if (newAssetFragment != null) {
                                    // The fragment gets the asset id found for this tag by dbh, so
                                    // it can tell whether the tag is already in use.
                                    newAssetFragment.tagData(localTagCode, localTagNumber, dbh.findAssetIdByTag(localTagCode, localTagNumber));
                                }
                                break;
                            case 10014:
                                Log.d(TAG, "handleMessage: for FRAGMENT_WEIGHTING");

                                if (!gps_flag) {
                                    Toast.makeText(context, R.string.message_requireGPSandBTon, Toast.LENGTH_LONG).show();
                                }
                                // Without GPS, the reading is dropped after the toast. It is also
                                // dropped while weightingFragment is null.
                                if (weightingFragment != null) {
                                    if (gps_flag) {
                                        weightingFragment.updateTag(localTagCode, localTagNumber);
                                    }
                                }
                                break;
                            case 10011:
                                // Same search as for the main menu. Here the negative result
                                // matters.
                                for (index = 0; index < assetArrayListFiltered.size(); index++) {
                                    if ((assetArrayListFiltered.get(index).rfidcode1 == localTagCode & assetArrayListFiltered.get(index).rfidnumber1 == localTagNumber) ||
                                            (assetArrayListFiltered.get(index).rfidcode2 == localTagCode & assetArrayListFiltered.get(index).rfidnumber2 == localTagNumber)) {
                                        break;
                                    }
                                }
                                // only a tag that is not in the filtered list is passed on, together with its data
                                if (index >= assetArrayListFiltered.size()) {
                                    onFragmentInteraction(10011, 80118,currentAssetIndex,data);
                                }
                                break;
                            case 10010:
                                for (index = 0; index < assetArrayListFiltered.size(); index++) {
                                    if ((assetArrayListFiltered.get(index).rfidcode1 == localTagCode & assetArrayListFiltered.get(index).rfidnumber1 == localTagNumber) ||
                                            (assetArrayListFiltered.get(index).rfidcode2 == localTagCode & assetArrayListFiltered.get(index).rfidnumber2 == localTagNumber)) {
                                        break;
                                    }
                                }
                                if (index < assetArrayListFiltered.size()) {
                                    onFragmentInteraction(10010,80111,index,null);
                                }
                                break;
                            case 10023:
                                Log.d(TAG, "handleMessage: for FRAGMENT_MILK");
                                if (!gps_flag) {
                                    Toast.makeText(context, R.string.message_requireGPSandBTon, Toast.LENGTH_LONG).show();
                                }
                                    // As with weighing, a reading reaches the milk screen only
                                    // when GPS is on and the fragment exists. Nickname and
                                    // passport number are looked up by the same tag pair.
                                    if (milkProductionFragment != null) {
                                        if (gps_flag) {
                                            milkProductionFragment.updateTag(localTagCode, localTagNumber, getNicknameByRfid(localTagCode, localTagNumber), getPassportnoByRfid(localTagCode, localTagNumber));
                                        }
                                    }
                                break;
                            case 10005:
                                Log.d(TAG, "handleMessage: for FRAGMENT_VACCINATION");
                                if (!gps_flag) {
                                    Toast.makeText(context, R.string.message_requireGPSandBTon, Toast.LENGTH_LONG).show();
                                } else {
                                    // Each reading takes whatever vaccine name is in the field at
                                    // the moment the tag arrives. Changing the text affects only
                                    // later readings.
                                    EditText editText = findViewById(R.id.vaccinationFragment_vaccineNameEditText);
                                    String vaccineName = editText.getText().toString();
                                    addNewVaccinationTag(localTagCode, localTagNumber,vaccineName);
                                }
                                break;
                            case 10020:
                                if (!gps_flag) {
                                    Toast.makeText(context, R.string.message_requireGPSandBTon, Toast.LENGTH_LONG).show();
                                } else {
                                    // A death record needs GPS; otherwise only the toast is shown.
                                    addNewDeathTag(localTagCode, localTagNumber);
                                }
                                break;
                            default:
                                Log.d(TAG, "handleMessage: code 100, did not handled properly! - error");
                        }
                    } else {
                        Log.d(TAG, "handleMessage: incorrect tagCode/tagNumber... ignore it");
                    }
                    break;
                case 200:
                    // Both "device" and "state" must be present. A switch on a null String throws
                    // NullPointerException, while unknown values fall through quietly.
                    String topic = data.getString("device");
                    String field2 = data.getString("state");
                    switch (topic) {
                        case "Bluetooth":
                            switch (field2) {
                                case "Connected":
                                    StatusChange("Bluetooth", "BT: OK", Color.WHITE, Color.GREEN);
                                    break;
                                case "Error":
                                    StatusChange("Bluetooth", "ERROR", Color.WHITE, Color.RED);
                                    break;
                            }
                            break;
                        case "GPS":
                            switch (field2) {
                                case "Ready":
                                    StatusChange("GPS", "GPS:READY", Color.GREEN, Color.YELLOW);
                                    break;
                                case "ConnectRequest":
                                    //надо разобраться с этой строкой

                                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    // Sends the user to the system location settings. The status
                                    // shows "GPS:???" until a later "On" or "Off" message.
                                    startActivity(intent);

                                    StatusChange("GPS", "GPS:???", Color.GREEN, Color.YELLOW);
                                    break;
                                case "On":
                                    StatusChange("GPS", "GPS: FIX", Color.WHITE, Color.GREEN);
                                    setupFragmentLogUpdate(data.getString("GPSString"), Color.BLACK, Color.WHITE);
                                    // Copied from gpsTracker on every fix, so lastLocation always
                                    // holds the most recent fixed position.
                                    lastLocation = gpsTracker.lastLocation;

                                    // A result above 10000 means the nearest farm is far away, per
                                    // the existing comment. The prompt is skipped while the
                                    // new-farm screen (10012) is showing. It is also skipped once
                                    // newFarmRequested is set, and nothing shown here clears that
                                    // flag.
                                    if ((refreshFarmsDistances(lastLocation)>10000) &&  //ближайшее хозяйство далеко
                                        (((newFarmAddFragment == null) || (activeFragmentCode != 10012)) &&
                                                (!newFarmRequested))
                                            ) {
                                        //добавить запрос на регистрацию нового хозяйства
                                            newFarmRequested = true;
                                            showAddNewFarmAlert();
                                    } else
                                    {
                                        if (!farmArrayList.isEmpty()) {
                                            farmName = farmArrayList.get(0).name;
                                        } else {
                                            // This path does not check or set newFarmRequested.
                                            // With an empty farm list, every fix shows the alert
                                            // again.
                                            showAddNewFarmAlert();
                                        }
                                    }
                                    // The farm spinner goes back to position 0 on every fix,
                                    // overriding any earlier manual choice.
                                    Spinner spinner = findViewById(R.id.setupFragment_FarmSelectionSpinner);
                                    if(spinner != null){
                                        spinner.setSelection(0);
                                    }
                                    break;
                                case "Off":
                                    StatusChange("GPS", "GPS:OFF", Color.WHITE, Color.RED);
                                    break;
                            }
                            break;
                        case "Internet":
                            switch (field2) {
                                case "Ready":
                                    // Lists are reloaded first so that the filters reset next are
                                    // applied to the fresh data.
                                    refreshArrayLists();
                                    resetOrderListFilter();
                                    resetAssetListFilter();
                                    break;
                            }
                            break;
                        default:
                            Log.d(TAG, "handleMessage: code 200, did not handled properly! - error");
                    }
                    break;
                case 300:
                    // If loading fails, bitmap stays null, and that null is still handed to
                    // photoFragment below. photoUri and pictureFileName must already be set before
                    // code 300 is sent.
                    Bitmap bitmap=null;
                    Log.d(TAG, "handleMessage: photo");
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), photoUri);
                        // The photo is saved before it is shown, so a save failure skips the
                        // display of the bitmap as well.
                        saveImageToStorage(bitmap,pictureFileName);
                    } catch (FileNotFoundException e) {
                        Log.d(TAG, "onActivityResult: photo: file not found exception");
                        e.printStackTrace();
                    } catch (IOException e) {
                        Log.d(TAG, "onActivityResult: photo: ioexception");
                        e.printStackTrace();
                    }
                    // The photo is used only while the photo screen (10025) is active. Otherwise
                    // it is saved but not shown.
                    if (activeFragmentCode == 10025) {
                        Log.d(TAG, "handleMessage: photo - from fragment_photo");
                        photoFragment.setImageBitmap(bitmap);
                        photoFragment.updateFileName(pictureFileName);
                    } else {
                        Log.d(TAG, "handleMessage: code 300 (photo), did not handled properly! - error");
                    }
                    break;
                default:
                    Log.d(TAG, "handleMessage: unknown message code: "+msg.toString());
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private int keyboardTagCounter;
    private double keyboardTagCode;
    private double keyboardTagNumber;
    private Handler resetKeyboardCountersHandler = new Handler();
    /**
     * Clears any partly typed keyboard tag every 3 s, then reschedules itself. It runs until
     * removed from resetKeyboardCountersHandler. The period is fixed, not measured from the last
     * key.
     */
    private Runnable resetKeyboardCountersRunnable = new Runnable() {
        @Override
        public void run() {
            keyboardTagCounter = 0;
            keyboardTagCode = 0;
            keyboardTagNumber = 0;
            resetKeyboardCountersHandler.postDelayed(this, 3000); // 3 сек. Таймер для сброса счетчика клавиатурного ввода
        }
    };

    /**
     * Only STATE_ON does any work; every other state is just logged.
     */
    private final BroadcastReceiver bluetoothStateBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "BluetoothAdapter.ACTION_STATE_CHANGED: ...");
            // getAction() must be non-null here, since equals is called on it.
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // If the extra is missing, the value defaults to ERROR and lands in the default
                // branch.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        Log.d(TAG, "bluetoothStateBroadcastReceiver: STATE_OFF");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.d(TAG, "bluetoothStateBroadcastReceiver: STATE_TURNING_OFF");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.d(TAG, "bluetoothStateBroadcastReceiver: STATE_ON");
                        if (bluetoothAdapter != null) {
                            if (bluetoothAdapter.isEnabled()) {
                                // The bond-state receiver is registered again on each STATE_ON.
                                // The flag records this so the receiver can be unregistered later.
                                IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                                registerReceiver(bluetoothDeviceBondBroadcastReceiver, filter);
                                bluetoothDeviceBondBroadcastReceiverRegistered = true;
                                // Devices are listed only when the adapter exists and reports
                                // enabled, right after the bond receiver is in place.
                                ListBluetoothDevices();
                            }
                        }
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.d(TAG, "bluetoothStateBroadcastReceiver: STATE_TURNING_ON");
                        break;
                    default:
                        Log.d(TAG, "bluetoothStateBroadcastReceiver: other state?");
                }
            }
        }
    };
}

/*
 * Hosts every screen of the app in one frame layout and keeps the shared in-memory lists of farms,
 * assets and orders, plus the session lists of tag readings, weighings, milk, vaccinations and
 * deaths, writing changes through the DatabaseHelper. Screens call onFragmentInteraction with a
 * sender code and an action code; it swaps fragments on the back stack, edits the lists and sets
 * activeFragmentCode, which decides where the next tag reading goes. RFID tags arrive from the
 * Bluetooth reader service through onActivityResult or as 15 typed digits through keyboardTagNo,
 * and both post a message to msgHandler, which routes the tag by activeFragmentCode. Device state
 * messages, camera results and the periodic database download also end in msgHandler, on the main
 * thread. refreshArrayLists must run before the filters are rebuilt, because both filter builders
 * read the lists and farmName that it fills.
 */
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
import android.Manifest;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.database.Cursor;
import java.util.Objects;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Environment;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * One activity hosts every screen in mainActivityFrameLayout and holds the shared data lists.
 * Screens report to it through onFragmentInteraction with a sender code for the screen (10xxx) and
 * an action code (80xxx).
 */
// MainActivity - main application activity
// Interactions with farms, assets, orders, tag readings and the database are routed via main activity
public class MainActivity extends AppCompatActivity implements OnFragmentInteractionListener {
    /**
     * Intent extra keys under which the reader service returns a tag's code and number;
     * onActivityResult ignores a result that lacks either key.
     */
    public static final String TAG_RESULT_CODE = "tagResultCode";
    public static final String TAG_RESULT_NUMBER = "tagResultNumber";
    /**
     * Extra key for the PendingIntent from createPendingResult that ConnectToBluetoothDevice hands
     * to BtRdrService, so the service's results come back through onActivityResult.
     */
    public static final String PARAM_PINTENT = "pendingIntent";
    private static final String TAG = "MyLog: MainActivity:";
    /**
     * Request code given to createPendingResult for the reader service; results are matched by
     * result code, not by this value.
     */
    public static final int TAG_TASK_CODE = 12345;
    /**
     * The value 100 serves twice: as the result code of a tag reading in onActivityResult and as
     * the message what of a tag in msgHandler, so typed tags and reader tags reach the same
     * handler case.
     */
    public static final int TAG_RESULT_OK = 100;

    //поиск и получение данных устройства *****************
    boolean btservice_flag=false;

    /**
     * True only while lastLocation is younger than cv.GPS_MAX_TIME_DIFFERENCE.
     * updateConnectionStatus recomputes it at the start of each onFragmentInteraction call, not
     * when a new position arrives, so a reading routed by msgHandler sees the value from the last
     * screen interaction.
     */
    boolean gps_flag = false;
    /**
     * Set by reader state messages: Connected makes it true and Error false. The work screens'
     * init actions only show a warning toast when it or gps_flag is false; they still open.
     */
    boolean bt_flag = false;
    /**
     * Set by updateConnectionStatus: true when the server host lookup returns, false when it
     * throws.
     */
    boolean inet_flag = false;

    /**
     * Companion device objects created in onCreate on API 26 and later; the association request
     * uses an empty filter in single device mode and its callbacks only log.
     */
    private BluetoothDeviceFilter bluetoothDeviceFilter;
    private AssociationRequest associationRequest;
    private CompanionDeviceManager companionDeviceManager;
    /**
     * Request code compared in onActivityResult, where it is only logged.
     */
    private static final int SELECT_DEVICE_REQUEST_CODE = 42;
    /**
     * Each flag mirrors whether its receiver is registered, so unregisterReceiver is called only
     * for a registered receiver. Every register and unregister site below sets its flag in the
     * same step; unregistering a receiver that is not registered would throw
     * IllegalArgumentException.
     */
    private boolean bluetoothStateBroadcastReceiverRegistered;
    private boolean bluetoothDeviceBondBroadcastReceiverRegistered;
    private boolean bluetoothFoundBroadcastReceiverRegistered;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Device last tapped in the list or last reported as bonded, then handed to
     * ConnectToBluetoothDevice.
     */
    private BluetoothDevice bluetoothDevice;
    /**
     * Saved name and address of the reader. bluetoothFoundBroadcastReceiver compares each found
     * device with it and connects at once on a match, and a tap on a bonded device saves that
     * device here.
     */
    private BluetoothDeviceInfo bluetoothDeviceInfo;
    //конец объектов системы поиска устройства

    private GpsTracker gpsTracker;
    /**
     * Latest position, set by switchGpsOn or by a GPS On message. Each of the five add-reading
     * methods refuses to record when it is null or older than cv.GPS_MAX_TIME_DIFFERENCE.
     */
    private Location lastLocation;

    /**
     * Devices reported by the current discovery, in the order found; switchBluetoothOn clears it,
     * and positions in the setup screen's device list index into it.
     */
    public ArrayList<BluetoothDevice> bluetoothDevices;
    private DeviceListAdapter deviceListAdapter;
    private ListView devicesListView;

    /**
     * Each adapter wraps its session list object directly and is created lazily by its Init method
     * only once that list has an element. Because the lists are cleared in place rather than
     * replaced, an existing adapter keeps showing the current contents.
     */
    private MilkListDataAdapter milkListDataAdapter;
    private WeighListDataAdapter weighListDataAdapter;
    private TagReadingDataAdapter deathTagArrayAdapter;
    private VaccinationListDataAdapter vaccinationListDataAdapter;
    private TagReadingDataAdapter tagReadingDataAdapter;

    /**
     * List views are looked up when their screen initialises and again in onContentChanged; the
     * Init methods attach an adapter only when the view reference is set.
     */
    private ListView milkDataListView;
    private ListView weightDataListView;
    private ListView vaccinationDataListView;
    private ListView scanTagsListView;

    /**
     * The plain counters count readings and supply record ids; the unique counters count first
     * readings of a tag (or of a tag and vaccine pair). The scan and vaccination headers show
     * them, and updateDatabase sets them back to zero together with their lists.
     */
    private int milkListDataAdapterCounter = 0;
    private int weighListDataAdapterCounter = 0;
    private int deathTagCounter = 0; //для ListView счетчик дохлятины
    private int vaccinationListDataAdapterCounter = 0;
    private int vaccinationListDataAdapterUniqueCounter = 0;
    private int tagReadingDataArrayListCounter = 0;  //base counter
    private int tagReadingDataArrayListUniqueCounter = 0; //unique counter

    /**
     * Farms of the current user, read by readFarmArrayList and kept sorted nearest first by
     * refreshFarmsDistances, so index 0 is the farm taken as current whenever a position is known.
     */
    private ArrayList<Farm> farmArrayList;
    private FarmDropDownListArrayAdapter farmDropDownListArrayAdapter;
    private ArrayList<Inspector> inspectorArrayList;
    private InspectorListAdapter inspectorListAdapter;

    /**
     * Every asset read from the database; assetArrayListFiltered is the subset chosen by
     * assetListFilter. Screens pass indices into the filtered list, so an edit that must also
     * reach the full list needs the same asset's index there, which currentAssetIndexMain holds.
     */
    private ArrayList<Asset> assetArrayList;
    private ArrayList<Asset> assetArrayListFiltered;
    private AssetListFragment assetListFragment;
    /**
     * Public so screens can reach them; the filter screen shows and edits filter entries through
     * these adapters, and FRAGMENT_FILTER ACTION_REFRESH redraws them.
     */
    public FilterListAdapter filterAssetListAdapter;
    public ListFilter assetListFilter;
    /**
     * Session records kept newest first: the add methods insert at index 0, and a repeated reading
     * moves its record to the front, so a linear search finds a tag's latest record first.
     */
    private ArrayList<MilkProduction> milkArrayList;
    private ArrayList<Weight> weightArrayList;
    private ArrayList<TagReadingData> deathTagArrayList;
    private ArrayList<TagReadingData> tagReadingDataArrayList;
    private ArrayList<Vaccination> vaccinationArrayList;
    /**
     * Orders read from the database plus those created in this session; orderArrayListFiltered is
     * what the orders screen lists, and the confirmation screens receive indices into the full
     * list from findOrderById.
     */
    private ArrayList<Order> orderArrayList;
    private ArrayList<Order> orderArrayListFiltered;
    private OrderListAdapter orderListAdapter;
    /**
     * Id for the next order created here; readOrderArrayList sets it from the database, and each
     * new order takes it with a post-increment.
     */
    private int nextNewOrderId=0;
    /**
     * Asset shown on the review screen; ACTION_NEXT and ACTION_PREVIOUS move it with wrap-around,
     * and the tag dialog and photo update use it to redisplay or update that asset.
     */
    private int currentAssetIndex=0; //индекс выбранной коровы в списке assetArrayListFiltered
    /**
     * Position in assetArrayList of the asset at currentAssetIndex, found by matching ids in
     * ACTION_DETAILS, getNextAssetIndex and getPrevAssetIndex; when no id matches it keeps its
     * previous value.
     */
    private int currentAssetIndexMain;
    private NewTagChioceListDialogFragment newTagChioceListDialogFragment;

    /**
     * Order filter and its adapter, built together by resetOrderListFilter and by the filter
     * screen's init.
     */
    public FilterListAdapter filterOrderListAdapter;
    public ListFilter orderListFilter;

    /**
     * Id counters for new assets and farms; onCreate seeds them from the cv minimum ids, and the
     * read methods replace them with the database's next ids.
     */
    private int nextNewAssetId=0;
    private int nextNewFarmId=0;

    /**
     * Next inspector id; the inspectors screen refresh reads it from the database and ACTION_ADD
     * takes it with a post-increment.
     */
    private int nextInspectorId=0;

    /**
     * Set when a GPS On message raises the far-from-any-farm alert, so later position messages do
     * not raise it again; ACTION_GPSON clears it.
     */
    private boolean newFarmRequested=false;
    /**
     * Farm treated as current: the nearest farm, a newly added farm, or an empty string when the
     * user declines to add one. It is stamped on every reading, on new assets and in screen
     * headers.
     */
    private String farmName;

    /**
     * Application context, set once in onCreate and used for toasts, shared preferences and the
     * downloader.
     */
    private Context context;
    /**
     * Shared database helper; closeApp closes it and sets it to null, after which
     * refreshArrayLists and the read methods return without reading.
     */
    private DatabaseHelper dbh;
    public Auth currentUser;
    private String userLoginName;
    private TimeZone timeZone;
    /**
     * Screen code of the fragment that should receive tag readings. Opening a screen here sets it
     * directly, and updateActiveFragmentCode re-derives it from whichever tracked fragment is
     * visible.
     */
    private int activeFragmentCode;
    /**
     * Daemon timer for the periodic download, cancelled in onDestroy.
     */
    private Timer dbUpdaterTimer;

    /**
     * photoPath is the app's pictures folder from createCheckDirectories; photoUri and
     * pictureFileName describe the camera target from takePictureIntentSender and createImageFile,
     * and the photo message handler reads both when the capture result arrives.
     */
    private File photoPath;
    private Uri photoUri;
    private String pictureFileName;
    /**
     * Set when the photo screen returns a file name; the next init of the review or new asset
     * screen consumes it and clears it.
     */
    private boolean newPhotoAvailable;

    /**
     * Fragment instances are created on first use and set to null on back, so the next visit
     * builds a fresh one; updateActiveFragmentCode and the tag router test them for null and
     * visibility.
     */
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
     * Created during activity construction, so it is bound to the main thread's Looper; messages
     * posted from the timer thread, the downloader or the GPS tracker are handled on the UI
     * thread, where touching views is allowed.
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
                    // A reading is routed only when the code lies in 0..999 and the number in
                    // 0..9,999,999,999,999. Code 982 with number 123456789012 passes; a negative
                    // value goes to the else branch and is dropped. The & operators evaluate every
                    // comparison but give the same result as &&.
                    if(localTagCode>=0&localTagCode<1000&localTagNumber>=0&localTagNumber<10000000000000L) {
                        StatusChange("Bluetooth", "BT: OK", Color.WHITE, Color.GREEN);
                        // Re-derived before routing because back handlers set the code while the
                        // screen being left is still visible; here it reflects the screen now
                        // shown.
                        updateActiveFragmentCode();
                        switch (activeFragmentCode) {
                            case cv.FRAGMENT_MAINMENU:
                                Log.d(TAG, "handleMessage: for FRAGMENT_MAINMENU");
                                int index;
                                // Linear search of the filtered list for an asset whose first or
                                // second tag matches both code and number; when nothing matches,
                                // index ends equal to the size.
                                for (index = 0; index < assetArrayListFiltered.size(); index++) {
                                    if ((assetArrayListFiltered.get(index).rfidcode1 == localTagCode & assetArrayListFiltered.get(index).rfidnumber1 == localTagNumber) ||
                                            (assetArrayListFiltered.get(index).rfidcode2 == localTagCode & assetArrayListFiltered.get(index).rfidnumber2 == localTagNumber)) {
                                        break;
                                    }
                                }
                                // A known tag read on the main menu opens that asset's review
                                // screen exactly as a tap in the asset list would; an unknown tag
                                // is ignored.
                                if (index < assetArrayListFiltered.size()) {
                                    onFragmentInteraction(cv.FRAGMENT_ASSETLIST,cv.ACTION_DETAILS,index,null);
                                }
                                    break;
                            case cv.FRAGMENT_SETUP:
                                Log.d(TAG, "handleMessage: for FRAGMENT_SETUP");
                                // The format pads the code to 3 and the number to 12 characters
                                // with no decimals, e.g. Tag=982 123456789012.
                                setupFragmentLogUpdate(String.format("Tag=%3.0f %12.0f", data.getDouble("tagCode"), data.getDouble("tagNumber")),Color.BLACK, Color.GREEN);
                                break;
                            case cv.FRAGMENT_SCAN:
                                Log.d(TAG, "handleMessage: for FRAGMENT_SCAN");
                                // The toast only warns; addNewGatesTag still refuses the reading
                                // when the position is missing or stale.
                                if (!gps_flag) {
                                    Toast.makeText(context, R.string.message_requireGPSandBTon, Toast.LENGTH_LONG).show();
                                }
                                addNewGatesTag(localTagCode, localTagNumber);
                                break;
                            case cv.FRAGMENT_NEW_ASSET:
                                Log.d(TAG, "handleMessage: for FRAGMENT_NEW_ASSET");
                                if (newAssetFragment != null) {
                                    // findAssetIdByTag tells the new asset screen whether this tag
                                    // already belongs to an asset.
                                    newAssetFragment.tagData(localTagCode, localTagNumber, dbh.findAssetIdByTag(localTagCode, localTagNumber));
                                }
                                break;
                            case cv.FRAGMENT_WEIGHTING:
                                Log.d(TAG, "handleMessage: for FRAGMENT_WEIGHTING");

                                // Without a current position the tag is not passed to the weighing
                                // screen at all, unlike the scan case where it still reaches
                                // addNewGatesTag.
                                if (!gps_flag) {
                                    Toast.makeText(context, R.string.message_requireGPSandBTon, Toast.LENGTH_LONG).show();
                                }
                                if (weightingFragment != null) {
                                    if (gps_flag) {
                                        weightingFragment.updateTag(localTagCode, localTagNumber);
                                    }
                                }
                                break;
                            case cv.FRAGMENT_ONEASSETREVIEW:
                                // Same tag search as for the main menu, over the filtered list.
                                for (index = 0; index < assetArrayListFiltered.size(); index++) {
                                    if ((assetArrayListFiltered.get(index).rfidcode1 == localTagCode & assetArrayListFiltered.get(index).rfidnumber1 == localTagNumber) ||
                                            (assetArrayListFiltered.get(index).rfidcode2 == localTagCode & assetArrayListFiltered.get(index).rfidnumber2 == localTagNumber)) {
                                        break;
                                    }
                                }
                                // only a tag that is not in the filtered list is passed on, together with its data
                                if (index >= assetArrayListFiltered.size()) {
                                    // currentAssetIndex, not the search index, is passed, so the
                                    // unknown tag is offered as an extra tag for the asset on
                                    // screen; data carries the tag code and number into the
                                    // dialog.
                                    onFragmentInteraction(cv.FRAGMENT_ONEASSETREVIEW, cv.ACTION_ADD,currentAssetIndex,data);
                                }
                                break;
                            case cv.FRAGMENT_ASSETLIST:
                                for (index = 0; index < assetArrayListFiltered.size(); index++) {
                                    if ((assetArrayListFiltered.get(index).rfidcode1 == localTagCode & assetArrayListFiltered.get(index).rfidnumber1 == localTagNumber) ||
                                            (assetArrayListFiltered.get(index).rfidcode2 == localTagCode & assetArrayListFiltered.get(index).rfidnumber2 == localTagNumber)) {
                                        break;
                                    }
                                }
                                // On the asset list a known tag opens its review screen; an
                                // unknown tag is ignored.
                                if (index < assetArrayListFiltered.size()) {
                                    onFragmentInteraction(cv.FRAGMENT_ASSETLIST,cv.ACTION_DETAILS,index,null);
                                }
                                break;
                            case cv.FRAGMENT_MILK:
                                Log.d(TAG, "handleMessage: for FRAGMENT_MILK");
                                if (!gps_flag) {
                                    Toast.makeText(context, R.string.message_requireGPSandBTon, Toast.LENGTH_LONG).show();
                                }
                                    if (milkProductionFragment != null) {
                                        if (gps_flag) {
                                            // Nickname and passport number come from the full
                                            // asset list and are empty strings for an unknown tag.
                                            milkProductionFragment.updateTag(localTagCode, localTagNumber, getNicknameByRfid(localTagCode, localTagNumber), getPassportnoByRfid(localTagCode, localTagNumber));
                                        }
                                    }
                                break;
                            case cv.FRAGMENT_VACCINATION:
                                Log.d(TAG, "handleMessage: for FRAGMENT_VACCINATION");
                                if (!gps_flag) {
                                    Toast.makeText(context, R.string.message_requireGPSandBTon, Toast.LENGTH_LONG).show();
                                } else {
                                    // The vaccine name is read from the screen's text field at the
                                    // moment of each reading, so editing the field between
                                    // readings records a different vaccine.
                                    EditText editText = findViewById(R.id.vaccinationFragment_vaccineNameEditText);
                                    String vaccineName = editText.getText().toString();
                                    addNewVaccinationTag(localTagCode, localTagNumber,vaccineName);
                                }
                                break;
                            case cv.FRAGMENT_DEATHREPORT:
                                if (!gps_flag) {
                                    Toast.makeText(context, R.string.message_requireGPSandBTon, Toast.LENGTH_LONG).show();
                                } else {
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
                // Code 200 carries a topic (Bluetooth, GPS or Internet) and a state string;
                // onActivityResult forwards the reader's states here. A state not listed under its
                // topic is ignored.
                case 200:
                    String topic = data.getString("device");
                    String state = data.getString("state");
                    switch (topic) {
                        case "Bluetooth":
                            switch (state) {
                                case "Connected":
                                    bt_flag = true;
                                    StatusChange("Bluetooth", "BT: OK", Color.WHITE, Color.GREEN);
                                    break;
                                case "Error":
                                    bt_flag = false;
                                    StatusChange("Bluetooth", "ERROR", Color.WHITE, Color.RED);
                                    break;
                            }
                            break;
                        case "GPS":
                            switch (state) {
                                case "Ready":
                                    StatusChange("GPS", "GPS:READY", Color.GREEN, Color.YELLOW);
                                    break;
                                // ConnectRequest opens the system location settings so the user
                                // can turn location on; the status shows an unknown state until a
                                // later message.
                                case "ConnectRequest":
                                    //надо разобраться с этой строкой

                                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(intent);

                                    StatusChange("GPS", "GPS:???", Color.GREEN, Color.YELLOW);
                                    break;
                                case "On":
                                    StatusChange("GPS", "GPS: FIX", Color.WHITE, Color.GREEN);
                                    setupFragmentLogUpdate(data.getString("GPSString"), Color.BLACK, Color.WHITE);
                                    // The position is taken from the tracker's field, not from the
                                    // message bundle.
                                    lastLocation = gpsTracker.lastLocation;

                                    // The new-farm alert needs three things: the nearest farm lies
                                    // beyond cv.GPS_MAX_DISTANCE_TO_FARM, the new farm screen is
                                    // not active, and the alert has not been raised since the last
                                    // GPS switch-on. With no farms refreshFarmsDistances returns
                                    // -1.0, and when that is not above the limit the else branch
                                    // raises the alert because the list is empty.
                                    if ((refreshFarmsDistances(lastLocation)>cv.GPS_MAX_DISTANCE_TO_FARM) &&  //ближайшее хозяйство далеко
                                        (((newFarmAddFragment == null) || (activeFragmentCode != cv.FRAGMENT_NEWFARM)) &&
                                                (!newFarmRequested))
                                            ) {
                                        //добавить запрос на регистрацию нового хозяйства
                                            newFarmRequested = true;
                                            showAddNewFarmAlert();
                                    } else
                                    {
                                        if (!farmArrayList.isEmpty()) {
                                            // refreshFarmsDistances has just sorted the list, so
                                            // index 0 is the nearest farm.
                                            farmName = farmArrayList.get(0).name;
                                        } else {
                                            showAddNewFarmAlert();
                                        }
                                    }
                                    // Selects the nearest farm in the setup screen's spinner when
                                    // that view exists.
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
                            switch (state) {
                                // Reloads farms, assets and orders from the database and rebuilds
                                // both filters, which drops any filter selection the user had
                                // made.
                                case "Ready":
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
                    // If loading or saving fails, bitmap stays null, and photoFragment is left
                    // as it was. photoUri and pictureFileName must already be set before code 300
                    // is sent.
                    Bitmap bitmap=null;
                    Log.d(TAG, "handleMessage: photo");
                    try {
                        // getBitmap loads the full-size image the camera wrote to photoUri;
                        // saveImageToStorage then stores a 400 by 400 copy named after
                        // pictureFileName, and a failed save discards the bitmap.
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), photoUri);
                        if (!saveImageToStorage(bitmap,pictureFileName)) bitmap = null;
                    } catch (FileNotFoundException e) {
                        Log.d(TAG, "onActivityResult: photo: file not found exception");
                        e.printStackTrace();
                    } catch (IOException e) {
                        Log.d(TAG, "onActivityResult: photo: ioexception");
                        e.printStackTrace();
                    }
                    // The photo is used only when it was loaded and saved, while the photo
                    // screen (10025) is active. Otherwise it is not shown.
                    if (activeFragmentCode == cv.FRAGMENT_PHOTO && bitmap != null) {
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
            // The base Handler's handleMessage does nothing, so this call has no effect on
            // routing.
            super.handleMessage(msg);
        }
    };

    /**
     * State of a tag being typed as digits: the digit count and the code and number built so far.
     * onKeyUp, keyboardTagNo and the reset runnable are the only writers.
     */
    private int keyboardTagCounter;
    private double keyboardTagCode;
    private double keyboardTagNumber;
    private Handler resetKeyboardCountersHandler = new Handler();
    /**
     * First runs 2 seconds after onCreate and then every 3 seconds, clearing any partly typed tag
     * each time, so a 15-digit entry split by a reset starts over from the digits that follow it.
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
     * Registered by switchBluetoothOn. When the adapter reaches STATE_ON it registers the bond
     * receiver and starts discovery, which covers the case where the user first had to enable
     * Bluetooth in the system dialog.
     */
    private final BroadcastReceiver bluetoothStateBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "BluetoothAdapter.ACTION_STATE_CHANGED: ...");
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // ERROR is the default when the extra is missing, which reaches the default branch
                // and is only logged.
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
                                IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                                registerReceiver(bluetoothDeviceBondBroadcastReceiver, filter);
                                bluetoothDeviceBondBroadcastReceiverRegistered = true;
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

    /**
     * Timer task that starts a database download from the last download time saved in shared
     * preferences; it runs on the timer's background thread.
     */
    public class DBUpdaterTimerTask extends TimerTask
    {
        Context context;
        String userLoginName;
        Handler handler;

        /**
         * Must be called before the task is scheduled, because run reads the context field.
         */
        public void init(Context current_context, String current_userLoginName, Handler current_handler){
            context = current_context;
            userLoginName = current_userLoginName;
            handler = current_handler;
        }

        @Override
        public void run()
        {
            Log.d("MyLog", "DBUpdaterTimerTask: run: started");
            // Reads 0 when no download time has been saved yet, and that 0 is passed to the
            // downloader as the starting time.
            long dbUpdatedTimestamp = context.getSharedPreferences(cv.SHARED_PREFERENCES_FILENAME, Context.MODE_PRIVATE).getLong("dbUpdatedTimestampLong",0);
            // The outer msgHandler is passed, so whatever the downloader posts is handled on the
            // main thread.
            new DataDownloaderFenteLioKz(context, dbUpdatedTimestamp, userLoginName, msgHandler).execute((Void) null);
        }
    }

    // lists found devices and connects to the saved one or to the one picked in the list
    private final BroadcastReceiver bluetoothFoundBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("MyLog: MainActivity:", "BluetoothDevice.ACTION_FOUND: ...");
            if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Each ACTION_FOUND appends the device and rebuilds the adapter over the whole
                // list.
                bluetoothDevices.add(device);
                Log.d("MyLog: MainActivity:", "bluetoothFoundBroadcastReceiver: new device: name = " + device.getName() + ", adr = " + device.getAddress());
                deviceListAdapter = new DeviceListAdapter(context, R.layout.device_adapter_view, bluetoothDevices);
                // The setup screen's list view may not have been looked up yet when the first
                // device is reported.
                if (devicesListView == null) {
                    devicesListView = findViewById(R.id.setupFragment_DevicesListView);
                }
                devicesListView.setAdapter(deviceListAdapter);
                StatusChange("Bluetooth", "READY...", Color.GREEN, Color.YELLOW);
                // A found device that matches the saved reader connects at once, without a tap.
                if (bluetoothDeviceInfo.equals(device)) {
                    ConnectToBluetoothDevice(device);
                }
                // The click listener is set again for each found device; tapped positions index
                // bluetoothDevices.
                devicesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Discovery is stopped before connecting or pairing.
                        bluetoothAdapter.cancelDiscovery();
                        Log.d("MyLog: MainActivity:", "devicesListView.OnItemClickListener: ");
                        Log.d("MyLog: MainActivity:", "devicesListView.OnItemClickListener: device name = " + bluetoothDevices.get(position).getName() + ", address = " + bluetoothDevices.get(position).getAddress());
                        // A bonded device connects and is saved as the reader. An unbonded one
                        // starts pairing through createBond, which needs API 19, hence the
                        // JELLY_BEAN_MR2 test; bluetoothDeviceBondBroadcastReceiver then connects
                        // once bonding completes.
                        if (bluetoothDevices.get(position).getBondState() == BluetoothDevice.BOND_BONDED) {
                            Log.d("MyLog: MainActivity:", "devicesListView.OnItemClickListener: Already bonded");
                            bluetoothDevice = bluetoothDevices.get(position);
                            ConnectToBluetoothDevice(bluetoothDevice);
                            bluetoothDeviceInfo.save(getApplicationContext(), bluetoothDevice.getName(), bluetoothDevice.getAddress());
                        }
                        else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            Log.d("MyLog: MainActivity:", "trying to pair");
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
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    Log.d("MyLog: MainActivity:", "BluetoothDevice.ACTION_BOND_STATE_CHANGED: BOND_BONDED");
                    // The newly bonded device becomes the current device before the connection
                    // starts.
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


    /**
     * Builds the activity in order: fragment references and id seeds, context and database, login
     * extras, the main menu screen, Bluetooth objects and receivers, status bar, session lists,
     * database lists and filters, the optional immediate download, the periodic timer, connection
     * flags, the keyboard reset, storage permission and the pictures folder.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("MyLog: MainActivity:", "MainActivity.onCreate: ");

        // References start null so the first visit to each screen creates its fragment.
        weightingFragment = null;
        milkProductionFragment = null;
        scanFragment = null;
        newFarmAddFragment = null;
        setupFragment = null;
        oneAssetReviewFragment = null;
        assetListFragment = null;
        mainMenuFragment = null;

        // Starting ids used until the database is read; refreshArrayLists below replaces them.
        nextNewAssetId = cv.NEW_ASSET_MIN_ID;
        nextNewFarmId = cv.NEW_FARM_MIN_ID;
        newFarmRequested = false;
        nextNewOrderId = cv.NEW_ORDER_MIN_ID;
        nextInspectorId = cv.NEW_INSPECTOR_MIN_ID;

        // Time zone used to print the date in the scan and vaccination headers.
        timeZone = Calendar.getInstance().getTimeZone();
        context = getApplicationContext();
        dbh = DatabaseHelper.getInstance(this);

        // The launching intent must carry extras with loginName; internetConnectionOk is the
        // string true or false and defaults to false.
        Bundle extras = getIntent().getExtras();
        userLoginName = extras.getString("loginName");
        String internetConnectionOk = extras.getString("internetConnectionOk","false");

        setContentView(R.layout.activity_main);

        // The main menu is added without addToBackStack, so it stays as the bottom screen that
        // every other screen pops back to.
        mainMenuFragment = new MainMenuFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.mainActivityFrameLayout, mainMenuFragment );
        activeFragmentCode = cv.FRAGMENT_MAINMENU;
        fragmentTransaction.commit();

        bluetoothDeviceInfo = new BluetoothDeviceInfo(context);

        // Null on a device without Bluetooth; onCreate, onResume, switchBluetoothOn and the state
        // receiver test it before use.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        bluetoothDevices = new ArrayList<>();

        bluetoothStateBroadcastReceiverRegistered = false;
        bluetoothFoundBroadcastReceiverRegistered = false;
        bluetoothDeviceBondBroadcastReceiverRegistered = false;

        // The bond receiver is registered only when an adapter exists and is enabled at creation
        // (onResume does the same on return). The flag records this so onPause unregisters it
        // only when it was registered.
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

        // The companion association request is only built and logged here; nothing below depends
        // on its result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("MyLog: MainActivity:", "onCreate: Android version is >= 26");

            companionDeviceManager = getSystemService(CompanionDeviceManager.class);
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

        // Bluetooth and GPS start red until their services report; the Internet cell follows the
        // login screen's result.
        StatusChange("Bluetooth", "BT: OFF", Color.WHITE, Color.RED);
        StatusChange("GPS", "GPS:OFF", Color.WHITE, Color.RED);
        if ( internetConnectionOk.equals("true") ) {
            StatusChange("Internet", "READY", Color.WHITE, Color.GREEN);
        } else {
            StatusChange("Internet", "OFFLINE", Color.WHITE, Color.RED);
        }


        // Session lists are created only when absent, each with its counters at zero.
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

        // Lists are read first because both filter builders read assetArrayList, orderArrayList,
        // farmArrayList and farmName.
        refreshArrayLists();
        resetOrderListFilter();
        resetAssetListFilter();

        // An immediate download runs only when the login screen reported a connection; otherwise
        // the timer's first run is the first download.
        if ( internetConnectionOk.equals("true") ) {
            updateDatabase();
        }

        // The task holds the context and login name it needs when it runs on the timer thread.
        DBUpdaterTimerTask dbUpdaterTimerTask = new DBUpdaterTimerTask();
        dbUpdaterTimerTask.init(context,userLoginName,msgHandler);
        // Timer(true) uses a daemon thread. 600*1000 ms is 10 minutes, both as the first delay and
        // as the repeat period, so the first timed download comes 10 minutes after onCreate. The
        // immediate download is the updateDatabase call above, made only when online. onDestroy
        // cancels it.
        dbUpdaterTimer = new Timer(true);
        dbUpdaterTimer.schedule(dbUpdaterTimerTask,cv.DBUPDATERTASK_INITIALDELAY,cv.DBUPDATERTASK_PERIOD);

        if ( lastLocation != null ) {
            refreshFarmsDistances(lastLocation);
        }

        // Sets gps_flag and inet_flag before the first screen interaction.
        updateConnectionStatus();
        btservice_flag = false;

        keyboardTagCode = 0.0;
        keyboardTagNumber = 0.0;
        keyboardTagCounter=0;
        // Starts the 3-second cycle that clears partly typed tags.
        resetKeyboardCountersHandler.postDelayed(resetKeyboardCountersRunnable, 2000);

        // The permission answer arrives asynchronously; createCheckDirectories below runs at once
        // either way, using the app-specific external pictures folder.
        if (context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) {
            requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, cv.INTENT_REQUEST_WRITEEXTERNALSTORAGE_PERMISSION);
        }
        if (!createCheckDirectories()) {
            Log.d("MyLog: MainActivity:", "onCreate: directories fail");
        }
        else {
            Log.d("MyLog: MainActivity:", "onCreate: directories OK");
        }

        newPhotoAvailable=false;
    }  // onCreate

    /**
     * Creates an empty jpg in photoPath for the camera to fill and records its name stem in
     * pictureFileName. Returns null when the storage permission is missing below API 29 (after
     * requesting it) or when the folder cannot be made.
     */
    private File createImageFile(int assetId) throws IOException{

        if((context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) && (  Build.VERSION.SDK_INT < 29) ) {
            Log.d("MyLog: MainActivity:", "createImageFile: permission denied");
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, cv.INTENT_REQUEST_WRITEEXTERNALSTORAGE_PERMISSION);
        }
        else {

            if (createCheckDirectories()) {
                if (photoPath != null) {
                    // The stem is the asset id padded to ten digits, an underscore and a
                    // yyyyMMddHHmmss stamp: asset 42 gives 0000000042_ followed by 14 digits.
                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    String imageFileName = String.format("%010d_", assetId) + timeStamp;
                    Log.d("MyLog: MainActivity:", "createImageFile: photoPath = " + photoPath.toString());
                    Log.d("MyLog: MainActivity:", "createImageFile: imageFileName=" + imageFileName);

                    // createTempFile inserts random characters between the stem and .jpg, so the
                    // file on disk has a longer name than pictureFileName; the copy written by
                    // saveImageToStorage is named after the stem.
                    File image = File.createTempFile(imageFileName, ".jpg", photoPath);
                    Log.d("MyLog: MainActivity:", "createImageFile: photoName=" + imageFileName);
                    pictureFileName = imageFileName;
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
        return null;
    }


    /**
     * Starts the camera app with EXTRA_OUTPUT pointing at a new file through the FileProvider; the
     * result returns to onActivityResult under cv.INTENT_REQUEST_IMAGE_CAPTURE. Below API 23
     * nothing happens, and without camera permission it only requests it, so the user taps again
     * after granting.
     */
    private void takePictureIntentSender(int assetId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                Log.d("MyLog: MainActivity:", "takePictureIntentSender: sending intent to take photo");
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                File pFile = null;
                try {
                    // Any exception while creating the file, including a null result reaching
                    // getAbsolutePath, is logged and leaves pFile null.
                    pFile = createImageFile(assetId);
                    Log.d("MyLog: MainActivity:", "takePictureIntentSender: pFile = " + pFile.getAbsolutePath());
                }
                catch (Exception e) {
                    Log.d("MyLog: MainActivity:", "takePictureIntentSender:  file creating Exception:" + e.toString());
                }
                if (pFile != null) {
                    try {
                        // The content Uri lets the camera app write into the app's folder; the
                        // authority string must match the FileProvider declared for this app.
                        photoUri = FileProvider.getUriForFile(this,
                                "kz.fentelio.almaz.FileProvider",
                                pFile);
                        Log.d("MyLog: MainActivity:", "takePictureIntentSender: photoUri=" + photoUri.toString());
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        startActivityForResult(takePictureIntent, cv.INTENT_REQUEST_IMAGE_CAPTURE);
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
                requestPermissions(new String[]{Manifest.permission.CAMERA}, cv.INTENT_REQUEST_CAMERA_PERMISSION);
                Log.d("MyLog: MainActivity:", "takePictureIntentSender: camera is not available");
            }
        }
    }  // takePictureIntentSender

    @Override
    protected void onResume() {
        super.onResume();

        // The bond receiver that onPause unregisters is registered again, as in onCreate.
        if (!bluetoothDeviceBondBroadcastReceiverRegistered && bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            registerReceiver(bluetoothDeviceBondBroadcastReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
            bluetoothDeviceBondBroadcastReceiverRegistered = true;
        }
    }  // onResume

    /**
     * All three receivers are released while paused; onResume registers only the bond receiver
     * again, so discovery and state listening restart through the setup screen.
     */
    @Override
    protected void onPause() {
        super.onPause();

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

    /**
     * Recomputes gps_flag from the age of lastLocation and inet_flag from a host lookup; called at
     * the start of every onFragmentInteraction and once in onCreate.
     */
    private void updateConnectionStatus()
    {
        if (lastLocation!=null)
        {
            // A position exactly at the limit age counts as stale here, while the add-reading
            // methods accept it, since they reject only ages above the limit.
            if ( (System.currentTimeMillis() - lastLocation.getTime()) < cv.GPS_MAX_TIME_DIFFERENCE ) {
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
            // The host part of the address string returned by cv.serverUrl is resolved with
            // InetAddress.getByName; any exception, including a failed lookup, leaves inet_flag
            // false.
            String ipAddr = Uri.parse(cv.serverUrl(context, "https://www.farm-service.example/")).getHost();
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
        // The timer is cancelled first so no further download starts; stopping the tracker ends
        // GPS messages to msgHandler.
        dbUpdaterTimer.cancel();
        super.onDestroy();
        if (gpsTracker != null) {
            gpsTracker.stopTracking();
        }
    }  // onDestroy

    /**
     * Reached from the main menu's back action: sets the result, closes and clears the database
     * helper, then finishes the activity.
     */
    public void closeApp()
    {
        setResult(cv.RESULT_OK,null);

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
            // Enter discards a partial tag, digits 0 to 9 are appended through keyboardTagNo, and
            // any other key discards the partial tag and goes to the base class for its default
            // handling; handled keys return true.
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
        // Typing 982000123456789: the first three digits make keyboardTagCode 982, the next twelve
        // make keyboardTagNumber 123456789 with leading zeros dropped, and the fifteenth digit
        // posts both to msgHandler as a TAG_RESULT_OK message and clears the state. A double holds
        // twelve decimal digits exactly, so no digit is lost.
        if(keyboardTagCounter < 3) {
            keyboardTagCode *= 10.0;
            keyboardTagCode += n;
        } else {
            keyboardTagNumber *= 10.0;
            keyboardTagNumber += n;
        }
        keyboardTagCounter++;
        if (keyboardTagCounter>=15) {
            Bundle bundle = new Bundle(2);
            bundle.putDouble("tagCode", keyboardTagCode);
            bundle.putDouble("tagNumber", keyboardTagNumber);
            Message msg = msgHandler.obtainMessage();
            msg.setData(bundle);
            msg.what = TAG_RESULT_OK;
            msgHandler.sendMessage(msg);
            keyboardTagCounter = 0;
            keyboardTagCode = 0.0;
            keyboardTagNumber = 0.0;
        }
    }  // keyboardTagNo

    /**
     * Central dispatcher: senderCode picks the screen, actionCode the request, assetIndex an index
     * whose list depends on the screen (filtered assets, scan readings, filtered orders or
     * inspectors), and bundle carries screen data. It calls itself for chained steps, such as the
     * asset list's add action opening the new asset screen.
     */
    @Override
    public void onFragmentInteraction(int senderCode, int actionCode, int assetIndex, Bundle bundle){

        Log.d("MyLog: MainActivity:","onFragmentInteraction: sender=" + senderCode
                + ", action=" + actionCode + ", assetIndex=" + assetIndex);

        // Flags are refreshed first so each branch below sees the current position age and network
        // result.
        updateConnectionStatus();

        switch (senderCode){

            case cv.FRAGMENT_MAINMENU: // main menu
                // Back on the main menu closes the activity through closeApp.
                if (actionCode == cv.ACTION_BACK) {
                    closeApp();
                } else {
                    // change to new fragment
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // For the main menu the action code names the screen to open; each case
                    // replaces the frame content and sets activeFragmentCode so later tag readings
                    // reach that screen.
                    switch (actionCode) {
                        case cv.FRAGMENT_SETUP: { // setup
                            if (setupFragment == null) {
                                setupFragment = new SetupFragment();
                            }
                            transaction.replace(R.id.mainActivityFrameLayout, setupFragment, "FRAGMENT_SETUP");
                            activeFragmentCode = cv.FRAGMENT_SETUP;
                            break;
                        }

                        case cv.FRAGMENT_ASSETLIST:{ // asset list
                            if (assetListFragment == null) {
                                assetListFragment = new AssetListFragment();
                            }
                            transaction.replace(R.id.mainActivityFrameLayout, assetListFragment, "FRAGMENT_ASSETLIST");
                            activeFragmentCode = cv.FRAGMENT_ASSETLIST;
                            break;
                        }

                        case cv.FRAGMENT_WEIGHTING: { // weighting
                            if (weightingFragment == null) {
                                weightingFragment = new WeightingFragment();
                            }
                            transaction.replace(R.id.mainActivityFrameLayout, weightingFragment, "FRAGMENT_WEIGHTING");
                            activeFragmentCode = cv.FRAGMENT_WEIGHTING;
                            break;
                        }

                        // Opening the new asset screen first runs the setup actions ACTION_ON and
                        // ACTION_GPSON through recursive calls, which start Bluetooth discovery or
                        // the enable dialog and a new GPS tracker before the screen appears.
                        case cv.FRAGMENT_NEW: { // new asset
                            // new asset fragment requires bluetooth & gps
                            onFragmentInteraction(cv.FRAGMENT_SETUP, cv.ACTION_ON, -1, null);
                            onFragmentInteraction(cv.FRAGMENT_SETUP, cv.ACTION_GPSON, -1, null);

                            if (newAssetFragment == null) {
                                newAssetFragment = new NewAssetFragment();
                            }
                            transaction.replace(R.id.mainActivityFrameLayout, newAssetFragment, "FRAGMENT_NEW_ASSET");
                            // The screen is stored under FRAGMENT_NEW_ASSET, the code the tag
                            // router and updateActiveFragmentCode use, although the menu action is
                            // FRAGMENT_NEW.
                            activeFragmentCode = cv.FRAGMENT_NEW_ASSET;
                            break;
                        }

                        case cv.FRAGMENT_ORDERSLIST: { // orders list
                            if (ordersListFragment == null) {
                                ordersListFragment = new OrdersListFragment();
                            }
                            transaction.replace(R.id.mainActivityFrameLayout, ordersListFragment, "FRAGMENT_ORDERSLIST");
                            activeFragmentCode = cv.FRAGMENT_ORDERSLIST;
                            break;
                        }

                        case cv.FRAGMENT_VACCINATION: { // vaccination

                            if (vaccinationFragment == null) {
                                vaccinationFragment = new VaccinationFragment();
                            }
                            transaction.replace(R.id.mainActivityFrameLayout, vaccinationFragment, "FRAGMENT_VACCINATION");
                            activeFragmentCode = cv.FRAGMENT_VACCINATION;
                            break;
                        }

                        case cv.FRAGMENT_INSPECTORS: { // inspectors

                            if (inspectorsFragment == null) {
                                inspectorsFragment = new InspectorsFragment();
                            }
                            transaction.replace(R.id.mainActivityFrameLayout, inspectorsFragment, "FRAGMENT_INSPECTORS");
                            activeFragmentCode = cv.FRAGMENT_INSPECTORS;
                            break;
                        }

                        case cv.FRAGMENT_MILK: { // milk

                            if (milkProductionFragment == null) {
                                milkProductionFragment = new MilkProductionFragment();
                            }
                            transaction.replace(R.id.mainActivityFrameLayout, milkProductionFragment, "FRAGMENT_MILK");
                            activeFragmentCode = cv.FRAGMENT_MILK;
                            break;
                        }

                        case cv.FRAGMENT_DEATHREPORT: { // death report

                            if (deathReportFragment == null) {
                                deathReportFragment = new DeathReportFragment();
                            }
                            transaction.replace(R.id.mainActivityFrameLayout, deathReportFragment, "FRAGMENT_DEATHREPORT");
                            activeFragmentCode = cv.FRAGMENT_DEATHREPORT;
                            break;
                        }

                        case cv.FRAGMENT_UPDATE:{ // database update
                            // Starts a download and clears the session lists without changing the
                            // screen; the empty transaction is still committed.
                            updateDatabase();
                            break;
                        }

                        case cv.FRAGMENT_SCAN:{ // scan

                            if (scanFragment == null) {
                                scanFragment = new ScanFragment();
                            }
                            transaction.replace(R.id.mainActivityFrameLayout,scanFragment, "FRAGMENT_SCAN");
                            activeFragmentCode = cv.FRAGMENT_SCAN;

                            break;
                        }

                        case cv.ON_VIEW_CREATED: {
                            // nothing to open
                            break;
                        }

                        default: {
                            Log.d("MyLog: MainActivity:","onFragmentInteraction: actionCode not handled properly! - error");
                            break;
                        }

                    }

                    // Runs for every menu action that reaches here, including database update,
                    // 80002 and unknown codes. Those queue no replace, so they add no back stack
                    // entry.
                    if (!transaction.isEmpty()) transaction.addToBackStack(null);
                    transaction.commit();
                }
                break;
            case cv.FRAGMENT_SETUP:
                // action code
                // 80001 - bluetooth_discovery_off

                // 80002 - setupFragment initialization
                // 80101 - switch bluetooth on
                // 80104 - back button pressed
                // 80106 - gps switched on
                // 80108 - database update button pressed
                // 80117 - kill all data button pressed
                // 80119 - new farm button

                switch (actionCode){

                    // Releases the receivers when the setup screen detaches, so no discovery or
                    // bond events arrive while other screens are shown.
                    case cv.ON_DETACH:{
                        // unregister bluetooth broadcast receivers
                        if (bluetoothStateBroadcastReceiverRegistered) {
                            unregisterReceiver(bluetoothStateBroadcastReceiver);
                            bluetoothStateBroadcastReceiverRegistered=false;
                        }
                        if (bluetoothFoundBroadcastReceiverRegistered) {
                            unregisterReceiver(bluetoothFoundBroadcastReceiver);
                            bluetoothFoundBroadcastReceiverRegistered=false;
                        }
                        if (bluetoothDeviceBondBroadcastReceiverRegistered) {
                            unregisterReceiver(bluetoothDeviceBondBroadcastReceiver);
                            bluetoothDeviceBondBroadcastReceiverRegistered=false;
                        }
                        break;
                    }


                    case cv.ON_VIEW_CREATED:{
                        // setupFragment initialized (created)
                        devicesListView = findViewById(R.id.setupFragment_DevicesListView); // listview of other BT devices

                        // The bond receiver that 80001 unregisters when the screen is left is
                        // registered again, as in onCreate.
                        if (!bluetoothDeviceBondBroadcastReceiverRegistered && bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                            registerReceiver(bluetoothDeviceBondBroadcastReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
                            bluetoothDeviceBondBroadcastReceiverRegistered = true;
                        }

                        // device array adapter for farms initialization
                        if ((farmDropDownListArrayAdapter == null) &&
                                (farmArrayList != null) && (!farmArrayList.isEmpty())) {
                            // Built once, on the first setup visit with a non-empty farm list. It
                            // wraps farmArrayList itself, so later sorting and reloads of that
                            // list reach the spinner through notifyDataSetChanged.
                            Log.d("MyLog: MainActivity:", "FRAGMENT_SETUP: ON_VIEW_CREATED: farmDropDownListArrayAdapter creation...");
                            farmDropDownListArrayAdapter = new FarmDropDownListArrayAdapter(this,  R.layout.farm_dropdownitem_layout, farmArrayList);
                        }else{
                            if (farmDropDownListArrayAdapter != null)
                                Log.d("MyLog: MainActivity:", "FRAGMENT_SETUP: ON_VIEW_CREATED: adapter exists");
                            if (farmArrayList == null)
                                Log.d("MyLog: MainActivity:", "FRAGMENT_SETUP: ON_VIEW_CREATED: farmListArray is null");
                            if (farmArrayList != null && farmArrayList.isEmpty())
                                Log.d("MyLog: MainActivity:", "FRAGMENT_SETUP: ON_VIEW_CREATED: farnListArray is empty");
                        }

                        // list for drop down menu
                        if (farmDropDownListArrayAdapter != null){
                            // The spinner is given the adapter only when one exists; with no farms
                            // the spinner stays empty.
                            farmDropDownListArrayAdapter.setDropDownViewResource(R.layout.farm_dropdownitem_layout);
                            Spinner farmSelectionSpinner = findViewById(R.id.setupFragment_FarmSelectionSpinner);
                            farmSelectionSpinner.setAdapter(farmDropDownListArrayAdapter);
                        }

                        break;
                    }

                    // Back pattern shared by the screens below: recompute activeFragmentCode, pop
                    // the back stack at once, then drop the fragment reference so the next visit
                    // builds a fresh instance.
                    case cv.ACTION_BACK:{
                        Log.d("MyLog: MainActivity:", "FRAGMENT_SETUP: ACTION_BACK:...");
                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        setupFragment = null;
                        break;
                    }

                    case cv.ACTION_ON:{
                        switchBluetoothOn();
                        break;
                    }

                    case cv.ACTION_GPSON:{
                        // Clearing newFarmRequested lets the next GPS On message raise the
                        // new-farm alert again.
                        newFarmRequested = false;
                        switchGpsOn();
                        break;
                    }

                    case cv.ACTION_NEWFARM:{
                        Log.d("MyLog: MainActivity:", "FRAGMENT_SETUP: ACTION_NEWFARM:");
                        loadNewFarmFragment();
                        break;
                    }

                    case cv.ACTION_DBUPDATE:{
                        Log.d("MyLog: MainActivity:", "FRAGMENT_SETUP: ACTION_DBUPDATE:");
                        updateDatabase();
                        break;
                    }

                    // Erases every table and reloads the now empty database lists; the session
                    // lists and both filters are left as they were.
                    case cv.ACTION_KILL: {
                        Log.d("MyLog: MainActivity:","onFragmentInteraction: FRAGMENT_SETUP: ACTION_KILL: cleaning data from all tables..");
                        // erase all tables
                        dbh.cleanAllTablesData();
                        refreshArrayLists();
                        break;
                    }

                    default: {
                        Log.d("MyLog: MainActivity:","FRAGMENT_SETUP: actionCode not handled properly! - error");
                        break;
                    }

                }// switch
                break;

            case cv.FRAGMENT_SCAN: {

                switch (actionCode) {

                    case cv.ACTION_BACK: {
                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        scanFragment = null;
                        break;
                    }

                    case cv.ACTION_INIT:{
                        // The toast only warns; the scan screen still initialises.
                        if (!gps_flag || !bt_flag)
                            //double check
                            Toast.makeText(this.context, R.string.message_requireGPSandBTon, Toast.LENGTH_LONG).show();

                        // user activity fragment initialization
                        ((TextView) findViewById(R.id.scanFragment_InspetorTextView)).setText("User: " + userLoginName);

                        //get reference for listview of scan data
                        scanTagsListView = findViewById(R.id.scanFragment_TagsListView);
                        // array adapter
                        tagReadingDataAdapterInit();
                        // Counts, date and farm are shown, and the list redraws if its adapter
                        // exists.
                        scanFragment_RefreshGatesTagListView();
                        break;
                    }

                    case cv.ACTION_DETAILS: {
                        // details are shown only for a tag with an order
                        if ((tagReadingDataArrayList.get(assetIndex).ordertovisit != -1)
                                || (tagReadingDataArrayList.get(assetIndex).ordertokill != -1)
                                || (tagReadingDataArrayList.get(assetIndex).ordertomove != -1)
                                || (tagReadingDataArrayList.get(assetIndex).orderother != -1) ) {

                            // assetIndex here is a position in tagReadingDataArrayList, newest
                            // first; an order field other than -1 means checkOrders matched that
                            // kind of order for the tag.
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            if (ordersForAssetFragment == null){
                                ordersForAssetFragment = new OrdersForAssetFragment();
                            }
                            transaction.addToBackStack("Scan");
                            transaction.replace(R.id.mainActivityFrameLayout, ordersForAssetFragment, "FRAGMENT_ORDERFORASSET");
                            // commit only schedules the transaction, so detailsText set right
                            // after still reaches the fragment before its views are built on a
                            // later pass of the main thread.
                            transaction.commit();

                            // ordersforAssetFragment must be initialized
                            ordersForAssetFragment.detailsText = getOrdersTextForTag(tagReadingDataArrayList.get(assetIndex));
                        }
                        break;
                    }

                    default: {
                        Log.d("MyLog: MainActivity:","FRAGMENT_SCAN: actionCode not handled properly! - error");
                        break;
                    }

                }// switch

                break;
            } // FRAGMENT_SCAN

            case cv.FRAGMENT_VACCINATION: {

                switch (actionCode) {
                    case cv.ACTION_BACK: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_VACCINATION: ACTION_BACK:...");
                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        vaccinationFragment = null;
                        break;
                    }

                    case cv.ACTION_INIT: {

                        if (!gps_flag || !bt_flag)
                            //double check
                            Toast.makeText(this.context, R.string.message_requireGPSandBTon, Toast.LENGTH_LONG).show();

                        Log.d("MyLog: MainActivity:", "FRAGMENT_VACCINATION: ACTION_INIT:...");
                        // user activity fragment initialization
                        ((TextView) findViewById(R.id.vaccinationFragment_InspetorTextView)).setText("User: " + userLoginName);

                        //get reference for listview of vaccination data
                        vaccinationDataListView = findViewById(R.id.vaccinationFragment_vaccinationListView);
                        // array adapter
                        vaccinationDataAdapterInit();
                        vaccinationFragment_RefreshTagListView();

                        break;
                    } // INIT

                    default: {
                        Log.d("MyLog: MainActivity:","FRAGMENT_VACCINATION: actionCode not handled properly! - error");
                        break;
                    } // DEFAULT
                }// VACCINATION

                break;
            }// FRAGMENT_VACCINATION

            case cv.FRAGMENT_ASSETLIST: {

                switch (actionCode) {

                    case cv.ACTION_REFRESH:{
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ASSETLIST: ACTION_REFRESH: ");
                        // No break follows, so refresh falls through into ACTION_INIT and the list
                        // screen is handed the refiltered list.
                        refreshArrayLists();
                        // apply the same filter
                        assetArrayListFiltered = assetListFilter.applyAssetFilter(assetArrayList);
                        // the list fragment is refreshed as on init
                    }// ACTION_REFRESH

                    // Reached directly when the list screen initialises and by fall-through from
                    // ACTION_REFRESH.
                    case cv.ACTION_INIT: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ASSETLIST: ACTION_INIT: ");
                        if (assetListFragment != null)
                            assetListFragment.refreshFragment(assetArrayListFiltered);
                        break;
                    } // ACTION_INIT

                    // assetIndex is a position in assetArrayListFiltered; the review screen opens
                    // on top of the list.
                    case cv.ACTION_DETAILS: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ASSETLIST: ACTION_DETAILS: index in filtered list =" + assetIndex);

                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        if (oneAssetReviewFragment == null) {
                            oneAssetReviewFragment = new OneAssetReviewFragment();
                        }
                        transaction.addToBackStack("AssetList");
                        transaction.replace(R.id.mainActivityFrameLayout, oneAssetReviewFragment, "FRAGMENT_ONEASSETREVIEW");
                        transaction.commit();

                        // update current parameters for later saving
                        currentAssetIndex = assetIndex;
                        // find current asset record in main list
                        for (int i=0; i<assetArrayList.size(); i++){
                            // Matching uses ids because the filtered list is a subset in its own
                            // order; if no id matches, currentAssetIndexMain keeps its previous
                            // value.
                            if (assetArrayList.get(i).id == assetArrayListFiltered.get(assetIndex).id){
                                currentAssetIndexMain = i;
                                break;
                            }
                        }
                        // Set directly so tags read on the review screen are routed to it.
                        activeFragmentCode = cv.FRAGMENT_ONEASSETREVIEW;
                        break;
                    } // ACTION_DETAILS

                    case cv.ACTION_BACK: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ASSETLIST: ACTION_BACK");
                        // Back clears the filter's selection; assetArrayListFiltered itself is not
                        // recomputed here.
                        assetListFilter.resetSelection();
                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        assetListFragment = null;
                        break;
                    }

                    case cv.ACTION_ADD: {
                        // Reuses the main menu's new asset path, including switching Bluetooth and
                        // GPS on.
                        onFragmentInteraction(cv.FRAGMENT_MAINMENU, cv.FRAGMENT_NEW, -1, null);
                        break;
                    }

                    case cv.ACTION_FILTER: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ASSETLIST: ACTION_FILTER");
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        if (filterFragment == null){
                            filterFragment = new FilterFragment();
                        }
                        // The filter screen gets the asset filter's entries and the type asset;
                        // the FRAGMENT_FILTER branch later uses that type to pick which adapter to
                        // redraw.
                        filterFragment.setup(assetListFilter.filter,"asset");
                        transaction.addToBackStack("AssetList");
                        transaction.replace(R.id.mainActivityFrameLayout, filterFragment, "FRAGMENT_FILTER");
                        transaction.commit();
                        activeFragmentCode = cv.FRAGMENT_FILTER;
                        break;
                    }

                    default: {
                        Log.d("MyLog: MainActivity:","FRAGMENT_ASSETLIST: actionCode not handled properly! - error???");
                        break;
                    }

                }//
                break;
            } // FRAGMENT_ASSETLIST

            case cv.FRAGMENT_ORDERSLIST: {

                switch (actionCode) {

                    case cv.ACTION_INIT: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ORDERSLIST: ACTION_INIT:...");
                        break;
                    }

                    case cv.ACTION_REFRESH: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ORDERSLIST: ACTION_REFRESH:...");
                        // A new adapter is built on each refresh, and then the stats row above the
                        // list is recounted from the filtered orders.
                        orderArrayListFiltered = orderListFilter.applyOrderFilter(orderArrayList);
                        orderListAdapter = new OrderListAdapter(this, R.layout.order_listitem_layout, orderArrayListFiltered);
                        ListView ordersListView = findViewById(R.id.ordersListFragment_ordersListView);
                        ordersListView.setAdapter(orderListAdapter);
                        orderListAdapter.notifyDataSetChanged();

                        refreshOrderListTopStats();
                        break;
                    }

                    case cv.ACTION_BACK: {

                        Log.d("MyLog: MainActivity:", "FRAGMENT_ORDERSLIST: ACTION_BACK:...");

                        orderListFilter.resetSelection();

                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        ordersListFragment = null;
                        break;
                    }

                    // assetIndex is a position in orderArrayListFiltered; the details text is set
                    // after commit, before the fragment builds its views.
                    case cv.ACTION_DETAILS: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ORDERSLIST: ACTION_DETAILS:...");
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        if (ordersForAssetFragment == null){
                            ordersForAssetFragment = new OrdersForAssetFragment();
                        }

                        transaction.addToBackStack("OrderList");
                        transaction.replace(R.id.mainActivityFrameLayout, ordersForAssetFragment, "FRAGMENT_ORDERFORASSET");
                        transaction.commit();

                        // ordersforAssetFragment must be initialized
                        ordersForAssetFragment.detailsText = orderArrayListFiltered.get(assetIndex).getAllAsText();
                        break;
                    }

                    case cv.ACTION_FILTER: {

                        Log.d("MyLog: MainActivity:", "FRAGMENT_ORDERSLIST: ACTION_FILTER:...");
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        if (filterFragment == null){
                            filterFragment = new FilterFragment();
                        }
                        filterFragment.setup(orderListFilter.filter,"order");
                        transaction.addToBackStack("OrderList");
                        transaction.replace(R.id.mainActivityFrameLayout, filterFragment, "FRAGMENT_FILTER");
                        transaction.commit();
                        activeFragmentCode = cv.FRAGMENT_FILTER;
                        break;
                    }

                    default: {
                        Log.d("MyLog: MainActivity:","FRAGMENT_ORDERSLIST: actionCode not handled properly! - error");
                        break;
                    }

                }//
                break;
            } // FRAGMENT_ORDERSLIST

            case cv.FRAGMENT_WEIGHTING: {

                switch (actionCode) {

                    case cv.ACTION_BACK: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_WEIGHTING: ACTION_BACK:...");
                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        weightingFragment = null;
                        break;
                    }

                    case cv.ACTION_INIT: {

                        if (!gps_flag || !bt_flag)
                            //double check
                            Toast.makeText(this.context, R.string.message_requireGPSandBTon, Toast.LENGTH_LONG).show();

                        Log.d("MyLog: MainActivity:", "FRAGMENT_WEIGHTING: ACTION_INIT:...");
                        // Totals are pushed before the list view is looked up. The adapter call
                        // after this block attaches an adapter only if weighings already exist;
                        // otherwise the first addNewWeightData creates it.
                        if (weightingFragment != null) {
                            // init real weighting fragment views
                            Log.d("MyLog: MainActivity:", "FRAGMENT_WEIGHTING: ACTION_INIT: weightingFragment init");
                            weightingFragmentRefresh();
                            weightDataListView = findViewById(R.id.weightFragment_weightListView);
                        } else
                            Log.d("MyLog: MainActivity:", "FRAGMENT_WEIGHTING: ACTION_INIT: weightingFragment is null");
                        // array adapter for listview
                        weighListDataAdapterInit();

                        break;
                    }

                    case cv.ACTION_ADD: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_WEIGHTING: ACTION_ADD:...");
                        // The screen sends weightValue, tagCode and tagNumber; a missing key reads
                        // as 0.0, and a zero in any of the three rejects the entry. Tag 982 / 123
                        // with weight 0.0 is logged and not stored.
                        if (bundle != null) {
                            double weight = bundle.getDouble("weightValue", 0.0);
                            double rfidCode = bundle.getDouble("tagCode", 0.0);
                            double rfidNumber = bundle.getDouble("tagNumber", 0.0);
                            if ((weight != 0.0) && (rfidCode != 0.0) && (rfidNumber != 0.0)) {
                                addNewWeightData(rfidCode, rfidNumber, weight);
                            } else {
                                Log.d("MyLog: MainActivity:", "onFragmentInteraction: some data is missing: code=" + rfidCode
                                        + ", number=" + rfidNumber
                                        + ", weight=" + weight);
                            }
                        }
                        break;
                    }

                    default: {
                        Log.d("MyLog: MainActivity:","onFragmentInteraction: FRAGMENT_WEIGHTING actionCode is not handled properly! - error");
                        break;
                    } // DEFAULT

                }// WEIGHTING
                break;
            } // FRAGMENT_WEIGHTING

            case cv.FRAGMENT_MILK: {

                switch (actionCode) {

                    case cv.ACTION_BACK: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_MILK: ACTION_BACK:...");
                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        milkProductionFragment = null;
                        break;
                    }

                    case cv.ACTION_INIT: {

                        if (!gps_flag || !bt_flag)
                            //double check
                            Toast.makeText(this.context, R.string.message_requireGPSandBTon, Toast.LENGTH_LONG).show();

                        Log.d("MyLog: MainActivity:", "FRAGMENT_MILK: ACTION_INIT:...");
                        if (milkProductionFragment != null) {
                            // init real milk fragment views
                            Log.d("MyLog: MainActivity:", "FRAGMENT_MILK: ACTION_INIT: milkFragment init");
                            milkFragmentRefresh();
                            milkDataListView = findViewById(R.id.milkFragment_volumeListView);
                        } else
                            Log.d("MyLog: MainActivity:", "FRAGMENT_MILK: ACTION_INIT: milkFragment is null");
                        // array adapter for listview
                        milkListDataAdapterInit();

                        break;
                    }

                    case cv.ACTION_ADD: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_MILK: ACTION_ADD:...");
                        if (bundle != null) {
                            // Milk sends the volume under the key "volumeValue".
                            double volume = bundle.getDouble("volumeValue", 0.0);
                            double rfidCode = bundle.getDouble("tagCode", 0.0);
                            double rfidNumber = bundle.getDouble("tagNumber", 0.0);
                            // Zero volume, code or number rejects the entry, as with weights.
                            if ((volume != 0.0) && (rfidCode != 0.0) && (rfidNumber != 0.0)) {
                                addNewMilkData(rfidCode, rfidNumber, volume);
                            } else {
                                Log.d("MyLog: MainActivity:", "onFragmentInteraction: FRAGMENT_MILK some data is missing: code=" + rfidCode
                                        + ", number=" + rfidNumber
                                        + ", volume=" + volume);
                            }
                        }
                        break;
                    }

                    default: {
                        Log.d("MyLog: MainActivity:","onFragmentInteraction: FRAGMENT_MILK actionCode is not handled properly! - error");
                        break;
                    } // DEFAULT

                }// MILK
                break;
            } // FRAGMENT_MILK

            // The confirmation screens share one pattern: CANCEL closes the order and sets the
            // asset's flag to -1 in both lists, SAVE falls through into BACK, and BACK stores the
            // edited comment and due date and writes the returned order id, or -1 when the order
            // is not found, into the flag.
            case cv.FRAGMENT_VISITCONFIRMATION: {
                switch (actionCode) {
                    case cv.ACTION_CANCEL: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_VISITCONFIRMATION: ACTION_CANCEL:...");
                        if (bundle != null) {
                            // cancelOrder sets the order's result to Cancelled and saves it; the
                            // bundle's orderId must be present.
                            cancelOrder(bundle.getInt("orderId"));
                            // update asset records
                            assetArrayListFiltered.get(assetIndex).forvisit=-1;
                            // currentAssetIndexMain must still point at the same asset as
                            // assetIndex, as set by ACTION_DETAILS or the next and previous moves.
                            assetArrayList.get(currentAssetIndexMain).forvisit=-1;
                        }
                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        getSupportFragmentManager().popBackStackImmediate();
                        visitConfirmationFragment = null;
                        break;
                    }

                    case cv.ACTION_SAVE: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_VISITCONFIRMATION: ACTION_SAVE:...");
                        // saving goes on as back
                    }

                    case cv.ACTION_BACK: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_VISITCONFIRMATION: ACTION_BACK:...");

                        if (bundle != null) {
                            // updateOrderComment saves the order to the database, which is also
                            // when an order created by ACTION_VISIT is first stored.
                            assetArrayListFiltered.get(assetIndex).forvisit = updateOrderComment(bundle.getInt("orderId"),
                                    bundle.getString("orderComment"),
                                    bundle.getLong("duedate"));
                            assetArrayList.get(currentAssetIndexMain).forvisit = assetArrayListFiltered.get(assetIndex).forvisit; // update main list also
                        }

                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        visitConfirmationFragment = null;
                        break;
                    }

                    case cv.ACTION_INIT: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_VISITCONFIRMATION: ACTION_INIT:...");
                        break;
                    }

                    default: {
                        Log.d("MyLog: MainActivity:","FRAGMENT_VISITCONFIRMATION: actionCode not handled properly! - error???");
                        break;
                    }

                }//VISITCONFIRMATION
                break;
            } //FRAGMENT_VISITCONFIRMATION

            case cv.FRAGMENT_MOVECONFIRMATION: {
                switch (actionCode) {
                    case cv.ACTION_CANCEL: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_MOVECONFIRMATION: ACTION_CANCEL:...");
                        if (bundle != null) {
                            // As with visits, the order is closed and formove cleared in both
                            // lists.
                            cancelOrder(bundle.getInt("orderId"));
                            // update asset records
                            assetArrayListFiltered.get(assetIndex).formove=-1;
                            assetArrayList.get(currentAssetIndexMain).formove=-1;
                        }
                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        getSupportFragmentManager().popBackStackImmediate();
                        moveConfirmationFragment = null;
                        break;
                    }

                    case cv.ACTION_SAVE: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_MOVECONFIRMATION: ACTION_SAVE:...");
                        // saving goes on as back
                    }

                    case cv.ACTION_BACK: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_MOVECONFIRMATION: ACTION_BACK:...");

                        if (bundle != null) {
                            // formove receives the order id, or -1 when the order was not found.
                            assetArrayListFiltered.get(assetIndex).formove = updateOrderComment(bundle.getInt("orderId"),
                                    bundle.getString("orderComment"),
                                    bundle.getLong("duedate"));
                            // update main list also
                            assetArrayList.get(currentAssetIndexMain).formove = assetArrayListFiltered.get(assetIndex).formove;
                        }

                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        moveConfirmationFragment = null;
                        break;
                    }

                    case cv.ACTION_INIT: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_MOVECONFIRMATION: ACTION_INIT:...");
                        break;
                    }

                    default: {
                        Log.d("MyLog: MainActivity:","FRAGMENT_MOVECONFIRMATION: actionCode not handled properly! - error???");
                        break;
                    }

                }//
                break;
            } //FRAGMENT_MOVECONFIRMATION

            case cv.FRAGMENT_KILLCONFIRMATION: {
                switch (actionCode) {
                    case cv.ACTION_CANCEL: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_KILLCONFIRMATION: ACTION_CANCEL:...");
                        if (bundle != null) {
                            // As with visits, the order is closed and forkill cleared in both
                            // lists.
                            cancelOrder(bundle.getInt("orderId"));
                            // update asset records
                            assetArrayListFiltered.get(assetIndex).forkill=-1;
                            assetArrayList.get(currentAssetIndexMain).forkill=-1;
                        }
                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        getSupportFragmentManager().popBackStackImmediate();
                        killConfirmationFragment = null;
                        break;
                    }

                    case cv.ACTION_SAVE: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_KILLCONFIRMATION: ACTION_SAVE:...");
                        // saving goes on as back
                    }

                    case cv.ACTION_BACK: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_KILLCONFIRMATION: ACTION_BACK:...");
                        // forkill receives the order id returned by updateOrderComment, or -1, in
                        // both lists.
                        if (bundle != null) {
                            // set flag on asset list
                            assetArrayListFiltered.get(assetIndex).forkill = updateOrderComment(bundle.getInt("orderId"),
                                    bundle.getString("orderComment"),
                                    bundle.getLong("duedate"));
                            // update main list also
                            assetArrayList.get(currentAssetIndexMain).forkill = assetArrayListFiltered.get(assetIndex).forkill;
                        }

                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        killConfirmationFragment = null;
                        break;
                    }

                    case cv.ACTION_INIT: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_KILLCONFIRMATION: ACTION_INIT:...");
                        break;
                    }

                    default: {
                        Log.d("MyLog: MainActivity:","FRAGMENT_KILLCONFIRMATION: actionCode not handled properly! - error???");
                        break;
                    }

                }//
                break;
            } //FRAGMENT_KILLCONFIRMATION

            case cv.FRAGMENT_SELLCONFIRMATION: {
                switch (actionCode) {
                    case cv.ACTION_CANCEL: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_SELLCONFIRMATION: ACTION_CANCEL:...");
                        // Sale changes apply only when the bundle's assetId equals the id of the
                        // filtered asset at assetIndex, so an index that now points at another
                        // asset changes nothing. Cancel sets forsale to 0 and the price to 0.0 and
                        // saves the asset.
                        if (bundle != null && bundle.getInt("assetId")==assetArrayListFiltered.get(assetIndex).id) {

                            assetArrayListFiltered.get(assetIndex).forsale=0;
                            assetArrayList.get(currentAssetIndexMain).forsale=0;
                            assetArrayListFiltered.get(assetIndex).sellingpricekzt=0.0;
                            assetArrayList.get(currentAssetIndexMain).sellingpricekzt=0.0;
                            dbh.addUpdateAsset(assetArrayListFiltered.get(assetIndex), true);
                        }
                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        getSupportFragmentManager().popBackStackImmediate();
                        sellConfirmationFragment = null;
                        break;
                    }

                    case cv.ACTION_SAVE: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_SELLCONFIRMATION: ACTION_SAVE:...");
                        // saving goes on as back
                    }

                    case cv.ACTION_BACK: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_SELLCONFIRMATION: ACTION_BACK:...");
                        // Save and back set forsale to 1 with the bundle's price, which reads 0.0
                        // when the key is missing, and save the asset.
                        if (bundle != null && bundle.getInt("assetId")==assetArrayListFiltered.get(assetIndex).id) {

                            assetArrayListFiltered.get(assetIndex).forsale=1;
                            assetArrayList.get(currentAssetIndexMain).forsale=1;
                            assetArrayListFiltered.get(assetIndex).sellingpricekzt = bundle.getDouble("price");
                            assetArrayList.get(currentAssetIndexMain).sellingpricekzt = assetArrayListFiltered.get(assetIndex).sellingpricekzt;

                            dbh.addUpdateAsset(assetArrayListFiltered.get(assetIndex), true);
                        }

                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        sellConfirmationFragment = null;
                        break;
                    }

                    case cv.ACTION_INIT: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_SELLCONFIRMATION: ACTION_INIT:...");
                        break;
                    }

                    default: {
                        Log.d("MyLog: MainActivity:","FRAGMENT_SELLCONFIRMATION: actionCode not handled properly! - error???");
                        break;
                    }

                }//
                break;
            } //FRAGMENT_SELLCONFIRMATION


            case cv.FRAGMENT_INSPECTORS: {
                switch (actionCode) {
                    case cv.ACTION_BACK: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_INSPECTORS: ACTION_BACK:...");
                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        inspectorsFragment = null;

                        break;
                    }

                    // A tap flips the inspector's active state and saves it, then falls through
                    // into ACTION_REFRESH, which rebuilds both views from the database.
                    case cv.ACTION_DETAILS: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_INSPECTORS: ACTION_DETAILS: position=" + assetIndex);
                        inspectorArrayList.get(assetIndex).flipActive();
                        // update index in database
                        dbh.updateInspector(inspectorArrayList.get(assetIndex));
                        // lists are refreshed afterwards
                    }

                    case cv.ACTION_REFRESH: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_INSPECTORS: ACTION_REFRESH");

                        // set list for farm name spinner
                        ArrayList<String> myFarmList = dbh.getMyFarmsNameList(userLoginName);
                        // The farm spinner lists the user's farm names read from the database.
                        ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, myFarmList);
                        Spinner farmNameSpinner = findViewById(R.id.inspectorsFragment_farmNameSpinner);
                        farmNameSpinner.setAdapter(myAdapter);

                        // set inspectors list
                        inspectorArrayList = dbh.getInspectorList(userLoginName);
                        // nextInspectorId is read from the database so a new inspector does not
                        // reuse an id.
                        nextInspectorId = dbh.findInspectorNextId();
                        inspectorListAdapter = new InspectorListAdapter(this, R.layout.inspector_listitem_layout, inspectorArrayList);
                        // get reference to list view in main screen
                        ListView inspectorsListView = findViewById(R.id.inspectorsFragment_listView);
                        inspectorsListView.setAdapter(inspectorListAdapter);

                        break;
                    }

                    case cv.ACTION_ADD: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_INSPECTORS: ACTION_ADD:");
                        if (bundle!=null){
                            // The new inspector takes the next id with a post-increment and is
                            // saved; the list is then reread from the database, which replaces the
                            // in-memory add.
                            String farmName = bundle.getString("farm");
                            String inspectorName = bundle.getString("name");
                            // inspector adding
                            Inspector newInspector = new Inspector(nextInspectorId++, -1, inspectorName, -1, farmName);
                            inspectorArrayList.add(newInspector);
                            dbh.addInspector(newInspector);
                            // refresh list
                            inspectorArrayList = dbh.getInspectorList(userLoginName);
                            inspectorListAdapter = new InspectorListAdapter(this, R.layout.inspector_listitem_layout, inspectorArrayList);
                            ListView inspectorsListView = findViewById(R.id.inspectorsFragment_listView);
                            inspectorsListView.setAdapter(inspectorListAdapter);
                        }
                        break;
                    }

                    default: {
                        Log.d("MyLog: MainActivity:","FRAGMENT_INSPECTORS: actionCode not handled properly! - error");
                        break;
                    } // DEFAULT

                }//
                break;
            } // FRAGMENT_INSPECTORS

            case cv.FRAGMENT_DEATHREPORT: {
                switch (actionCode) {
                    case cv.ACTION_BACK: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_DEATHREPORT: ACTION_BACK:...");

                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        deathReportFragment = null;
                        break;
                    }

                    case cv.ACTION_INIT: {

                        if (!gps_flag || !bt_flag)
                            //double check
                            Toast.makeText(this.context, R.string.message_requireGPSandBTon, Toast.LENGTH_LONG).show();

                        // The adapter is created once and wraps deathTagArrayList; addNewDeathTag
                        // needs both it and deathReportFragment, so death readings depend on this
                        // init having run.
                        if ((deathTagArrayAdapter == null) && (deathTagArrayList != null))
                            deathTagArrayAdapter = new TagReadingDataAdapter(this, R.layout.tagreadingdata_layout, deathTagArrayList);
                        ListView deathListView = findViewById(R.id.deathFragment_deathListView);
                        deathListView.setAdapter(deathTagArrayAdapter);
                        deathReportFragment.refreshFragment(userLoginName, farmName, deathTagCounter);
                        break;
                    }

                    default: {
                        Log.d("MyLog: MainActivity:","FRAGMENT_DEATHREPORT: actionCode not handled properly! - error");
                        break;
                    } // DEFAULT

                }// DEATHREPORT
                break;
            } // FRAGMENT_DEATHREPORT

            case cv.FRAGMENT_FILTER: {
                switch (actionCode) {

                    case cv.ACTION_BACK: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_FILTER: ACTION_BACK:...");

                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        filterFragment = null;
                        break;
                    }

                    // These two actions change only the asset filter's allUsers and allFarms
                    // flags, whichever filter is on screen.
                    case cv.FILTER_UNCHECK_USER: {
                        assetListFilter.allUsers=false;
                        break;
                    }

                    case cv.FILTER_UNCHECK_FARM: {
                        assetListFilter.allFarms=false;
                        break;
                    }

                    case cv.ACTION_REFRESH: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_FILTER: ACTION_REFRESH:...");
                        // filterType was set by setup when the screen opened, as order or asset.
                        if (filterFragment.filterType.equals("order")) {
                            filterOrderListAdapter.notifyDataSetChanged();
                        }
                        if (filterFragment.filterType.equals("asset")) {
                            filterAssetListAdapter.notifyDataSetChanged();
                        }
                        break;
                    }

                    case cv.ACTION_INIT: {

                        Log.d("MyLog: MainActivity:", "FRAGMENT_FILTER: ACTION_INIT:...");

                        if (filterFragment.filterType.equals("order")) {

                            if (orderListFilter != null) {
                                filterOrderListAdapter = new FilterListAdapter(this, R.layout.filter_listitem_layout, orderListFilter.filter);
                            }
                            if (filterOrderListAdapter != null) {
                                ListView filterListView = findViewById(R.id.filterFragment_list);
                                filterListView.setAdapter(filterOrderListAdapter);
                            }
                        }

                        if (filterFragment.filterType.equals("asset")) {

                            if (assetListFilter != null) {
                                filterAssetListAdapter = new FilterListAdapter(this, R.layout.filter_listitem_layout, assetListFilter.filter);
                            }
                            if (filterAssetListAdapter != null) {
                                ListView filterListView = findViewById(R.id.filterFragment_list);
                                filterListView.setAdapter(filterAssetListAdapter);
                            }
                        }

                        break;
                    }

                    default: {
                        Log.d("MyLog: MainActivity:","FRAGMENT_FILTER: actionCode not handled properly! - error");
                        break;
                    } // DEFAULT

                }// FILTER
                break;
            } // FRAGMENT_filter

            case cv.FRAGMENT_ONEASSETREVIEW: {
                switch (actionCode) {

                    case cv.ACTION_BACK: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ONEASSETREVIEW: ACTION_BACK:...");
                        if (bundle!=null){
                            // save new data
                            updateAssetRecord(assetIndex,currentAssetIndexMain, bundle);
                        }
                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        // back button clicked - return to assetlist menu
                        getSupportFragmentManager().popBackStackImmediate();
                        oneAssetReviewFragment = null;
                        break;
                    }

                    case cv.ACTION_INIT: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ONEASSETREVIEW: ACTION_INIT:");

                        // A photo returned by the photo screen is stored on the asset only when
                        // its name differs from the one already saved.
                        if (newPhotoAvailable){
                            Log.d("MyLog: MainActivity:","onFragmentInteraction: FRAGMENT_ONEASSETREVIEW: ACTION_INIT: new photo availabe");
                            newPhotoAvailable = false;
                            if ((assetIndex>=0) && !(pictureFileName.equals(assetArrayListFiltered.get(assetIndex).pictureFileName))) {
                                // save updated asset data
                                updateAssetPhotoFile(pictureFileName);
                            }
                        }

                        if (oneAssetReviewFragment != null){
                            // setAsset receives the index and whether the current user owns the
                            // asset.
                            oneAssetReviewFragment.setAsset(currentAssetIndex,assetArrayListFiltered.get(currentAssetIndex).ownerName.equals(userLoginName));
                        }
                        break;
                    }

                    case cv.ACTION_NEXT: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ONEASSETREVIEW: ACTION_NEXT:");

                        if (bundle!=null){
                            // save new data
                            updateAssetRecord(assetIndex, currentAssetIndexMain, bundle);
                        }

                        // display next asset
                        currentAssetIndex=getNextAssetIndex(assetIndex);
                        // getNextAssetIndex wraps at the end: with 5 filtered assets, index 4
                        // moves to 0. It also updates currentAssetIndexMain.
                        oneAssetReviewFragment.setAsset(currentAssetIndex,assetArrayListFiltered.get(currentAssetIndex).ownerName.equals(userLoginName));
                        break;
                    }

                    case cv.ACTION_PREVIOUS: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ONEASSETREVIEW: ACTION_PREVIOUS:");

                        if (bundle!=null){
                            // save new data
                            updateAssetRecord(assetIndex, currentAssetIndexMain, bundle);
                        }

                        // display previous asset
                        currentAssetIndex=getPrevAssetIndex(assetIndex);
                        // getPrevAssetIndex wraps at the start: index 0 moves to the last
                        // position.
                        oneAssetReviewFragment.setAsset(currentAssetIndex,assetArrayListFiltered.get(currentAssetIndex).ownerName.equals(userLoginName));
                        break;
                    }

                    case cv.ACTION_ADD: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ONEASSETREVIEW: ACTION_ADD");

                        if (newTagChioceListDialogFragment == null)
                            newTagChioceListDialogFragment = new NewTagChioceListDialogFragment();

                        // The dialog learns whether the asset already has a first tag (rfidcode1
                        // not 0.0), receives the bundle holding the read tag, and the index of the
                        // asset to update.
                        newTagChioceListDialogFragment.setup((assetArrayListFiltered.get(assetIndex).rfidcode1 != 0.0), bundle, assetIndex);
                        newTagChioceListDialogFragment.show(getSupportFragmentManager(), "FRAGMENT_NEWTAGDIALOG");

                        activeFragmentCode = cv.FRAGMENT_NEWTAGDIALOG;
                        break;
                    }

                    case cv.ACTION_VISIT: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ONEASSETREVIEW: ACTION_VISIT:");

                        // This action needs the bundle with orderid and farmName; an orderid of -1
                        // means the asset has no visit order yet.
                        int orderId = bundle.getInt("orderid",-1);
                        if (orderId==-1) {
                            // no order yet - create a new one
                            orderId = nextNewOrderId++;
                            // A new order is built in memory with operation V, due one week later,
                            // pending and marked changed; 7*86400000 is 604,800,000 ms, within int
                            // range before it is added to the long timestamp. Both asset tags are
                            // copied so either tag matches the order.
                            Order newOrder = new Order(orderId);
                            newOrder.farmName = assetArrayListFiltered.get(assetIndex).lastLocationName;
                            newOrder.clientName = userLoginName;
                            newOrder.operation = "V";
                            newOrder.timestamp = System.currentTimeMillis();
                            newOrder.duedate = newOrder.timestamp + 7*86400000; //in one week
                            newOrder.comment="";
                            newOrder.pending=1;
                            newOrder.ischanged=1;
                            newOrder.result = "";
                            newOrder.resulttimestamp=0;
                            // reference to any RFID tag
                            newOrder.rfidcode1=assetArrayListFiltered.get(assetIndex).rfidcode1;
                            newOrder.rfidnumber1=assetArrayListFiltered.get(assetIndex).rfidnumber1;
                            newOrder.rfidcode2=assetArrayListFiltered.get(assetIndex).rfidcode2;
                            newOrder.rfidnumber2=assetArrayListFiltered.get(assetIndex).rfidnumber2;
                            // insert into global order list
                            orderArrayList.add(newOrder);
                        }

                        // The confirmation screen opens only when the order and the bundle's farm
                        // are both found; otherwise nothing is shown and a newly created order
                        // stays in memory without being saved.
                        int orderIndex = findOrderById(orderId);
                        int farmIndex = findFarmByName(bundle.getString("farmName"));

                        if ((farmIndex!=-1)&&(orderIndex!=-1)&&(assetIndex!=-1)) {
                            //all input parameters assumed ok
                            if (visitConfirmationFragment == null)
                                visitConfirmationFragment = new VisitConfirmationFragment();
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.mainActivityFrameLayout, visitConfirmationFragment, "FRAGMENT_VISITCONFIRMATION");

                            visitConfirmationFragment.setAsset(assetIndex,
                                    orderIndex,
                                    farmIndex,
                                    (assetArrayListFiltered.get(assetIndex).ownerName.equals(userLoginName)));
                            transaction.addToBackStack("FRAGMENT_ONEASSETREVIEW");
                            transaction.commit();
                        }
                        break;
                    }

                    case cv.ACTION_KILL: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ONEASSETREVIEW: ACTION_KILL:");

                        int orderId = bundle.getInt("orderid",-1);
                        if (orderId==-1) {
                            // no order yet - create a new one
                            orderId = nextNewOrderId++;
                            // Kill orders are built the same way with operation K and the comment
                            // [end].
                            Order newOrder = new Order(orderId);
                            newOrder.farmName = assetArrayListFiltered.get(assetIndex).lastLocationName;
                            newOrder.clientName = userLoginName;
                            newOrder.operation = "K";
                            newOrder.timestamp = System.currentTimeMillis();
                            newOrder.duedate=newOrder.timestamp+7*86400000; // add one week
                            newOrder.comment="[end]";
                            newOrder.pending=1;
                            newOrder.ischanged=1;
                            newOrder.result="";
                            newOrder.resulttimestamp=0;
                            // reference to any RFID tag
                            newOrder.rfidcode1=assetArrayListFiltered.get(assetIndex).rfidcode1;
                            newOrder.rfidnumber1=assetArrayListFiltered.get(assetIndex).rfidnumber1;
                            newOrder.rfidcode2=assetArrayListFiltered.get(assetIndex).rfidcode2;
                            newOrder.rfidnumber2=assetArrayListFiltered.get(assetIndex).rfidnumber2;
                            // insert into global order list
                            orderArrayList.add(newOrder);
                        }

                        int orderIndex = findOrderById(orderId);
                        int farmIndex = findFarmByName(bundle.getString("farmName"));

                        if ((farmIndex!=-1)&&(orderIndex!=-1)&&(assetIndex!=-1)) {
                            //all input parameters assumed ok
                            if (killConfirmationFragment == null)
                                killConfirmationFragment = new KillConfirmationFragment();
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.mainActivityFrameLayout, killConfirmationFragment, "FRAGMENT_KILLCONFIRMATION");
                            // move to killConfirmationFragment
                            killConfirmationFragment.setAsset(assetIndex,
                                    orderIndex,
                                    farmIndex,
                                    (assetArrayListFiltered.get(assetIndex).ownerName.equals(userLoginName)));
                            transaction.addToBackStack("FRAGMENT_ONEASSETREVIEW");
                            transaction.commit();
                        }
                        break;
                    }

                    case cv.ACTION_MOVE: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ONEASSETREVIEW: ACTION_MOVE:");

                        int orderId = bundle.getInt("orderid",-1);
                        if (orderId==-1) {
                            // no order yet - create a new one
                            orderId = nextNewOrderId++;
                            // Move orders use operation M with an empty comment.
                            Order newOrder = new Order(orderId);
                            newOrder.farmName = assetArrayListFiltered.get(assetIndex).lastLocationName;
                            newOrder.clientName = userLoginName;
                            newOrder.operation="M"; // i.e. Moved;
                            newOrder.timestamp = System.currentTimeMillis();
                            newOrder.duedate=newOrder.timestamp+7*86400000; // add one week
                            newOrder.comment="";
                            newOrder.pending=1;
                            newOrder.ischanged=1;
                            newOrder.result="";
                            newOrder.resulttimestamp=0;
                            // reference to any RFID tag
                            newOrder.rfidcode1=assetArrayListFiltered.get(assetIndex).rfidcode1;
                            newOrder.rfidnumber1=assetArrayListFiltered.get(assetIndex).rfidnumber1;
                            newOrder.rfidcode2=assetArrayListFiltered.get(assetIndex).rfidcode2;
                            newOrder.rfidnumber2=assetArrayListFiltered.get(assetIndex).rfidnumber2;
                            // insert into global order list
                            orderArrayList.add(newOrder);
                        }

                        // move to moveConfirmationFragment

                        int orderIndex = findOrderById(orderId);
                        int farmIndex = findFarmByName(bundle.getString("farmName"));

                        if ((farmIndex!=-1)&&(orderIndex!=-1)&&(assetIndex!=-1)) {
                            //all input parameters assumed ok
                            if (moveConfirmationFragment == null)
                                moveConfirmationFragment = new MoveConfirmationFragment();
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.mainActivityFrameLayout, moveConfirmationFragment, "FRAGMENT_MOVECONFIRMATION");

                            moveConfirmationFragment.setAsset(assetIndex,
                                    orderIndex,
                                    farmIndex,
                                    (assetArrayListFiltered.get(assetIndex).ownerName.equals(userLoginName)));
                            transaction.addToBackStack("FRAGMENT_ONEASSETREVIEW");
                            transaction.commit();
                        }
                        break;
                    }

                    case cv.ACTION_SELL: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ONEASSETREVIEW: ACTION_SELL:");

                        if (sellConfirmationFragment == null)
                            sellConfirmationFragment = new SellConfirmationFragment();
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.mainActivityFrameLayout, sellConfirmationFragment, "FRAGMENT_SELLCONFIRMATION");
                        // The sell screen gets only the asset index; the assetId it returns is
                        // compared with that index's asset on save or cancel.
                        sellConfirmationFragment.setAsset(assetIndex);
                        transaction.addToBackStack("FRAGMENT_ONEASSETREVIEW");
                        transaction.commit();
                        break;
                    }

                    case cv.ACTION_PHOTO: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ONEASSETREVIEW: ACTION_PHOTO");

                        if (photoFragment == null)
                            photoFragment = new photoFragment();

                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.mainActivityFrameLayout, photoFragment, "FRAGMENT_PHOTO");
                        // The photo screen is given the asset's id, not its index.
                        photoFragment.initFragment(assetArrayListFiltered.get(assetIndex).id);
                        transaction.addToBackStack("FRAGMENT_ONEASSETREVIEW");
                        transaction.commit();

                        // Set directly because updateActiveFragmentCode has no case for the photo
                        // screen, and the photo message handler tests this code.
                        activeFragmentCode = cv.FRAGMENT_PHOTO;
                        String newPictureFileName="";
                        if (bundle != null)
                            newPictureFileName = bundle.getString("pictureFileName","");
                        // A non-empty pictureFileName from the review screen is shown on the photo
                        // screen.
                        if ((newPictureFileName != null) && !(newPictureFileName.isEmpty()) && !(newPictureFileName.equals("")))
                            photoFragment.updateFileName(newPictureFileName);

                        break;
                    }


                    default: {
                        Log.d("MyLog: MainActivity:","FRAGMENT_ONEASSETREVIEW: actionCode not handled properly! - error???");
                        break;
                    }

                }//
                break;
            } // FRAGMENT_ONEASSETREVIEW

            case cv.FRAGMENT_NEWTAGDIALOG: {

                switch (actionCode) {

                    case cv.ACTION_ADD: {
                        Log.d("MyLog: MainActivity:","FRAGMENT_NEWTAGDIALOG: ACTION_ADD:...");
                        if (bundle!=null){
                            // save new data
                            updateAssetRecord(assetIndex,currentAssetIndexMain, bundle);
                        }
                        // The asset on screen is redisplayed so the stored tag shows.
                        oneAssetReviewFragment.setAsset(currentAssetIndex,assetArrayListFiltered.get(currentAssetIndex).ownerName.equals(userLoginName));
                        break;
                    } // ACTION_ADD

                    default: {
                        Log.d("MyLog: MainActivity:","FRAGMENT_NEWTAGDIALOG: actionCode not handled properly! - error???");
                        break;
                    }

                }//
                break;
            } // FRAGMENT_NEWTAGDIALOG

            case cv.FRAGMENT_NEW_ASSET: {

                switch (actionCode) {

                    case cv.ACTION_BACK: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_NEW_ASSET: ACTION_BACK:...");
                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        newAssetFragment = null;
                        break;
                    }

                    case cv.ACTION_INIT: {

                        if (!gps_flag || !bt_flag) {
                            if (context != null)
                                Toast.makeText(this.context, R.string.message_requireGPSandBTon, Toast.LENGTH_LONG).show();
                        }

                        // When returning from the photo screen the flag is only cleared and
                        // initFragment is not called again; otherwise the screen gets the tag
                        // handler and the current farm and user.
                        if (newPhotoAvailable) {
                            Log.d("MyLog: MainActivity:", "onFragmentInteraction: FRAGMENT_NEW_ASSET: ACTION_INIT: new photo");
                            newPhotoAvailable = false;
                        } else if (newAssetFragment!=null) {
                            Log.d("MyLog: MainActivity:", "onFragmentInteraction: FRAGMENT_NEW_ASSET: ACTION_INIT: no new photo");

                            newAssetFragment.tagHandlerSet(msgHandler);

                            Bundle myFarmParamBundle = new Bundle();
                            myFarmParamBundle.putString("farmName", farmName);
                            myFarmParamBundle.putString("userLoginName", userLoginName);

                            newAssetFragment.initFragment(myFarmParamBundle);
                        }
                        break;
                    }

                    case cv.ACTION_SAVE: {
                        if (bundle != null) {
                            // The new asset takes nextNewAssetId and the counter moves on;
                            // unbundle copies the screen's fields.
                            Asset newAsset = new Asset(nextNewAssetId++);
                            // add prepared data
                            newAsset.unbundle(bundle);
                            // mother and father are looked up by their tags
                            double tagM_code = bundle.getDouble("tagMcode", 0.0);
                            double tagM_number = bundle.getDouble("tagMnumber", 0.0);
                            // Parent tags default to 0.0 when absent from the bundle. mother and
                            // father take whatever findAssetIdInList returns for them.
                            newAsset.mother = findAssetIdInList(assetArrayList, tagM_code, tagM_number);

                            double tagF_code = bundle.getDouble("tagFcode", 0.0);
                            double tagF_number = bundle.getDouble("tagFnumber", 0.0);
                            newAsset.father = findAssetIdInList(assetArrayList, tagF_code, tagF_number);

                            // Location and registration take the current farm and the present
                            // time.
                            newAsset.lastLocationName = farmName;
                            newAsset.lastlocationtimestamp = System.currentTimeMillis();

                            newAsset.regdate = System.currentTimeMillis();

                            // add the new asset
                            addNewAsset(newAsset);
                        }
                        break;
                    }

                    case cv.ACTION_PHOTO: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_NEW_ASSET: ACTION_PHOTO");

                        if (photoFragment == null)
                            photoFragment = new photoFragment();

                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.mainActivityFrameLayout, photoFragment, "FRAGMENT_PHOTO");
                        // photo for the asset about to be created
                        photoFragment.initFragment(nextNewAssetId);
                        transaction.addToBackStack("FRAGMENT_ONEASSETREVIEW");
                        transaction.commit();

                        activeFragmentCode = cv.FRAGMENT_PHOTO;
                        if (bundle != null)
                            if (bundle.containsKey("pictureFileName"))
                                photoFragment.updateFileName(bundle.getString("pictureFileName"));
                        break;
                    }

                    default: {
                        Log.d("MyLog: MainActivity:","onFragmentInteraction: FRAGMENT_NEW_ASSET actionCode is not handled properly! - error");
                        break;
                    } // DEFAULT

                }// NEW_ASSET
                break;
            } // FRAGMENT_NEW_ASSET

            case cv.FRAGMENT_NEWFARM: {

                switch (actionCode) {
                    case cv.ACTION_BACK: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_NEWFARM: ACTION_BACK:...");
                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        newFarmAddFragment = null;
                        break;
                    }

                    case cv.ACTION_INIT: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_NEWFARM: ACTION_INIT:");
                        break;
                    }

                    case cv.ACTION_ADD: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_NEWFARM: ACTION_ADD:");
                        if (bundle != null) {
                            // The farm takes nextNewFarmId, which is advanced only after the farm
                            // is stored.
                            Farm newFarm = new Farm(nextNewFarmId);

                            newFarm.latitude = bundle.getDouble("latitude", cv.GPS_DEFAULT_LATITUDE);
                            newFarm.longitude = bundle.getDouble("longitude", cv.GPS_DEFAULT_LONGITUDE);
                            // Default coordinate text is a hemisphere letter plus six decimals:
                            // latitude -33.5 and longitude 151.25 give S33.500000 E151.250000. A
                            // latitude of exactly 0 gets S and a longitude of 0 gets W, since the
                            // tests are > 0.
                            newFarm.coordinates = bundle.getString("coordinates",
                                    (newFarm.latitude > 0 ? "N" : "S") + String.format("%.6f", Math.abs(newFarm.latitude)) + " "
                                            + (newFarm.longitude > 0 ? "E" : "W") + String.format("%.6f", Math.abs(newFarm.longitude)));
                            // use user name in default farm name
                            newFarm.name = bundle.getString("name", "NewFarm " + userLoginName + " at " + newFarm.coordinates);
                            newFarm.address = bundle.getString("address", "");
                            newFarm.telephones = bundle.getString("telephones", "");
                            newFarm.ownerName = bundle.getString("ownerName", userLoginName);
                            newFarm.sheep_capacity = bundle.getInt("sheep_capacity", 0);
                            newFarm.cow_capacity = bundle.getInt("cow_capacity", 0);
                            newFarm.horse_capacity = bundle.getInt("horse_capacity", 0);
                            newFarm.distance = bundle.getDouble("distance", 1.0);

                            newFarm.ischanged = 1;
                            // add farm to farms table
                            dbh.addFarmName(newFarm);
                            // add to the front of the local list
                            farmArrayList.add(0, newFarm);
                            nextNewFarmId++;

                            // return to previous screen
                            getSupportFragmentManager().popBackStackImmediate();
                            newFarmAddFragment = null;
                            // The new farm becomes current, though the reread below sets farmName
                            // again to the nearest farm when a position is known.
                            farmName = newFarm.name;

                            // update other lists (to include new farm)
                            refreshArrayLists();
                            // The lists are reread so the new farm comes from the database sorted
                            // by distance, and both filters are rebuilt to include its name.
                            resetOrderListFilter();
                            resetAssetListFilter();
                        }
                        break;
                    }


                    default: {
                        Log.d("MyLog: MainActivity:","FRAGMENT_NEWFARM: actionCode not handled properly! - error???");
                        break;
                    }

                }//
                break;
            } // FRAGMENT_NEWFARM

            case cv.FRAGMENT_ORDERFORASSET: {

                switch (actionCode) {
                    case cv.ACTION_BACK: {
                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        ordersForAssetFragment = null;
                        break;
                    }

                    case cv.ACTION_INIT: {
                        break;
                    }

                    default: {
                        Log.d("MyLog: MainActivity:","FRAGMENT_ORDERFORASSET: actionCode not handled properly! - error");
                        break;
                    }

                }//
                break;
            } // FRAGMENT_ORDERFORASSET

            case cv.FRAGMENT_PHOTO: {
                switch (actionCode) {
                    case cv.ACTION_BACK: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_PHOTO: ACTION_BACK");
                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        photoFragment = null;
                        break;
                    }

                    case cv.ACTION_OK: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_PHOTO: ACTION_OK");
                        // This action needs a bundle, which is read without a null check. Without
                        // a file name (no photo taken or set), the screen still closes and the
                        // photo flag stays unchanged.
                        if (bundle.getString("pictureFileName") != null){
                            Log.d("MyLog: MainActivity:","onFragmentInteraction: FRAGMENT_PHOTO: ACTION_OK: new photo available is true");
                            newPhotoAvailable = true;
                            pictureFileName = bundle.getString("pictureFileName");
                            Log.d("MyLog: MainActivity:","onFragmentInteraction: photoName="+pictureFileName);
                            // The name goes to the new asset screen if that fragment exists,
                            // otherwise to the review screen.
                            if (newAssetFragment != null)
                                newAssetFragment.setPictureFileName(pictureFileName);
                            else
                                if (oneAssetReviewFragment != null)
                                    oneAssetReviewFragment.setPictureFileName(pictureFileName);
                        }
                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        // return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        photoFragment = null;
                        break;
                    }

                    case cv.ACTION_PHOTO: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_PHOTO: ACTION_PHOTO");
                        // assetIndex here is whatever the photo screen sends;
                        // takePictureIntentSender pads it into the image file name.
                        takePictureIntentSender(assetIndex);
                        break;
                    }

                    default: {
                        Log.d("MyLog: MainActivity:","FRAGMENT_PHOTO: actionCode not handled properly! - error???");
                        break;
                    }
                }//
                break;
            } // FRAGMENT_PHOTOFRAGMENT

            default: {
                Log.d("MyLog: MainActivity:","onFragmentInteraction: senderCode not handled properly! - error");
                break;
            }
        }//switch
    }
	
	/**
	 * A zero code or number means no tag, so the method returns -1 without searching. Otherwise
	 * the id of the first matching asset is returned.
	 */
	private int findAssetIdInList(ArrayList<Asset> listArray, double rfidcode, double rfidnumber) {
		if (rfidcode == 0 || rfidnumber == 0) return -1;
		// The first asset whose equals(code, number) matches wins.
		for (int i = 0; i < listArray.size(); i++) {
			if (listArray.get(i).equals(rfidcode, rfidnumber)) return listArray.get(i).id;
		}
		return -1;
	}
	
	/**
	 * Finds an image in the shared media store whose display name contains filename and loads it;
	 * returns null for a null or empty name, no match, or a read error.
	 */
	private Bitmap getPictureBitmap(String filename) {
		Log.d("MyLog: MainActivity:", "getPictureBitmap: filename = " + filename);
		if (filename == null || filename.equals("") || filename.isEmpty()) return null;
		
		String[] projection = new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DISPLAY_NAME};
		// The name is wrapped in % on both sides, so any image whose display name contains it
		// matches. Sorted by _ID, the row with the lowest _ID is read first (no LIMIT in the sort
		// order, which the media provider refuses from Android 11 on).
		String selection = MediaStore.Images.ImageColumns.DISPLAY_NAME + " LIKE ?";
		String[] selectionArgs = new String[]{"%" + filename + "%"};
		Context context = this.context;
		// Throws NullPointerException when the context field is not set yet.
		Objects.requireNonNull(context);
		Cursor cursor = context.getContentResolver()
			.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs,
				MediaStore.Images.ImageColumns._ID);
		Bitmap bitmap = null;
		if (cursor != null) {
			int id_Column = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
			if (!cursor.moveToFirst()) {
				Log.d("MyLog: MainActivity:", "refreshFragment: cursor has no data");
			} else {
				long id = cursor.getLong(id_Column);
				Uri imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id + "");
				Log.d("MyLog: MainActivity:", "refreshFragment: imageUri = " + imageUri.toString());
				try {
					bitmap = MediaStore.Images.Media.getBitmap(this.context.getContentResolver(), imageUri);
				} catch (IOException ioe) {
					bitmap = null;
					Log.d("MyLog: MainActivity:", "refreshFragment: fetch bitmap error = " + ioe.toString());
				}
			}
			// The cursor is closed whether or not a row was found.
			cursor.close();
		} else {
			Log.d("MyLog: MainActivity:", "refreshFragment: cursor is null");
		}
		return bitmap;
	}
	
	/**
	 * Stores the new photo name on the asset at currentAssetIndexMain and currentAssetIndex and in
	 * the database, so both indices must point at the same asset; it returns true unconditionally.
	 */
	private boolean updateAssetPhotoFile(String newPhotoFileName) {
		Log.d("MyLog: MainActivity:", "updateAssetPhotoFile: newPhotoFileName=" + newPhotoFileName);
		Log.d("MyLog: MainActivity:", "updateAssetPhotoFile: currentAssetIndexMain=" + Integer.toString(currentAssetIndexMain));
		assetArrayList.get(currentAssetIndexMain).setPictureFileName(newPhotoFileName);
		Log.d("MyLog: MainActivity:", "updateAssetPhotoFile: currentAssetIndex=" + Integer.toString(currentAssetIndex));
		assetArrayListFiltered.get(currentAssetIndex).setPictureFileName(newPhotoFileName);
		dbh.updateAssetPictureFileName(assetArrayList.get(currentAssetIndexMain).id, newPhotoFileName);
		return true;
	}
	
	/**
	 * Counts the filtered orders by operation and the distinct farm and client names and writes
	 * the six numbers into the orders screen; it returns early when the screen or any counter view
	 * is missing. Orders K at farm A, V at farm A and V at farm B, all by one client, give visit
	 * 2, kill 1, farms 2, clients 1.
	 */
	private void refreshOrderListTopStats() {
		Log.d("MyLog: MainActivity:", "refreshOrderListTopStats: ");
		if (ordersListFragment == null) return;
		if (orderArrayListFiltered == null) return;
		TextView visitFilterNumber = findViewById(R.id.ordersListFragment_visitFilterTextView);
		TextView killFilterNumber = findViewById(R.id.ordersListFragment_killFilterTextView);
		TextView moveFilterNumber = findViewById(R.id.ordersListFragment_moveFilterTextView);
		TextView otherFilterNumber = findViewById(R.id.ordersListFragment_otherFilterTextView);
		TextView farmFilterNumber = findViewById(R.id.ordersListFragment_farmFilterTextView);
		TextView clientFilterNumber = findViewById(R.id.ordersListFragment_clientFilterTextView);
		if (visitFilterNumber == null || killFilterNumber == null || moveFilterNumber == null || otherFilterNumber == null || farmFilterNumber == null || clientFilterNumber == null)
			return;
		int visitCount = 0;
		int killCount = 0;
		int moveCount = 0;
		int otherCount = 0;
		int farmCount = 0;
		int clientCount = 0;
		ArrayList<String> farmNames = new ArrayList<>();
		ArrayList<String> clientNames = new ArrayList<>();
		for (int i = 0; i < orderArrayListFiltered.size(); i++) {
			// contains uses equals, so names differing only in case count separately, and a null
			// name is counted once.
			if (!farmNames.contains(orderArrayListFiltered.get(i).farmName)) {
				farmCount++;
				farmNames.add(orderArrayListFiltered.get(i).farmName);
			}
			if (!clientNames.contains(orderArrayListFiltered.get(i).clientName)) {
				clientCount++;
				clientNames.add(orderArrayListFiltered.get(i).clientName);
			}
			switch (orderArrayListFiltered.get(i).operation) {
				case "K":
					killCount++;
					break;
				case "M":
					moveCount++;
					break;
				case "O":
					otherCount++;
					break;
				case "V":
					visitCount++;
					break;
				// Operations other than K, M, O and V are only logged and counted nowhere.
				default:
					Log.d("MyLog: MainActivity:", "refreshOrderListTopStats: ERROR - unknown type");
			}
		}
		visitFilterNumber.setText(Integer.toString(visitCount));
		killFilterNumber.setText(Integer.toString(killCount));
		moveFilterNumber.setText(Integer.toString(moveCount));
		otherFilterNumber.setText(Integer.toString(otherCount));
		farmFilterNumber.setText(Integer.toString(farmCount));
		clientFilterNumber.setText(Integer.toString(clientCount));
		return;
	}
	
	/**
	 * Builds the asset filter as a flat list of entries, each group headed by a title entry: type
	 * codes, farms, owners, alive values and sex values. Every entry starts with 0 as its last
	 * argument.
	 */
	private ListFilter assetListFilterSetup(ArrayList<Asset> arrayList) {
		ListFilter listFilter = new ListFilter();
		ArrayList<String> clients = new ArrayList<>();
		ArrayList<String> farms = new ArrayList<>();
		listFilter.addName("title", "TYPE", "animal", 0);
		listFilter.addName("animal", "Sheep / \u041e\u0432\u0446\u044b", "S", 0);
		listFilter.addName("animal", "Cow / \u041a\u0420\u0421", "C", 0);
		listFilter.addName("animal", "Horses / \u041b\u043e\u0448\u0430\u0434\u0438", "H", 0);
		listFilter.addName("animal", "Other / \u041f\u0440\u043e\u0447\u0435\u0435", "O", 0);
		// The current user heads the owners and the current farm heads the farms; names from the
		// assets follow, then any known farm not yet listed, without duplicates.
		clients.add(userLoginName);
		if (farmName != null && !farmName.isEmpty()) farms.add(farmName);
		for (int i = 0; i < arrayList.size(); i++) {
			if (!clients.contains(arrayList.get(i).ownerName)) {
				clients.add(arrayList.get(i).ownerName);
			}
			if (!farms.contains(arrayList.get(i).lastLocationName)) {
				farms.add(arrayList.get(i).lastLocationName);
			}
		}
		// Farms with no assets still appear, so they can be chosen in the filter.
		if (farmArrayList != null && !farmArrayList.isEmpty()) {
			for (int i = 0; i < farmArrayList.size(); i++) {
				if (!farms.contains(farmArrayList.get(i).name)) {
					farms.add(farmArrayList.get(i).name);
				}
			}
		}
		listFilter.addName("title", "FARMS", "farm", 0);
		for (int i = 0; i < farms.size(); i++) {
			listFilter.addName("farm", farms.get(i).toString(), farms.get(i).toString(), 0);
		}
		listFilter.addName("title", "OWNERS", "client", 0);
		for (int i = 0; i < clients.size(); i++) {
			listFilter.addName("owner", clients.get(i).toString(), clients.get(i).toString(), 0);
		}
		listFilter.addName("title", "ALIVE", "alive", 0);
		listFilter.addName("alive", "Alive / \u0416\u0438\u0432\u043e\u0439", "1", 0);
		listFilter.addName("alive", "Dead / \u041c\u0435\u0440\u0442\u0432", "0", 0);
		listFilter.addName("title", "MALE/FEMALE", "male", 0);
		listFilter.addName("male", "Male / \u041c\u0443\u0436", "1", 0);
		listFilter.addName("male", "Female / \u0416\u0435\u043d", "0", 0);
		return listFilter;
	}
	
	/**
	 * Same scheme for orders: farms and clients in first-seen order from the orders, then the four
	 * operation letters used in order records.
	 */
	private ListFilter orderListFilterSetup(ArrayList<Order> arrayList) {
		ListFilter listFilter = new ListFilter();
		ArrayList<String> clients = new ArrayList<>();
		ArrayList<String> farms = new ArrayList<>();
		for (int i = 0; i < arrayList.size(); i++) {
			if (!clients.contains(arrayList.get(i).clientName)) {
				clients.add(arrayList.get(i).clientName);
			}
			if (!farms.contains(arrayList.get(i).farmName)) {
				farms.add(arrayList.get(i).farmName);
			}
		}
		listFilter.addName("title", "FARMS", "farm", 0);
		for (int i = 0; i < farms.size(); i++) {
			listFilter.addName("farm", farms.get(i).toString(), farms.get(i).toString(), 0);
		}
		listFilter.addName("title", "OWNERS", "client", 0);
		for (int i = 0; i < clients.size(); i++) {
			listFilter.addName("client", clients.get(i).toString(), clients.get(i).toString(), 0);
		}
		listFilter.addName("title", "OPERATION", "operation", 0);
		listFilter.addName("operation", "Kill / \u0417\u0430\u0440\u0435\u0437\u0430\u0442\u044c", "K", 0);
		listFilter.addName("operation", "Visit / \u041f\u0440\u043e\u0432\u0435\u0440\u0438\u0442\u044c", "V", 0);
		listFilter.addName("operation", "Move / \u041f\u0435\u0440\u0435\u043c\u0435\u0441\u0442\u0438\u0442\u044c", "M", 0);
		listFilter.addName("operation", "Other / \u041f\u0440\u043e\u0447\u0435\u0435", "O", 0);
		return listFilter;
	}
	
	/**
	 * Collects the text of one pending order per kind (visit, kill, move, other) whose tag matches
	 * the reading, each followed by a newline. A kind is searched only when the reading's field
	 * for it is not -1, and the first match per kind is used.
	 */
	private String getOrdersTextForTag(TagReadingData tr) {
		String allText = "";
		if (tr.ordertovisit != -1) {
			for (int i = 0; i < orderArrayList.size(); i++) {
				if (orderArrayList.get(i).pending == 1 && orderArrayList.get(i).compareTag(tr.tagCode, tr.tagNumber) && orderArrayList.get(i).operation.equals("V")) {
					allText = allText + orderArrayList.get(i).getAllAsText() + "\n";
					break;
				}
			}
		}
		if (tr.ordertokill != -1) {
			for (int i = 0; i < orderArrayList.size(); i++) {
				if (orderArrayList.get(i).pending == 1 && orderArrayList.get(i).compareTag(tr.tagCode, tr.tagNumber) && orderArrayList.get(i).operation.equals("K")) {
					allText = allText + orderArrayList.get(i).getAllAsText() + "\n";
					break;
				}
			}
		}
		if (tr.ordertomove != -1) {
			for (int i = 0; i < orderArrayList.size(); i++) {
				if (orderArrayList.get(i).pending == 1 && orderArrayList.get(i).compareTag(tr.tagCode, tr.tagNumber) && orderArrayList.get(i).operation.equals("M")) {
					allText = allText + orderArrayList.get(i).getAllAsText() + "\n";
					break;
				}
			}
		}
		if (tr.orderother != -1) {
			for (int i = 0; i < orderArrayList.size(); i++) {
				if (orderArrayList.get(i).pending == 1 && orderArrayList.get(i).compareTag(tr.tagCode, tr.tagNumber) && orderArrayList.get(i).operation.equals("O")) {
					allText = allText + orderArrayList.get(i).getAllAsText() + "\n";
					break;
				}
			}
		}
		return allText;
	}
	
	/**
	 * Linear search by id; -1 for a negative id, a missing or empty list, or no match.
	 */
	private int findOrderById(int orderId) {
		if (orderId < 0) return -1;
		if (orderArrayList == null || orderArrayList.isEmpty()) return -1;
		int orderIndex = -1;
		for (int i = 0; i < orderArrayList.size(); i++) {
			if (orderArrayList.get(i).id == orderId) {
				orderIndex = i;
				break;
			}
		}
		return orderIndex;
	}
	
	/**
	 * Closes a pending order: pending 0, result Cancelled, result time now, marked changed and
	 * saved. Returns the id, or -1 when the id is negative or not found.
	 */
	private int cancelOrder(int orderId) {
		Log.d("MyLog: MainActivity:", "cancelOrder: ");
		if (orderId < 0) return -1;
		if (orderArrayList == null || orderArrayList.isEmpty()) return -1;
		boolean isOrderFound = false;
		for (int i = 0; i < orderArrayList.size(); i++) {
			if (orderArrayList.get(i).id == orderId) {
				isOrderFound = true;
				orderArrayList.get(i).pending = 0;
				orderArrayList.get(i).result = "Cancelled";
				orderArrayList.get(i).resulttimestamp = System.currentTimeMillis();
				orderArrayList.get(i).ischanged = 1;
				dbh.addUpdateOrder(orderArrayList.get(i));
				Log.d("MyLog: MainActivity:", "cancelOrder: order updated");
				break;
			}
		}
		if (!isOrderFound) orderId = -1;
		return orderId;
	}
	
	/**
	 * Sets the comment and due date of the order with this id, marks it changed and saves it;
	 * returns the id or -1, and the confirmation handlers store that value in the asset's order
	 * flag.
	 */
	private int updateOrderComment(int orderId, String updateComment, long newDueDate) {
		Log.d("MyLog: MainActivity:", "updateOrderComment: ");
		if (orderId < 0) return -1;
		if (orderArrayList == null || orderArrayList.isEmpty()) return -1;
		boolean isOrderFound = false;
		for (int i = 0; i < orderArrayList.size(); i++) {
			if (orderArrayList.get(i).id == orderId) {
				isOrderFound = true;
				orderArrayList.get(i).comment = updateComment;
				orderArrayList.get(i).duedate = newDueDate;
				orderArrayList.get(i).ischanged = 1;
				dbh.addUpdateOrder(orderArrayList.get(i));
				Log.d("MyLog: MainActivity:", "updateOrderComment: order updated");
				break;
			}
		}
		if (!isOrderFound) orderId = -1;
		return orderId;
	}
	
	/**
	 * Index of the first farm with exactly this name, or -1 for a null or empty name or an empty
	 * list.
	 */
	private int findFarmByName(String farmname) {
		if (farmArrayList == null || farmArrayList.isEmpty() || farmname == null || farmname.isEmpty()) return -1;
		for (int i = 0; i < farmArrayList.size(); i++) {
			if (farmArrayList.get(i).name.equals(farmname)) return i;
		}
		return -1;
	}
	
	/**
	 * Saved first, then appended to both lists, so the asset shows in the filtered list whether or
	 * not the filter would select it.
	 */
	private void addNewAsset(Asset newAsset) {
		dbh.addUpdateAsset(newAsset, true);
		assetArrayList.add(newAsset);
		assetArrayListFiltered.add(newAsset);
	}
	
	/**
	 * Applies screen edits to the asset at index in the filtered list, copies nickname, comment
	 * and picture to indexMain in the full list, and stores a read tag as the first or second tag.
	 */
	private void updateAssetRecord(int index, int indexMain, Bundle b) {
		Log.d("MyLog: MainActivity:", "MainActivity: updateAssetRecord: ");
		if (assetArrayListFiltered != null && b != null) {
			// Whenever any of the three keys is present, newnickname and newcomment must be
			// present too, because equals is called on them.
			if (b.containsKey("newnickname") || b.containsKey("newcomment") || b.containsKey("picturefilename")) {
				String newnickname = b.getString("newnickname");
				String newcomment = b.getString("newcomment");
				String pictureFileName = b.getString("picturefilename");
				Log.d("MyLog: MainActivity:", "updateAssetRecord: picturefilename=[" + pictureFileName + "]");
				Log.d("MyLog: MainActivity:", "updateAssetRecord: update nickname=[" + newnickname + "]; comment=[" + newcomment + "]");
				// The asset is saved only when nickname or comment changed, or a non-empty picture
				// name differs from the stored one. The picture value is copied as given, so a
				// null or empty name replaces the stored one when only the nickname or comment
				// changed.
				if (!newnickname.equals(assetArrayListFiltered.get(index).nickname) || !newcomment.equals(assetArrayListFiltered.get(index).comment)
					|| pictureFileName != null && !pictureFileName.isEmpty() && !pictureFileName.equals("") && !pictureFileName.equals(assetArrayListFiltered.get(index).pictureFileName)) { 
					Log.d("MyLog: MainActivity:", "updateAssetRecord: updating asset with new data: nickname=[" + newnickname + "]"
						+ ", comment=[" + newcomment + "]"
						+ ", pictureFileName=" + pictureFileName);
					assetArrayListFiltered.get(index).nickname = newnickname;
					assetArrayListFiltered.get(index).comment = newcomment;
					assetArrayListFiltered.get(index).pictureFileName = pictureFileName;
					dbh.addUpdateAsset(assetArrayListFiltered.get(index), true);
					// indexMain is the same asset's position in assetArrayList.
					assetArrayList.get(indexMain).nickname = newnickname;
					assetArrayList.get(indexMain).comment = newcomment;
					assetArrayList.get(indexMain).pictureFileName = pictureFileName;
				}
			}
			if (b.containsKey("tagCode") && b.containsKey("tagNumber")) {
				int tagType = b.getInt("tagType", 0);
				double newTagCode = b.getDouble("tagCode", 0);
				double newTagNumber = b.getDouble("tagNumber", 0);
				Log.d("MyLog: MainActivity:", "MainActivity: updateAssetRecord: update tag=" + Integer.toString(tagType) + "; (" + Double.toString(newTagCode) + ")" + Double.toString(newTagNumber));
				// A zero code or number, or a tag type other than 0 or 1, ends the method with no
				// change; type 1 sets the first tag and type 0 the second.
				if (newTagCode == 0 || newTagNumber == 0 || tagType != 1 && tagType != 0) return;
				// tag type 1 is the first tag, 0 the second one
				if (tagType == 1) {
					assetArrayListFiltered.get(index).rfidcode1 = newTagCode;
					assetArrayListFiltered.get(index).rfidnumber1 = newTagNumber;
					dbh.addUpdateAsset(assetArrayListFiltered.get(index), true);
				} else {
					assetArrayListFiltered.get(index).rfidcode2 = newTagCode;
					assetArrayListFiltered.get(index).rfidnumber2 = newTagNumber;
					dbh.addUpdateAsset(assetArrayListFiltered.get(index), true);
				}
			}
		}
	}
	
	/**
	 * Keeps one weight record per tag for the session. A new tag gets the next id (1 for the
	 * first), goes to the front and is inserted; a tag already weighed gets the new weight and
	 * time, moves to the front and is updated. The asset's last weight is also set in the full
	 * list.
	 */
	private void addNewWeightData(double code, double number, double weight) {
		// the location fix must be at most 4 hours old
		if (lastLocation == null || (System.currentTimeMillis() - lastLocation.getTime()) > cv.GPS_MAX_TIME_DIFFERENCE) {
			Toast.makeText(getApplicationContext(), R.string.message_LocationIsNotDefined, Toast.LENGTH_LONG).show();
			return;
		}
		if (weightArrayList == null) {
			weightArrayList = new ArrayList<>();
			weighListDataAdapterCounter = 0;
		}
		Weight weightData = new Weight();
		// Records are unique per tag here, so the first match is the tag's only record.
		int recordIndex = findWeightingRecord(code, number);
		if (recordIndex == -1) {
			weightData.id = ++weighListDataAdapterCounter;
			weightData.rfidcode = code;
			weightData.rfidnumber = number;
			weightData.weight = weight;
			weightData.latitude = lastLocation.getLatitude();
			weightData.longitude = lastLocation.getLongitude();
			weightData.farmName = farmName;
			weightData.timestamp = System.currentTimeMillis();
			weightData.inspectorName = userLoginName;
			weightArrayList.add(0, weightData);
			dbh.insertWeightData(weightData);
		} else {
			weightData = weightArrayList.get(recordIndex);
			weightData.weight = weight;
			weightData.timestamp = System.currentTimeMillis();
			weightArrayList.remove(recordIndex);
			weightArrayList.add(0, weightData);
			dbh.updateWeightData(weightData);
		}
		// Only the first asset carrying the tag is updated, and only in the full list.
		for (int j = 0; j < assetArrayList.size(); j++) {
			if (assetArrayList.get(j).equals(code, number)) {
				assetArrayList.get(j).lastweight = weight;
				assetArrayList.get(j).lastweighttimestamp = weightData.timestamp;
				break;
			}
		}
		// The adapter may be missing because it is created only for a non-empty list; the list now
		// has an element.
		if (weighListDataAdapter == null) weighListDataAdapterInit();
		if (weighListDataAdapter != null) weighListDataAdapter.notifyDataSetChanged();
		// weightingFragmentRefresh needs weightingFragment set, which holds while the weighing
		// screen sends ACTION_ADD.
		weightingFragmentRefresh();
		return;
	}
	
	/**
	 * Records milk volume per tag. If the tag has no record, or its newest one is older than
	 * cv.PRODUCTION_MILK_MAX_TIME_DIFFERENCE, a new record with the next id is added at the front
	 * and inserted; otherwise that record's volume and time are replaced, it moves to the front
	 * and its database row is updated.
	 */
	private void addNewMilkData(double code, double number, double amount) {
		if (lastLocation == null || (System.currentTimeMillis() - lastLocation.getTime()) > cv.GPS_MAX_TIME_DIFFERENCE) {
			Toast.makeText(getApplicationContext(), R.string.message_LocationIsNotDefined, Toast.LENGTH_LONG).show();
			Log.d("MyLog: MainActivity:", "addNewMilkData: location is not defined - return without adding");
			return;
		}
		if (milkArrayList == null) {
			Log.d("MyLog: MainActivity:", "addNewMilkData: milkArrayList is null, creating it");
			milkArrayList = new ArrayList<>();
			milkListDataAdapterCounter = 0;
		}
		// findMilkRecord returns the first match, which is the tag's newest record because
		// additions go to the front.
		int recordIndex = findMilkRecord(code, number);
		// a record of the same animal younger than 30 minutes is updated instead of adding a new one
		if ((recordIndex <= -1) || (System.currentTimeMillis() - milkArrayList.get(recordIndex).timestamp) > cv.PRODUCTION_MILK_MAX_TIME_DIFFERENCE) {
			MilkProduction milkData = new MilkProduction();
			milkData.id = ++milkListDataAdapterCounter;
			milkData.rfidcode = code;
			milkData.rfidnumber = number;
			milkData.volume = amount;
			milkData.latitude = lastLocation.getLatitude();
			milkData.longitude = lastLocation.getLongitude();
			milkData.farmName = farmName;
			milkData.timestamp = System.currentTimeMillis();
			milkData.inspectorName = userLoginName;
			milkArrayList.add(0, milkData);
			dbh.insertMilkData(milkData);
		} else {
			MilkProduction milkData = milkArrayList.get(recordIndex);
			milkData.timestamp = System.currentTimeMillis();
			milkData.volume = amount;
			milkArrayList.remove(recordIndex);
			milkArrayList.add(0, milkData);
			// The database row is located by code and number here, while the weight update passes
			// the whole record.
			dbh.updateMilkData(code, number, amount);
		}
		if (milkListDataAdapter == null) milkListDataAdapterInit();
		if (milkListDataAdapter != null) milkListDataAdapter.notifyDataSetChanged();
		milkFragmentRefresh();
		return;
	}
	
	/**
	 * Linear search over the milk list, newest first; -1 when the tag has no record.
	 */
	private int findMilkRecord(double code, double number) {
		for (int i = 0; i < milkArrayList.size(); i++) {
			if (milkArrayList.get(i).rfidcode == code && milkArrayList.get(i).rfidnumber == number) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Linear search over the weight list; -1 when the tag has not been weighed.
	 */
	private int findWeightingRecord(double code, double number) {
		for (int i = 0; i < weightArrayList.size(); i++) {
			if (weightArrayList.get(i).rfidcode == code && weightArrayList.get(i).rfidnumber == number) {
				return i;
			}
		}
		return -1;
	}


    //Handles "Add new Farm" initialization

    //Inner listener for pushing buttons AddNewFarm Add New Farm in Alert Dialog box
    public void showAddNewFarmAlert() {
        // Yes opens the new farm screen; No sets farmName to the first farm in the list, or to an
        // empty string when there are none, so readings carry no farm name.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        //Yes button clicked
                        Log.d("MyLog: MainActivity:", "dialogClickListener : YES");
                        loadNewFarmFragment();
                        break;

                    default:
                        //No button clicked
                        Log.d("MyLog: MainActivity:", "dialogClickListener : NO");
                        // Recover currentIndex to whatever it should be
                        if (farmArrayList != null && farmArrayList.size() > 0) {
                            farmName = farmArrayList.get(0).name;
                        } else {
                            farmName = "";
                        }
                        break;
                } // switch
            } // onClick
        }; // DialogInterface.OnClickListener(

        // The dialog is shown from whichever screen is active; nothing waits for the answer.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.message_CreateNewFarmYesNo)
                .setPositiveButton(R.string.button_yes, dialogClickListener)
                .setNegativeButton(R.string.button_no, dialogClickListener)
                .show();
    }

    /**
     * Opens the new farm screen prefilled with the user name, the current coordinates and their
     * text form; without a position it shows a toast and stays on the current screen.
     */
    public void loadNewFarmFragment() {
        if (lastLocation == null) {
            Toast.makeText(this, R.string.message_LocationIsNotDefined, Toast.LENGTH_LONG).show();
            return;
        }
        double longitude = lastLocation.getLongitude();
        double latitude = lastLocation.getLatitude();
        Bundle bundle = new Bundle();
        bundle.putString("userLoginName", userLoginName);
        String strEorW;
        if (longitude > 0) strEorW = "E"; else strEorW = "W";
        String strNorS;
        if (latitude > 0) strNorS = "N"; else strNorS = "S";

        // Same format as the farm default: latitude 51.5 and longitude -0.25 give N51.500000
        // W0.250000.
        String coordinatesString = String.format("%s%.6f %s%.6f", strNorS, Math.abs(latitude), strEorW, Math.abs(longitude));
        bundle.putString("coordinatesString", coordinatesString);
        bundle.putDouble("latitude", latitude);
        bundle.putDouble("longitude", longitude);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (newFarmAddFragment == null) {
            newFarmAddFragment = new NewFarmAddFragment();
        }
        newFarmAddFragment.setup(bundle);
        // The back stack entry lets the farm screen's back and add actions pop to the screen that
        // opened it.
        fragmentTransaction.addToBackStack("Scan");
        fragmentTransaction.replace(R.id.mainActivityFrameLayout, newFarmAddFragment, "FRAGMENT_NEWFARM");
        fragmentTransaction.commit();
        activeFragmentCode = cv.FRAGMENT_NEWFARM;
    }

    // Returns the distance to the nearest farm, or -1.0 if the location or the farm list is missing
    public double refreshFarmsDistances(Location location) {
        if (location == null || farmArrayList == null || farmArrayList.isEmpty()) return -1.0;
        // 1E06 is the starting minimum, so any farm closer than that replaces it.
        double minDistance = 1E06;
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        for (int i = 0; i < farmArrayList.size(); i++) {
            // defineDistance runs for every farm before the sort, and the comparator then orders
            // the list.
            double distance = farmArrayList.get(i).defineDistance(latitude, longitude);
            if (distance < minDistance) minDistance = distance;
        }
        // Nearest farm first, as the farm spinner's adapter sorts them, also while that adapter
        // does not exist yet.
        java.util.Collections.sort(farmArrayList, Farm.getComparator());
        if (farmDropDownListArrayAdapter != null)
            farmDropDownListArrayAdapter.notifyDataSetChanged();
        // farmName follows the nearest farm whenever distances are refreshed.
        if (farmArrayList != null && !farmArrayList.isEmpty())
            farmName = farmArrayList.get(0).name;
        return minDistance;
    }

    /**
     * Pushes user, farm, record count and weight sum to the weighing screen; weights 250.0 and
     * 310.5 give 2 and 560.5. weightingFragment must be non-null.
     */
    private void weightingFragmentRefresh() {
        double sumWeight = 0.0;
        int numberOfWeighings = 0;
        if (weightArrayList != null) {
            numberOfWeighings = weightArrayList.size();
            for (int i = 0; i < weightArrayList.size(); i++)
                sumWeight += weightArrayList.get(i).weight;
        }
        weightingFragment.setInspectorFarm(userLoginName, farmName, numberOfWeighings, sumWeight);
    }

    /**
     * Same for milk: record count and total volume; milkProductionFragment must be non-null.
     */
    private void milkFragmentRefresh() {
        double sumMilk = 0.0;
        int numberOfMilk = 0;
        if (milkArrayList != null) {
            numberOfMilk = milkArrayList.size();
            for (int i = 0; i < milkArrayList.size(); i++)
                sumMilk += milkArrayList.get(i).volume;
        }
        milkProductionFragment.setInspectorFarm(userLoginName, farmName, numberOfMilk, sumMilk);
    }

    /**
     * Refreshes the vaccination header: readings and unique tag-vaccine pairs as three-digit
     * counts, the date and time in the device zone, farm and inspector, then redraws the list.
     */
    private void vaccinationFragment_RefreshTagListView() {
        SimpleDateFormat dateFormatSDF;
        dateFormatSDF = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        dateFormatSDF.setTimeZone(timeZone);
        TextView statValue1TextView = findViewById(R.id.vaccinationFragment_StatValue1TextView);
        // %03d pads to three digits: 7 shows as 007, while 1234 shows all four digits.
        statValue1TextView.setText(String.format("%03d", vaccinationListDataAdapterCounter));
        TextView statValue2TextView = findViewById(R.id.vaccinationFragment_StatValue2TextView);
        statValue2TextView.setText(String.format("%03d", vaccinationListDataAdapterUniqueCounter));
        TextView dateTimeTextView = findViewById(R.id.vaccinationFragment_DateTimeTextView);
        dateTimeTextView.setText("Date: " + dateFormatSDF.format(new Date()));
        TextView farmTextView = findViewById(R.id.vaccinationFragment_FarmTextView);
        farmTextView.setText("Farm: " + farmName);
        TextView inspectorTextView = findViewById(R.id.vaccinationFragment_InspetorTextView);
        inspectorTextView.setText("Inspector: " + userLoginName);
        if (vaccinationListDataAdapter != null)
            vaccinationListDataAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads farms, assets and orders for the current user, in that order, then re-sorts farms by
     * distance when a position exists. The read methods refill the existing list objects, so
     * adapters bound to them keep working.
     */
    public void refreshArrayLists() {
        if (dbh == null) return; // return if database is not open
        // The result becomes currentUser, which is public for the screens.
        currentUser = dbh.setOwnerLogin(userLoginName);
        Log.d("MyLog: MainActivity:", "refreshArrayLists: Farms read into farmArrayList=" + readFarmArrayList());
        Log.d("MyLog: MainActivity:", "refreshArrayLists: Assets read into assetArrayList=" + readAssetArrayList());
        Log.d("MyLog: MainActivity:", "refreshArrayLists: Orders read into orderArrayList=" + readOrderArrayList());
        if (lastLocation != null) {
            refreshFarmsDistances(lastLocation);
        }
    }

    /**
     * Builds a fresh order filter from the current orders, clears its selection and applies it,
     * replacing orderArrayListFiltered.
     */
    private void resetOrderListFilter() {
        Log.d("MyLog: MainActivity:", "resetOrderListFilter");
        orderListFilter = orderListFilterSetup(orderArrayList);
        orderListFilter.resetSelection();
        if (orderArrayList != null && orderListFilter != null)
            orderArrayListFiltered = orderListFilter.applyOrderFilter(orderArrayList);
    }

    /**
     * Same for assets; this replaces assetArrayListFiltered, so indices held by screens refer to
     * the new list afterwards.
     */
    private void resetAssetListFilter() {
        Log.d("MyLog: MainActivity:", "resetAssetListFilter");
        assetListFilter = assetListFilterSetup(assetArrayList);
        assetListFilter.resetSelection();
        if (assetListFilter != null && assetArrayList != null)
            assetArrayListFiltered = assetListFilter.applyAssetFilter(assetArrayList);
    }

    /**
     * Refills orderArrayList in place from the database and sets the next new order id; returns
     * the number of orders read.
     */
    private int readOrderArrayList() {
        Log.d("MyLog: MainActivity:", "readOrderArrayList: ");
        if (dbh == null) return 0;
        if (orderArrayList == null) orderArrayList = new ArrayList<>();
        orderArrayList.clear();
        int ordersRead = dbh.populateOrderArrayList(orderArrayList);
        nextNewOrderId = dbh.findOrderNextId();
        return ordersRead;
    }
    /**
     * Refills assetArrayList in place and sets the next new asset id; returns the number read.
     */
    private int readAssetArrayList() {
        Log.d("MyLog: MainActivity:", "readAssetArrayList: ");
        if (dbh == null) return 0;
        if (assetArrayList == null) assetArrayList = new ArrayList<>();
        assetArrayList.clear();
        int assetsRead = dbh.populateAssetArrayList(assetArrayList);
        nextNewAssetId = dbh.findAssetNextId();
        return assetsRead;
    }

    /**
     * Refills farmArrayList in place with the user's farms and sets the next farm id; the list is
     * unsorted until refreshFarmsDistances runs.
     */
    private int readFarmArrayList() {
        // Restores saved farms data into internal farms ArrayList farmArrayList
        Log.d("MyLog: MainActivity:", "readFarmArrayList: ");
        if (dbh == null) return 0;
        if (farmArrayList == null) farmArrayList = new ArrayList<>();
        farmArrayList.clear();
        int farmsRead = dbh.populateFarmArrayList(farmArrayList, userLoginName);
        nextNewFarmId = dbh.findFarmNextId();
        return farmsRead;
    }

    /**
     * Starts a download from the last saved download time and, without waiting for it, clears
     * every session list and its counters.
     */
    private void updateDatabase() {
        Log.d("MyLog: MainActivity:", "updateDatabase: ");
        long lastUpdateTimestampLong = 0;
        SharedPreferences sharedPreferences = context.getSharedPreferences(cv.SHARED_PREFERENCES_FILENAME, MODE_PRIVATE);
        lastUpdateTimestampLong = sharedPreferences.getLong("dbUpdatedTimestampLong", 0);
        DataDownloaderFenteLioKz dataDownloader = new DataDownloaderFenteLioKz(context,lastUpdateTimestampLong, userLoginName, msgHandler);
        dataDownloader.execute((Void) null);
        // Lists are cleared in place, so adapters bound to them show empty lists after the next
        // redraw.
        if (weightArrayList != null) {
            weightArrayList.clear();
            weighListDataAdapterCounter = 0;
        }
        if (milkArrayList != null) {
            milkArrayList.clear();
            milkListDataAdapterCounter = 0;
        }
        if (vaccinationArrayList != null) {
            vaccinationArrayList.clear();
            vaccinationListDataAdapterCounter = 0;
            vaccinationListDataAdapterUniqueCounter = 0;
        }
        if (tagReadingDataArrayList != null) {
            tagReadingDataArrayList.clear();
            tagReadingDataArrayListCounter = 0;
            tagReadingDataArrayListUniqueCounter = 0;
        }
        if (deathTagArrayList != null) {
            deathTagArrayList.clear();
            deathTagCounter = 0;
        }
    }

    /**
     * Every reading is added at the front with the next id (0 for the first, a post-increment),
     * while only the first reading of a tag with this vaccine counts as unique and is written to
     * the database. Tag A with vaccine X, A with X again, then A with Y gives three rows, two
     * unique and two database writes.
     */
    private void addNewVaccinationTag(double tagCode, double tagNumber, String vaccination) {
        Log.d("MyLog: MainActivity:", "vaccinationFragment_addNewVaccinationTag: ");
        // A reading is refused when there is no fix or the fix is older than 4 hours
        // (GPS_MAX_TIME_DIFFERENCE, 14,400,000 ms).
        if (lastLocation == null || (System.currentTimeMillis() - lastLocation.getTime()) > cv.GPS_MAX_TIME_DIFFERENCE) {
            Toast.makeText(getApplicationContext(), R.string.message_LocationIsNotDefined, Toast.LENGTH_LONG).show();
            return;
        }
        Vaccination newVaccinationTag = new Vaccination(vaccinationListDataAdapterCounter++, tagCode, tagNumber, lastLocation, vaccination, farmName, userLoginName);
        // The search runs before the new record is added, so it finds only earlier readings.
        int idx = findTagInVaccinationArrayList(tagCode, tagNumber, vaccination);
        if (idx == -1) {
            vaccinationListDataAdapterUniqueCounter++;
            dbh.addUpdateVaccinationRecord(newVaccinationTag);
        }
        if (vaccinationArrayList != null) vaccinationArrayList.add(0, newVaccinationTag);
        if (vaccinationListDataAdapter == null)
            vaccinationDataAdapterInit();
        vaccinationFragment_RefreshTagListView();
    }

    /**
     * Linear search for a reading with this tag and exactly this vaccine name; -1 when none exists
     * or the list is missing or empty.
     */
    private int findTagInVaccinationArrayList(double tagCode, double tagNumber, String vaccination) {
        int idx = -1;
        if ((vaccinationArrayList == null) || vaccinationArrayList.isEmpty()) return idx;
        for (int i = 0; i < vaccinationArrayList.size(); i++) {
            if (vaccinationArrayList.get(i).check(tagCode, tagNumber))
                if (vaccinationArrayList.get(i).vaccine.equals(vaccination)) {
                    idx = i;
                    break;
                }
        }
        return idx;
    }

    /**
     * Creates the adapter once the list has an element and attaches it when the list view is
     * known; a later call only attaches it again.
     */
    public void vaccinationDataAdapterInit() {
        if (vaccinationListDataAdapter == null) {
            if ((vaccinationArrayList != null) && (!vaccinationArrayList.isEmpty()))
                vaccinationListDataAdapter = new VaccinationListDataAdapter(this, R.layout.vaccinationlistitem_layout, vaccinationArrayList);
        }
        if (vaccinationListDataAdapter != null && vaccinationDataListView != null) {
            vaccinationDataListView.setAdapter(vaccinationListDataAdapter);
        }
    }

    /**
     * Moves forward with wrap-around and updates currentAssetIndexMain by matching ids in the full
     * list.
     */
    private int getNextAssetIndex(int idx) {
        int i = idx + 1;
        if (i >= assetArrayListFiltered.size()) i = 0;
        for (int j = 0; j < assetArrayList.size(); j++)
            if (assetArrayList.get(j).id == assetArrayListFiltered.get(i).id) {
                currentAssetIndexMain = j;
                break;
            }
        return i;
    }

    /**
     * For index 0 the last position is used, so with 5 filtered assets index 0 moves to 4;
     * currentAssetIndexMain is updated by id.
     */
    private int getPrevAssetIndex(int idx) {
        if (idx == 0) idx = assetArrayListFiltered.size();
        int i = idx - 1;
        for (int j = 0; j < assetArrayList.size(); j++)
            if (assetArrayList.get(j).id == assetArrayListFiltered.get(i).id) {
                currentAssetIndexMain = j;
                break;
            }
        return i;
    }

    /**
     * The first reading of a tag writes a death record with a text report of farm, inspector,
     * coordinates and time, closes each pending kill order for the tag as Done with the report as
     * comment, and marks each matching asset dead with forkill -1. A repeated reading only moves
     * its entry to the front. Both paths need the death screen's adapter and fragment.
     */
    private void addNewDeathTag(double tagCode, double tagNumber) {
        if (lastLocation == null || (System.currentTimeMillis() - lastLocation.getTime()) > cv.GPS_MAX_TIME_DIFFERENCE) {
            Toast.makeText(getApplicationContext(), R.string.message_LocationIsNotDefined, Toast.LENGTH_LONG).show();
            return;
        }

        int idx = -1;
        for (int i = 0; i < deathTagArrayList.size(); i++) {
            if (deathTagArrayList.get(i).check(tagCode, tagNumber)) {
                idx = i;
                break;
            }
        }
        // Report example: DeathReport:[farm]North[Inspector]user1[lat]43.1[lon]76.2[date] followed
        // by yyyy-MM-dd HH:mm.
        if (idx == -1) { // dead tag not found
            SimpleDateFormat sdfCommentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String deathReportString = "DeathReport:[farm]" + farmName +
                    "[Inspector]" + userLoginName +
                    "[lat]" + Double.toString(lastLocation.getLatitude()) +
                    "[lon]" + Double.toString(lastLocation.getLongitude()) +
                    "[date]" + sdfCommentDate.format(new Date(System.currentTimeMillis()));
            dbh.addUpdateDeathRecord(tagCode, tagNumber, System.currentTimeMillis(), deathReportString);
            TagReadingData updatedTag = new TagReadingData(deathTagCounter++, tagCode, tagNumber, lastLocation);
            deathTagArrayList.add(0, updatedTag);
            // update orders that could be done by this dead action
            for (int i = 0; i < orderArrayList.size(); i++) {
                // Order changes stay in memory, marked changed; they are not written to the
                // database here.
                if (orderArrayList.get(i).compareTag(tagCode, tagNumber))
                    if (orderArrayList.get(i).pending == 1 && orderArrayList.get(i).operation.equals("K")) {
                        orderArrayList.get(i).ischanged = 1;
                        orderArrayList.get(i).pending = 0;
                        orderArrayList.get(i).comment = deathReportString;
                        orderArrayList.get(i).result = "Done";
                        orderArrayList.get(i).resulttimestamp = System.currentTimeMillis();
                    }
            }
            // update asset
            for (int i = 0; i < assetArrayList.size(); i++) {
                // Every asset carrying the tag is updated, since the loop does not stop at the
                // first match.
                if (assetArrayList.get(i).equals(tagCode, tagNumber)) {
                    assetArrayList.get(i).alive = 0;
                    assetArrayList.get(i).comment = deathReportString;
                    assetArrayList.get(i).forkill = -1; // kill is done
                }
            }
        } else { // dead tag found
            // A repeated death reading creates no record and changes no count.
            TagReadingData selectedTag = deathTagArrayList.get(idx);
            deathTagArrayList.remove(idx);
            deathTagArrayList.add(0, selectedTag);
        }
        // The counter passed on is the number of distinct dead tags in this session.
        deathTagArrayAdapter.notifyDataSetChanged();
        deathReportFragment.refreshFragment(userLoginName, farmName, deathTagCounter);
    }

    /**
     * The first reading of a tag raises the unique count and writes a gates record with time,
     * position, user and farm; every reading, repeated or not, is added at the front and checked
     * against orders in the database.
     */
    private void addNewGatesTag(double tagCode, double tagNumber) {
        int idx = -1;
        if (lastLocation == null || (System.currentTimeMillis() - lastLocation.getTime()) > cv.GPS_MAX_TIME_DIFFERENCE) {
            Toast.makeText(getApplicationContext(), R.string.message_LocationIsNotDefined, Toast.LENGTH_LONG).show();
            return;
        }
        for (int i = 0; i < tagReadingDataArrayList.size(); i++) {
            if (tagReadingDataArrayList.get(i).check(tagCode, tagNumber)) {
                idx = i;
                break;
            }
        }
        // Uniqueness is judged against this session's list only, which updateDatabase clears.
        if (idx == -1) {
            tagReadingDataArrayListUniqueCounter++;
            dbh.addUpdateGatesRecord(tagCode, tagNumber, System.currentTimeMillis(), lastLocation.getLatitude(), lastLocation.getLongitude(), userLoginName, farmName);
        }
        // Post-increment: the first reading gets id 0 and the total count shown becomes 1.
        TagReadingData newTagReadingDataObject = new TagReadingData(tagReadingDataArrayListCounter++, tagCode, tagNumber, lastLocation);
        // Check server orders for matching tag
        newTagReadingDataObject.checkOrders(dbh);
        if (tagReadingDataArrayList != null) tagReadingDataArrayList.add(0, newTagReadingDataObject);
        if (tagReadingDataAdapter == null)
            tagReadingDataAdapterInit();
        scanFragment_RefreshGatesTagListView();
    }

    /**
     * Creates the weighing adapter once its list has an element and attaches it when the list view
     * is known.
     */
    public void weighListDataAdapterInit() {
        if (weighListDataAdapter == null) {
            if ((weightArrayList != null) && (!weightArrayList.isEmpty()))
                weighListDataAdapter = new WeighListDataAdapter(this, R.layout.weightlistitem_layout, weightArrayList);
        }
        if (weighListDataAdapter != null && weightDataListView != null) {
            weightDataListView.setAdapter(weighListDataAdapter);
        }
    }

    /**
     * Same for milk records.
     */
    public void milkListDataAdapterInit() {
        if (milkListDataAdapter == null) {
            if ((milkArrayList != null) && (!milkArrayList.isEmpty()))
                milkListDataAdapter = new MilkListDataAdapter(this, R.layout.milklistitem_layout, milkArrayList);
        }
        if (milkListDataAdapter != null && milkDataListView != null) {
            milkDataListView.setAdapter(milkListDataAdapter);
        }
    }

    /**
     * Same for scan readings.
     */
    public void tagReadingDataAdapterInit() {
        if (tagReadingDataAdapter == null) {
            if ((tagReadingDataArrayList != null) && (!tagReadingDataArrayList.isEmpty()))
                tagReadingDataAdapter = new TagReadingDataAdapter(this, R.layout.tagreadingdata_layout, tagReadingDataArrayList);
        }
        if (tagReadingDataAdapter != null && scanTagsListView != null) {
            scanTagsListView.setAdapter(tagReadingDataAdapter);
        }
    }

    /**
     * Updates the scan header with total and unique counts as three digits, the date in the device
     * zone and the farm, then redraws the list.
     */
    private void scanFragment_RefreshGatesTagListView() {

        TextView scanFragment_statValue1;
        TextView scanFragment_statValue2;
        TextView scanFragment_dateTime;
        TextView scanFragment_farm;

        /*
        вывод даты времени
         */
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        simpleDateFormat.setTimeZone(timeZone);
        String dateToShow = simpleDateFormat.format(new Date());

        scanFragment_statValue1 = findViewById(R.id.scanFragment_StatValue1TextView);
        // A total of 12 readings shows as 012.
        scanFragment_statValue1.setText(String.format("%03d", tagReadingDataArrayListCounter));
        scanFragment_statValue2 = findViewById(R.id.scanFragment_StatValue2TextView);
        scanFragment_statValue2.setText(String.format("%03d", tagReadingDataArrayListUniqueCounter));
        scanFragment_dateTime = findViewById(R.id.scanFragment_DateTimeTextView);
        scanFragment_dateTime.setText("Date: " + dateToShow);
        scanFragment_farm = findViewById(R.id.scanFragment_FarmTextView);
        scanFragment_farm.setText("Farm: " + farmName);

        if (tagReadingDataAdapter != null) {
            tagReadingDataAdapter.notifyDataSetChanged();
        }
    }

    /*
    SETUP ФРАГМЕНТ ===============================================
     */

    private void switchBluetoothOn() {
        // With Bluetooth off it asks the system to enable it and waits for STATE_ON in the state
        // receiver to start discovery; with it on, discovery starts at once. The state receiver is
        // registered in both cases.
        if (bluetoothAdapter == null) {
            Log.d("MyLog: MainActivity:", "FRAGMENT_SETUP: ACTION_ON: Bluetooth is not available");
        } else {
            bluetoothDevices.clear();
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivity(enableBtIntent);
                Log.d("MyLog: MainActivity:", "FRAGMENT_SETUP: ACTION_ON: Enabling bluetooth...");
            } else {
                Log.d("MyLog: MainActivity:", "FRAGMENT_SETUP: ACTION_ON: bluetooth is already enabled");
                ListBluetoothDevices();
            }
            registerReceiver(bluetoothStateBroadcastReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            bluetoothStateBroadcastReceiverRegistered = true;
        }
    }

    /*
    стартуем сервис для получения координат GPS
     */
    private void switchGpsOn() {
        // Replaces any running tracker with a new one that posts to msgHandler and asks it for a
        // position at once. With a result it stores lastLocation, logs it and picks the nearest
        // farm or offers to add one; later positions arrive as GPS On messages.
        StatusChange("GPS", "GPS:...", Color.GREEN, Color.YELLOW);

        if (gpsTracker != null) {
            gpsTracker.stopTracking();
        }
        gpsTracker = new GpsTracker(this.getApplicationContext(), msgHandler);
        gpsTracker.startTracking();

        Location location = gpsTracker.getLocation(cv.GPS_LOCATIONUPDATES_MINTIME, cv.GPS_LOCATIONUPDATES_MINDISTANCE);
        if (location == null) {
            StatusChange("GPS", "GPS:?...", Color.GREEN, Color.YELLOW);
        } else {
            StatusChange("GPS", "GPS: FIX", Color.WHITE, Color.GREEN);
            double lat = location.getLatitude();
            double lon = location.getLongitude();
            setupFragmentLogUpdate("Loc:" + lat + ", " + lon, Color.BLACK, Color.WHITE);
            lastLocation = location;
            if (refreshFarmsDistances(location) > cv.GPS_MAX_DISTANCE_TO_FARM) {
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
        // Tests fragments in a fixed priority order and takes the first visible one; if none is
        // visible the code keeps its old value. The photo, filter and new tag dialog screens are
        // not tested, so their codes are set where they open.
        if (ordersForAssetFragment != null && ordersForAssetFragment.isVisible()) {
            activeFragmentCode = cv.FRAGMENT_ORDERFORASSET;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_ORDERFORASSET");

        } else if (ordersListFragment != null && ordersListFragment.isVisible()) {
            activeFragmentCode = cv.FRAGMENT_ORDERSLIST;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_ORDERSLIST");

        } else if (deathReportFragment != null && deathReportFragment.isVisible()) {
            activeFragmentCode = cv.FRAGMENT_DEATHREPORT;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_DEATHREPORT");

        } else if (killConfirmationFragment != null && killConfirmationFragment.isVisible()) {
            activeFragmentCode = cv.FRAGMENT_KILLCONFIRMATION;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_KILLCONFIRMATION");

        } else if (sellConfirmationFragment != null && sellConfirmationFragment.isVisible()) {
            activeFragmentCode = cv.FRAGMENT_SELLCONFIRMATION;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_SELLCONFIRMATION");

        } else if (moveConfirmationFragment != null && moveConfirmationFragment.isVisible()) {
            activeFragmentCode = cv.FRAGMENT_MOVECONFIRMATION;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_MOVECONFIRMATION");

        } else if (visitConfirmationFragment != null && visitConfirmationFragment.isVisible()) {
            activeFragmentCode = cv.FRAGMENT_VISITCONFIRMATION;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_VISITCONFIRMATION");

        } else if (newAssetFragment != null && newAssetFragment.isVisible()) {
            activeFragmentCode = cv.FRAGMENT_NEW_ASSET;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_NEW_ASSET");

        } else if (weightingFragment != null && weightingFragment.isVisible()) {
            activeFragmentCode = cv.FRAGMENT_WEIGHTING;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_WEIGHTING");

        } else if (milkProductionFragment != null && milkProductionFragment.isVisible()) {
            activeFragmentCode = cv.FRAGMENT_MILK;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_MILK");

        } else if (newFarmAddFragment != null && newFarmAddFragment.isVisible()) {
            activeFragmentCode = cv.FRAGMENT_NEWFARM;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_NEWFARM");

        } else if (setupFragment != null && setupFragment.isVisible()) {
            activeFragmentCode = cv.FRAGMENT_SETUP;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_SETUP");

        } else if (vaccinationFragment != null && vaccinationFragment.isVisible()) {
            activeFragmentCode = cv.FRAGMENT_VACCINATION;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_VACCINATION");

        } else if (scanFragment != null && scanFragment.isVisible()) {
            activeFragmentCode = cv.FRAGMENT_SCAN;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_SCAN");

        } else if (oneAssetReviewFragment != null && oneAssetReviewFragment.isVisible()) {
            activeFragmentCode = cv.FRAGMENT_ONEASSETREVIEW;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_ONEASSETREVIEW");

        } else if (assetListFragment != null && assetListFragment.isVisible()) {
            activeFragmentCode = cv.FRAGMENT_ASSETLIST;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_ASSETLIST");

        } else if (mainMenuFragment != null && mainMenuFragment.isVisible()) {
            activeFragmentCode = cv.FRAGMENT_MAINMENU;
            Log.d("MyLog: MainActivity:", "updateActiveFragmentCode: FRAGMENT_MAINMENU");
        }
    }

    /**
     * Called when setContentView changes the content; re-fetches the list view of the active
     * screen so the Init methods attach adapters to live views.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();

        updateActiveFragmentCode();

        /*
        Пробуем обновить активные ListView, в зависимости от текущей активной вкладки
         */
        if (activeFragmentCode == cv.FRAGMENT_WEIGHTING) {
            if (weightingFragment != null) {
                weightDataListView = findViewById(R.id.weightFragment_weightListView);
            }
        }
        if (activeFragmentCode == cv.FRAGMENT_MILK) {
            if (milkProductionFragment != null) {
                milkDataListView = findViewById(R.id.milkFragment_volumeListView);
            }
        }
        if (activeFragmentCode == cv.FRAGMENT_SETUP) {
            if (setupFragment != null) {
                devicesListView = findViewById(R.id.setupFragment_DevicesListView);
            }
        }
        if (activeFragmentCode == cv.FRAGMENT_SCAN) {
            if (scanFragment != null) {
                scanTagsListView = findViewById(R.id.scanFragment_TagsListView);
            }
        }
        if (activeFragmentCode == cv.FRAGMENT_VACCINATION) {
            if (vaccinationFragment != null) {
                vaccinationDataListView = findViewById(R.id.vaccinationFragment_vaccinationListView);
            }
        }
    }

    /**
     * Stops discovery, then starts BtRdrService with the device name, address, user name and a
     * pending result, through which the service reports tags and states to onActivityResult.
     */
    private void ConnectToBluetoothDevice(BluetoothDevice bluetoothDevice) {
        Log.d("MyLog: MainActivity:", "FRAGMENT_SETUP: ACTION_CONNECT: connect to selected device");
        Log.d("MyLog: MainActivity:", "ConnectToBluetoothDevice: Starting service with name=" + bluetoothDevice.getName() + ", address=" + bluetoothDevice.getAddress());
        if (bluetoothAdapter.isDiscovering()) {
            Log.d("MyLog: MainActivity:", "FRAGMENT_SETUP: ACTION_CONNECT: cancel discovery");
            bluetoothAdapter.cancelDiscovery();
        }
        // BtRdrService connects to the device and sends each reading back to onActivityResult
        // with result code 100.
        Intent intent = new Intent(this, BtRdrService.class);
        intent.putExtra("deviceName", bluetoothDevice.getName());
        intent.putExtra("deviceAddress", bluetoothDevice.getAddress());
        intent.putExtra("userLoginName", userLoginName);
        // createPendingResult delivers the service's results to onActivityResult with request code
        // TAG_TASK_CODE; flags 0.
        intent.putExtra(PARAM_PINTENT, createPendingResult(TAG_TASK_CODE, new Intent(), 0));
        startService(intent);
    }

    /**
     * Turns reader results and camera results into msgHandler messages, so all routing happens in
     * one place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("MyLog: MainActivity:", "onActivityResult: requestCode = " + requestCode + ", resultCode = " + resultCode);
        // A reading needs result code 100 and both extras; it is repacked under tagCode and
        // tagNumber and routed like a typed tag.
        if ((resultCode == TAG_RESULT_OK) && (data.hasExtra(TAG_RESULT_CODE)) && (data.hasExtra(TAG_RESULT_NUMBER))) {
            double tagCode = data.getDoubleExtra(TAG_RESULT_CODE, 0);
            double tagNumber = data.getDoubleExtra(TAG_RESULT_NUMBER, 0);
            Bundle bundle = new Bundle(2);
            bundle.putDouble("tagCode", tagCode);
            bundle.putDouble("tagNumber", tagNumber);
            Message message = msgHandler.obtainMessage();
            message.setData(bundle);
            message.what = TAG_RESULT_OK;
            msgHandler.sendMessage(message);
        }

        // The reader's state from BtRdrService goes to msgHandler as message 200.
        if ((resultCode == 200) && (data != null) && (data.hasExtra("state"))) {
            Message message = msgHandler.obtainMessage();
            message.setData(data.getExtras());
            message.what = 200;
            msgHandler.sendMessage(message);
        }

        // Companion device selection results are only logged.
        if (requestCode == SELECT_DEVICE_REQUEST_CODE) {
            Log.d("MyLog: MainActivity:", "onActivityResult: ResultCode = " + "SELECT_DEVICE_REQUEST_CODE: ");
        }

        if (requestCode == cv.INTENT_REQUEST_IMAGE_CAPTURE) {
            // A successful capture posts message 300; the handler reads photoUri and
            // pictureFileName from the fields, not the photoName in this bundle.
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

    /**
     * Writes a 400 by 400 JPEG at quality 100 named imageFileName.jpg into a pictures subfolder:
     * through MediaStore with a relative path on API 29 and later, or as a plain file in the
     * public pictures folder before that. Returns false when the output cannot be opened or
     * closed.
     */
    private boolean saveImageToStorage(Bitmap bitmap, String imageFileName) {

        OutputStream fos;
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
            new File(imagesDir).mkdirs();
            File image = new File(imagesDir, imageFileName + ".jpg");
            try {
                fos = new FileOutputStream(image);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }

        // Scaling ignores the aspect ratio, so a 4000 by 3000 photo is stretched into a square.
        Bitmap finalBitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true);
        finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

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

    /**
     * Restarts discovery: a running one is cancelled, location permissions are requested if
     * needed, discovery starts without waiting for the answer, and the found receiver is
     * registered to collect results.
     */
    private void ListBluetoothDevices() {
        if (bluetoothAdapter.isDiscovering()) {
            Log.d("MyLog: MainActivity:", "FRAGMENT_SETUP: ACTION_LIST: cancel discovery");
            bluetoothAdapter.cancelDiscovery();
        }
        Log.d("MyLog: MainActivity:", "FRAGMENT_SETUP: ACTION_LIST: check permissions");
        checkBluetoothPermissions();
        Log.d("MyLog: MainActivity:", "FRAGMENT_SETUP: ACTION_LIST: start discovery");
        bluetoothAdapter.startDiscovery();
        IntentFilter discoverDevicesIntent = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(bluetoothFoundBroadcastReceiver, discoverDevicesIntent);
        bluetoothFoundBroadcastReceiverRegistered = true;
    }

    /**
     * checkSelfPermission returns 0 for granted and -1 for denied, so the sum is 0 only when both
     * location permissions are granted; otherwise both are requested with request code 101.
     */
    private void checkBluetoothPermissions() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            int permissionCheck = this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            permissionCheck += this.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            if (permissionCheck != 0) {
                this.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 101);
            } else {
                Log.d("MyLog: MainActivity:", "checkBluetoothPermissions: no need to check permissions, SDK version < LOLLLIPOP");
            }
        }
    }

    /**
     * Writes text and colours into the status cell for Bluetooth, GPS or Internet, cutting the
     * text to 12 characters: GPS:READY (9) stays whole, while a 15-character text keeps its first
     * 12. An unknown parameter is only logged.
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
                statusBar = findViewById(R.id.status_BluetoothReader_TextView);
                break;
            case "GPS":
                statusBar = findViewById(R.id.status_GPS_TextView);
                break;
            case "Internet":
                statusBar = findViewById(R.id.status_Database_TextView);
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
     * Writes a line to the setup screen's log only while that screen is visible.
     */
    private void setupFragmentLogUpdate(String logText, int textColor, int backColor) {
        if (setupFragment != null) {
            if (setupFragment.isVisible()) {
                TextView log = findViewById(R.id.setupFragment_LogsTextView);
                log.setText(logText);
                log.setTextColor(textColor);
                log.setBackgroundColor(backColor);
            }
        }
    }

    /**
     * Screen accessor over the filtered asset list, matching the indices screens hold; null for an
     * out-of-range index or a missing list.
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
     * Indexes the full order list, matching the orderIndex that findOrderById gives the
     * confirmation screens.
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
     * Indexes farmArrayList in its current sorted order, matching findFarmByName's result.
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
     * Nickname of the first asset in the full list carrying the tag, or an empty string.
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
     * Passport number of the first asset carrying the tag, or an empty string.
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

    /**
     * Ensures a pictures subfolder in the app's external files area, stores it in photoPath and
     * passes its path to the database helper; returns false with photoPath null when storage is
     * not mounted writable or the folder cannot be made.
     */
    private boolean createCheckDirectories() {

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

        // getExternalFilesDir is app-specific storage, which does not need the storage permission
        // on API 19 and later.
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
        // dbh must be open here; onCreate calls this after the helper is fetched.
        dbh.setPhotoPath(photoPath.toString());

        return true;
    }
}

package kz.fentelio.almaz;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import java.util.ArrayList;

import sqlitedb.Asset;
import sqlitedb.DatabaseHelper;
import sqlitedb.Farm;
import sqlitedb.Inspector;
import sqlitedb.Order;

/**
 * One activity hosts every screen in mainActivityFrameLayout and holds the shared data lists.
 * Screens report to it through onFragmentInteraction with a sender code for the screen (10xxx) and
 * an action code (80xxx).
 */
public class MainActivity extends AppCompatActivity implements OnFragmentInteractionListener {

    private DatabaseHelper dbh;
    private Context context;

    private String userLoginName;

    private NewFarmAddFragment newFarmAddFragment;
    private ArrayList<Farm> farmArrayList;
    private int nextNewFarmId;
    private  String farmName; // current farm name

    private boolean newFarmRequested;

    private NewAssetFragment newAssetFragment;
    /**
     * The asset, order and inspector id counters are post-incremented when a record is created;
     * nextNewFarmId moves only after the farm is stored.
     */
    private int nextNewAssetId;
    private OneAssetReviewFragment oneAssetReviewFragment;
    private ArrayList<Asset> assetArrayList;
    private ArrayList<Asset> assetArrayListFiltered; // asset records passed through filter
    /**
     * Must name the same asset as currentAssetIndexMain; handlers write both lists through this
     * pair.
     */
    private int currentAssetIndex;  // index in assetArrayListFiltered
    private int currentAssetIndexMain; // index in assetArrayList
    /**
     * Holds a sender code, for example 10011 while an asset is reviewed or 10025 on the photo
     * screen.
     */
    private int activeFragmentCode; // fragment active at the moment
    private NewTagChioceListDialogFragment newTagChioceListDialogFragment;

    private SetupFragment setupFragment;

    private ListView devicesListView; // listview of other bluetooth devices

    /**
     * Each flag must match the receiver's real state; 80001 unregisters only the receivers whose
     * flag is set.
     */
    private boolean bluetoothStateBroadcastReceiverRegistered;
    private boolean bluetoothFoundBroadcastReceiverRegistered;
    private boolean bluetoothDeviceBondBroadcastReceiverRegistered;

    private FarmDropDownListArrayAdapter farmDropDownListArrayAdapter;

    private AssetListFragment assetListFragment;

    private OrdersListFragment ordersListFragment;

    private WeightingFragment weightingFragment;
    private ListView weightDataListView;
    private int nextNewOrderId; // for new orders created in the device

    private VaccinationFragment vaccinationFragment;
    private ListView vaccinationDataListView;

    private InspectorsFragment inspectorsFragment;
    private ArrayList<Inspector> inspectorArrayList;
    private InspectorListAdapter inspectorListAdapter;
    private int nextInspectorId; // for new inspectors created in the device

    private FilterFragment filterFragment;

    private MilkProductionFragment milkProductionFragment;
    private ListView milkDataListView;

    private VisitConfirmationFragment visitConfirmationFragment;
    private MoveConfirmationFragment moveConfirmationFragment;
    private KillConfirmationFragment killConfirmationFragment;
    private SellConfirmationFragment sellConfirmationFragment;

    private DeathReportFragment deathReportFragment;
    private TagReadingDataAdapter deathTagArrayAdapter;
    private int deathTagCounter;

    private ScanFragment scanFragment;
    private ListView scanTagsListView;
    private ArrayList<TagReadingData> tagReadingDataArrayList; // new tag reading data list
    private ArrayList<TagReadingData> deathTagArrayList;
    private OrdersForAssetFragment ordersForAssetFragment;

    private photoFragment photoFragment;
    /**
     * Set with pictureFileName by the photo screen's OK action, and cleared by the next init of
     * the asset review or new asset screen.
     */
    private boolean newPhotoAvailable;
    private String pictureFileName;

    private OrderListAdapter orderListAdapter;
    private ArrayList<Order> orderArrayList;
    private ArrayList<Order> orderArrayListFiltered;

    /**
     * Both filters are reset on their list screen's back action and after a new farm is added.
     */
    public ListFilter orderListFilter;
    public ListFilter assetListFilter;

    public FilterListAdapter filterAssetListAdapter;
    public FilterListAdapter filterOrderListAdapter;

    // bt & gps
    boolean bt_flag;
    boolean gps_flag;

    @Override
    public void onFragmentInteraction(int senderCode, int actionCode, int assetIndex, Bundle bundle){

        Log.d("MyLog: MainActivity:","onFragmentInteraction: sender=" + senderCode
                + ", action=" + actionCode + ", assetIndex=" + assetIndex);

        // Runs before dispatch on every call, including the nested calls made from the new asset
        // menu case and from ACTION_ADD on the asset list.
        updateConnectionStatus();

        switch (senderCode){

            case 10001: // main menu
                if (actionCode == 80104) {
                    // Action 80104 from the main menu closes the app instead of opening a screen.
                    closeApp();
                } else {
                    // change to new fragment
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    switch (actionCode) {
                        case 10002: { // setup
                            // Fragments are created lazily and reused. Back actions set the field
                            // to null, so the next visit builds a new instance.
                            if (setupFragment == null) {
                                setupFragment = new SetupFragment();
                            }
                            transaction.replace(R.id.mainActivityFrameLayout, setupFragment, "FRAGMENT_SETUP");
                            activeFragmentCode = 10002;
                            break;
                        }

                        case 10010:{ // asset list
                            if (assetListFragment == null) {
                                assetListFragment = new AssetListFragment();
                            }
                            transaction.replace(R.id.mainActivityFrameLayout, assetListFragment, "FRAGMENT_ASSETLIST");
                            activeFragmentCode = 10010;
                            break;
                        }

                        case 10014: { // weighting
                            if (weightingFragment == null) {
                                weightingFragment = new WeightingFragment();
                            }
                            transaction.replace(R.id.mainActivityFrameLayout, weightingFragment, "FRAGMENT_WEIGHTING");
                            activeFragmentCode = 10014;
                            break;
                        }

                        case 10004: { // new asset
                            // new asset fragment requires bluetooth & gps
                            onFragmentInteraction(10002, 80101, -1, null);
                            onFragmentInteraction(10002, 80106, -1, null);

                            if (newAssetFragment == null) {
                                newAssetFragment = new NewAssetFragment();
                            }
                            transaction.replace(R.id.mainActivityFrameLayout, newAssetFragment, "FRAGMENT_NEW_ASSET");
                            // The code stored is 10015, the sender code the new asset screen
                            // reports under, not the menu action 10004. Every other case here also
                            // stores the sender code of the screen it opens.
                            activeFragmentCode = 10015;
                            break;
                        }

                        case 10009: { // orders list
                            if (ordersListFragment == null) {
                                ordersListFragment = new OrdersListFragment();
                            }
                            transaction.replace(R.id.mainActivityFrameLayout, ordersListFragment, "FRAGMENT_ORDERSLIST");
                            activeFragmentCode = 10009;
                            break;
                        }

                        case 10005: { // vaccination

                            if (vaccinationFragment == null) {
                                vaccinationFragment = new VaccinationFragment();
                            }
                            transaction.replace(R.id.mainActivityFrameLayout, vaccinationFragment, "FRAGMENT_VACCINATION");
                            activeFragmentCode = 10005;
                            break;
                        }

                        case 10022: { // inspectors

                            if (inspectorsFragment == null) {
                                inspectorsFragment = new InspectorsFragment();
                            }
                            transaction.replace(R.id.mainActivityFrameLayout, inspectorsFragment, "FRAGMENT_INSPECTORS");
                            activeFragmentCode = 10022;
                            break;
                        }

                        case 10023: { // milk

                            if (milkProductionFragment == null) {
                                milkProductionFragment = new MilkProductionFragment();
                            }
                            transaction.replace(R.id.mainActivityFrameLayout, milkProductionFragment, "FRAGMENT_MILK");
                            activeFragmentCode = 10023;
                            break;
                        }

                        case 10020: { // death report

                            if (deathReportFragment == null) {
                                deathReportFragment = new DeathReportFragment();
                            }
                            transaction.replace(R.id.mainActivityFrameLayout, deathReportFragment, "FRAGMENT_MOVECONFIRMATION");
                            activeFragmentCode = 10020;
                            break;
                        }

                        case 10008:{ // database update
                            updateDatabase();
                            break;
                        }

                        case 10003:{ // scan

                            if (scanFragment == null) {
                                scanFragment = new ScanFragment();
                            }
                            transaction.replace(R.id.mainActivityFrameLayout,scanFragment, "FRAGMENT_SCAN");
                            activeFragmentCode = 10003;

                            break;
                        }

                        case 80002: {
                            // nothing to open
                            break;
                        }

                        default: {
                            Log.d("MyLog: MainActivity:","onFragmentInteraction: actionCode not handled properly! - error");
                            break;
                        }

                    }

                    // Runs for every menu action that reaches here, including database update,
                    // 80002 and unknown codes. Those queue no replace but still add a back stack
                    // entry.
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                break;
            case 10002: // FRAGMENT_SETUP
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

                    // Each receiver is unregistered only when its flag marks it as registered,
                    // since unregisterReceiver throws IllegalArgumentException for a receiver that
                    // is not registered. The flag is cleared right after.
                    case 80001:{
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


                    case 80002:{
                        // setupFragment initialized (created)
                        devicesListView = (ListView) findViewById(R.id.setupFragment_DevicesListView); // listview of other BT devices

                        // device array adapter for farms initialization
                        if ((farmDropDownListArrayAdapter == null) &&
                                (farmArrayList != null) && (!farmArrayList.isEmpty())) {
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
                            // Both views are looked up on the activity, so this relies on the
                            // setup fragment's view already being attached when 80002 is sent.
                            farmDropDownListArrayAdapter.setDropDownViewResource(R.layout.farm_dropdownitem_layout);
                            Spinner farmSelectionSpinner = (Spinner) findViewById(R.id.setupFragment_FarmSelectionSpinner);
                            farmSelectionSpinner.setAdapter(farmDropDownListArrayAdapter);
                        }

                        break;
                    }

                    case 80104:{
                        // updateActiveFragmentCode runs before the pop, and the field is cleared
                        // after it so the next menu visit builds a fresh SetupFragment. The back
                        // actions of the other screens follow the same order.
                        Log.d("MyLog: MainActivity:", "FRAGMENT_SETUP: ACTION_BACK:...");
                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        setupFragment = null;
                        break;
                    }

                    case 80101:{
                        switchBluetoothOn();
                        break;
                    }

                    case 80106:{
                        // newFarmRequested is cleared before GPS is switched on.
                        newFarmRequested = false;
                        switchGpsOn();
                        break;
                    }

                    case 80119:{
                        Log.d("MyLog: MainActivity:", "FRAGMENT_SETUP: ACTION_NEWFARM:");
                        loadNewFarmFragment();
                        break;
                    }

                    case 80108:{
                        Log.d("MyLog: MainActivity:", "FRAGMENT_SETUP: ACTION_DBUPDATE:");
                        updateDatabase();
                        break;
                    }

                    case 80117: {
                        Log.d("MyLog: MainActivity:","onFragmentInteraction: FRAGMENT_SETUP: ACTION_KILL: cleaning data from all tables..");
                        // erase all tables
                        dbh.cleanAllTablesData();
                        break;
                    }

                    default: {
                        Log.d("MyLog: MainActivity:","FRAGMENT_SETUP: actionCode not handled properly! - error");
                        break;
                    }

                }// switch
                break;

            case 10003: { // FRAGMENT_SCAN

                switch (actionCode) {

                    case 80104: {
                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        scanFragment = null;
                        break;
                    }

                    case 80107:{
                        // The toast only warns; initialisation continues with GPS or Bluetooth
                        // off.
                        if (!gps_flag || !bt_flag)
                            //double check
                            Toast.makeText(this.context, R.string.message_requireGPSandBTon, Toast.LENGTH_LONG).show();

                        // user activity fragment initialization
                        ((TextView) findViewById(R.id.scanFragment_InspetorTextView)).setText("User: " + userLoginName);

                        //get reference for listview of scan data
                        scanTagsListView = (ListView) findViewById(R.id.scanFragment_TagsListView);
                        // array adapter
                        tagReadingDataAdapterInit();
                        scanFragment_RefreshGatesTagListView();
                        break;
                    }

                    case 80111: {
                        // details are shown only for a tag with an order
                        if ((tagReadingDataArrayList.get(assetIndex).ordertovisit != -1)
                                || (tagReadingDataArrayList.get(assetIndex).ordertokill != -1)
                                || (tagReadingDataArrayList.get(assetIndex).ordertomove != -1)
                                || (tagReadingDataArrayList.get(assetIndex).orderother != -1) ) {

                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            if (ordersForAssetFragment == null){
                                ordersForAssetFragment = new OrdersForAssetFragment();
                            }
                            transaction.addToBackStack("Scan");
                            transaction.replace(R.id.mainActivityFrameLayout, ordersForAssetFragment, "FRAGMENT_ORDERFORASSET");
                            // commit() only schedules the transaction, which runs later on the
                            // main thread, so detailsText set just below is in place before the
                            // fragment builds its view. The orders list details case relies on the
                            // same order.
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

            case 10005: { // FRAGMENT_VACCINATION

                switch (actionCode) {
                    case 80104: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_VACCINATION: ACTION_BACK:...");
                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        vaccinationFragment = null;
                        break;
                    }

                    case 80107: {

                        if (!gps_flag || !bt_flag)
                            //double check
                            Toast.makeText(this.context, R.string.message_requireGPSandBTon, Toast.LENGTH_LONG).show();

                        Log.d("MyLog: MainActivity:", "FRAGMENT_VACCINATION: ACTION_INIT:...");
                        // user activity fragment initialization
                        ((TextView) findViewById(R.id.vaccinationFragment_InspetorTextView)).setText("User: " + userLoginName);

                        //get reference for listview of vaccination data
                        vaccinationDataListView = (ListView) findViewById(R.id.vaccinationFragment_vaccinationListView);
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

            case 10010: { // FRAGMENT_ASSETLIST

                switch (actionCode) {

                    case 80110:{
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ASSETLIST: ACTION_REFRESH: ");
                        refreshArrayLists();
                        // apply the same filter
                        assetArrayListFiltered = assetListFilter.applyAssetFilter(assetArrayList);
                        // the list fragment is refreshed as on init
                    }// ACTION_REFRESH

                    // ACTION_REFRESH has no break and falls into this case, so a refresh ends by
                    // pushing the newly filtered list to the fragment. These two cases must stay
                    // adjacent and in this order.
                    case 80107: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ASSETLIST: ACTION_INIT: ");
                        if (assetListFragment != null)
                            assetListFragment.refreshFragment(assetArrayListFiltered);
                        break;
                    } // ACTION_INIT

                    case 80111: {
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
                            if (assetArrayList.get(i).id == assetArrayListFiltered.get(assetIndex).id){
                                currentAssetIndexMain = i;
                                break;
                            }
                        }
                        // 10011 is the sender code of the asset review screen, so its later
                        // actions are dispatched under that code.
                        activeFragmentCode = 10011;
                        break;
                    } // ACTION_DETAILS

                    case 80104: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ASSETLIST: ACTION_BACK");
                        assetListFilter.resetSelection();
                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        assetListFragment = null;
                        break;
                    }

                    case 80118: {
                        onFragmentInteraction(10001, 10004, -1, null);
                        break;
                    }

                    case 80127: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ASSETLIST: ACTION_FILTER");
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        if (filterFragment == null){
                            filterFragment = new FilterFragment();
                        }
                        // The filter type is set before commit. The filter screen's init and
                        // refresh actions pick the order or asset adapter by this string.
                        filterFragment.setup(assetListFilter.filter,"asset");
                        transaction.addToBackStack("AssetList");
                        transaction.replace(R.id.mainActivityFrameLayout, filterFragment, "FRAGMENT_MOVECONFIRMATION");
                        transaction.commit();
                        activeFragmentCode = 10021;
                        break;
                    }

                    default: {
                        Log.d("MyLog: MainActivity:","FRAGMENT_ASSETLIST: actionCode not handled properly! - error???");
                        break;
                    }

                }//
                break;
            } // FRAGMENT_ASSETLIST

            case 10009: { // FRAGMENT_ORDERSLIST

                switch (actionCode) {

                    case 80107: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ORDERSLIST: ACTION_INIT:...");
                        break;
                    }

                    case 80110: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ORDERSLIST: ACTION_REFRESH:...");
                        // Each refresh builds a new adapter over the result of the order filter
                        // applied to orderArrayList, then updates the top statistics.
                        orderArrayListFiltered = orderListFilter.applyOrderFilter(orderArrayList);
                        orderListAdapter = new OrderListAdapter(this, R.layout.order_listitem_layout, orderArrayListFiltered);
                        ListView ordersListView = (ListView) findViewById(R.id.ordersListFragment_ordersListView);
                        ordersListView.setAdapter(orderListAdapter);
                        orderListAdapter.notifyDataSetChanged();

                        refreshOrderListTopStats();
                        break;
                    }

                    case 80104: {

                        Log.d("MyLog: MainActivity:", "FRAGMENT_ORDERSLIST: ACTION_BACK:...");

                        orderListFilter.resetSelection();

                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        ordersListFragment = null;
                        break;
                    }

                    case 80111: {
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

                    case 80127: {

                        Log.d("MyLog: MainActivity:", "FRAGMENT_ORDERSLIST: ACTION_FILTER:...");
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        if (filterFragment == null){
                            filterFragment = new FilterFragment();
                        }
                        filterFragment.setup(orderListFilter.filter,"order");
                        transaction.addToBackStack("OrderList");
                        transaction.replace(R.id.mainActivityFrameLayout, filterFragment, "FRAGMENT_MOVECONFIRMATION");
                        transaction.commit();
                        activeFragmentCode = 10021;
                        break;
                    }

                    default: {
                        Log.d("MyLog: MainActivity:","FRAGMENT_ORDERSLIST: actionCode not handled properly! - error");
                        break;
                    }

                }//
                break;
            } // FRAGMENT_ORDERSLIST

            case 10014: { // FRAGMENT_WEIGHTING

                switch (actionCode) {

                    case 80104: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_WEIGHTING: ACTION_BACK:...");
                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        weightingFragment = null;
                        break;
                    }

                    case 80107: {

                        if (!gps_flag || !bt_flag)
                            //double check
                            Toast.makeText(this.context, R.string.message_requireGPSandBTon, Toast.LENGTH_LONG).show();

                        Log.d("MyLog: MainActivity:", "FRAGMENT_WEIGHTING: ACTION_INIT:...");
                        // The list view reference is taken only when the fragment exists, but the
                        // adapter is initialised in either case.
                        if (weightingFragment != null) {
                            // init real weighting fragment views
                            Log.d("MyLog: MainActivity:", "FRAGMENT_WEIGHTING: ACTION_INIT: weightingFragment init");
                            weightingFragmentRefresh();
                            weightDataListView = (ListView) findViewById(R.id.weightFragment_weightListView);
                        } else
                            Log.d("MyLog: MainActivity:", "FRAGMENT_WEIGHTING: ACTION_INIT: weightingFragment is null");
                        // array adapter for listview
                        weighListDataAdapterInit();

                        break;
                    }

                    case 80118: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_WEIGHTING: ACTION_ADD:...");
                        if (bundle != null) {
                            // Zero stands for a missing value: the reading is added only when
                            // weight, tag code and tag number are all non-zero. Tag code and
                            // number are carried as doubles.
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

            case 10023: { // FRAGMENT_MILK

                switch (actionCode) {

                    case 80104: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_MILK: ACTION_BACK:...");
                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        milkProductionFragment = null;
                        break;
                    }

                    case 80107: {

                        if (!gps_flag || !bt_flag)
                            //double check
                            Toast.makeText(this.context, R.string.message_requireGPSandBTon, Toast.LENGTH_LONG).show();

                        Log.d("MyLog: MainActivity:", "FRAGMENT_MILK: ACTION_INIT:...");
                        if (milkProductionFragment != null) {
                            // init real milk fragment views
                            Log.d("MyLog: MainActivity:", "FRAGMENT_MILK: ACTION_INIT: milkFragment init");
                            milkFragmentRefresh();
                            milkDataListView = (ListView) findViewById(R.id.milkFragment_volumeListView);
                        } else
                            Log.d("MyLog: MainActivity:", "FRAGMENT_MILK: ACTION_INIT: milkFragment is null");
                        // array adapter for listview
                        milkListDataAdapterInit();

                        break;
                    }

                    case 80118: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_MILK: ACTION_ADD:...");
                        if (bundle != null) {
                            // Milk uses the key "volumeValue", so the value is a volume despite
                            // the local's name.
                            double weight = bundle.getDouble("volumeValue", 0.0);
                            double rfidCode = bundle.getDouble("tagCode", 0.0);
                            double rfidNumber = bundle.getDouble("tagNumber", 0.0);
                            if ((weight != 0.0) && (rfidCode != 0.0) && (rfidNumber != 0.0)) {
                                addNewMilkData(rfidCode, rfidNumber, weight);
                            } else {
                                Log.d("MyLog: MainActivity:", "onFragmentInteraction: FRAGMENT_MILK some data is missing: code=" + rfidCode
                                        + ", number=" + rfidNumber
                                        + ", volume=" + weight);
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

            case 10018: { // FRAGMENT_VISITCONFIRMATION
                switch (actionCode) {
                    case 80120: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_VISITCONFIRMATION: ACTION_CANCEL:...");
                        if (bundle != null) {
                            // Cancel sets the visit order field to -1 on both lists. assetIndex
                            // comes from the sender, and currentAssetIndexMain from the last
                            // ACTION_DETAILS on the asset list.
                            cancelOrder(bundle.getInt("orderId"));
                            // update asset records
                            assetArrayListFiltered.get(assetIndex).forvisit=-1;
                            assetArrayList.get(currentAssetIndexMain).forvisit=-1;
                        }
                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        getSupportFragmentManager().popBackStackImmediate();
                        visitConfirmationFragment = null;
                        break;
                    }

                    case 80121: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_VISITCONFIRMATION: ACTION_SAVE:...");
                        // saving goes on as back
                    }

                    // Reached directly on back and by fall-through from 80121, so save and back
                    // share the same write. With a bundle, the order comment and due date are
                    // stored and forvisit on both lists takes the value returned; without one, the
                    // screen only closes.
                    case 80104: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_VISITCONFIRMATION: ACTION_BACK:...");

                        if (bundle != null) {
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

                    case 80107: {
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

            case 10019: { // FRAGMENT_MOVECONFIRMATION
                switch (actionCode) {
                    case 80120: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_MOVECONFIRMATION: ACTION_CANCEL:...");
                        if (bundle != null) {
                            // Cancel sets the move order field to -1 on both lists, through the
                            // sender's assetIndex and the stored currentAssetIndexMain.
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

                    case 80121: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_MOVECONFIRMATION: ACTION_SAVE:...");
                        // saving goes on as back
                    }

                    // Reached directly on back and by fall-through from 80121. With a bundle, the
                    // order comment and due date are stored and formove on both lists takes the
                    // value returned; without one, the screen only closes.
                    case 80104: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_MOVECONFIRMATION: ACTION_BACK:...");

                        if (bundle != null) {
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

                    case 80107: {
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

            case 10013: { // FRAGMENT_KILLCONFIRMATION
                switch (actionCode) {
                    case 80120: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_KILLCONFIRMATION: ACTION_CANCEL:...");
                        if (bundle != null) {
                            // Cancel sets the kill order field to -1 on both lists, through the
                            // sender's assetIndex and the stored currentAssetIndexMain.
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

                    case 80121: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_KILLCONFIRMATION: ACTION_SAVE:...");
                        // saving goes on as back
                    }

                    // Reached directly on back and by fall-through from 80121. With a bundle, the
                    // order comment and due date are stored and forkill on both lists takes the
                    // value returned; without one, the screen only closes.
                    case 80104: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_KILLCONFIRMATION: ACTION_BACK:...");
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

                    case 80107: {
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

            case 10017: { // FRAGMENT_SELLCONFIRMATION
                switch (actionCode) {
                    case 80120: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_SELLCONFIRMATION: ACTION_CANCEL:...");
                        // Same id check as on save, so a mismatched or missing assetId leaves the
                        // asset untouched. A cancel resets forsale to 0 and the price to 0.0 on
                        // both lists, and only the filtered entry is passed to the database.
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

                    case 80121: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_SELLCONFIRMATION: ACTION_SAVE:...");
                        // saving goes on as back
                    }

                    // Reached directly on back and by fall-through from 80121. The sale flag 1 and
                    // the price are written only when the bundle's assetId matches the asset at
                    // assetIndex in the filtered list; otherwise nothing is stored and the screen
                    // still closes.
                    case 80104: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_SELLCONFIRMATION: ACTION_BACK:...");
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

                    case 80107: {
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


            case 10022: { // FRAGMENT_INSPECTORS
                switch (actionCode) {
                    case 80104: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_INSPECTORS: ACTION_BACK:...");
                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        inspectorsFragment = null;

                        break;
                    }

                    case 80111: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_INSPECTORS: ACTION_DETAILS: position=" + assetIndex);
                        // Toggles the inspector's active flag and saves it, then falls through to
                        // 80110, which reloads the list from the database and rebinds the adapter.
                        inspectorArrayList.get(assetIndex).flipActive();
                        // update index in database
                        dbh.updateInspector(inspectorArrayList.get(assetIndex));
                        // lists are refreshed afterwards
                    }

                    case 80110: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_INSPECTORS: ACTION_REFRESH");

                        // set list for farm name spinner
                        ArrayList<String> myFarmList = dbh.getMyFarmsNameList(userLoginName);
                        ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, myFarmList);
                        Spinner farmNameSpinner = (Spinner) findViewById(R.id.inspectorsFragment_farmNameSpinner);
                        farmNameSpinner.setAdapter(myAdapter);

                        // set inspectors list
                        inspectorArrayList = dbh.getInspectorList(userLoginName);
                        inspectorListAdapter = new InspectorListAdapter(this, R.layout.inspector_listitem_layout, inspectorArrayList);
                        // get reference to list view in main screen
                        ListView inspectorsListView = (ListView) findViewById(R.id.inspectorsFragment_listView);
                        inspectorsListView.setAdapter(inspectorListAdapter);

                        break;
                    }

                    case 80118: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_INSPECTORS: ACTION_ADD:");
                        if (bundle!=null){
                            String farmName = bundle.getString("farm");
                            String inspectorName = bundle.getString("name");
                            // inspector adding
                            Inspector newInspector = new Inspector(nextInspectorId++, -1, inspectorName, -1, farmName);
                            inspectorArrayList.add(newInspector);
                            dbh.addInspector(newInspector);
                            // refresh list
                            inspectorArrayList = dbh.getInspectorList(userLoginName);
                            inspectorListAdapter = new InspectorListAdapter(this, R.layout.inspector_listitem_layout, inspectorArrayList);
                            ListView inspectorsListView = (ListView) findViewById(R.id.inspectorsFragment_listView);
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

            case 10020: { // FRAGMENT_DEATHREPORT
                switch (actionCode) {
                    case 80104: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_DEATHREPORT: ACTION_BACK:...");

                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        deathReportFragment = null;
                        break;
                    }

                    case 80107: {

                        if (!gps_flag || !bt_flag)
                            //double check
                            Toast.makeText(this.context, R.string.message_requireGPSandBTon, Toast.LENGTH_LONG).show();

                        // The death tag adapter is created once and reused. If deathTagArrayList
                        // is null, the adapter stays null and the list view gets a null adapter.
                        // deathReportFragment must be set, since refreshFragment is called on it
                        // without a check.
                        if ((deathTagArrayAdapter == null) && (deathTagArrayList != null))
                            deathTagArrayAdapter = new TagReadingDataAdapter(this, R.layout.tagreadingdata_layout, deathTagArrayList);
                        ListView deathListView = (ListView) findViewById(R.id.deathFragment_deathListView);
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

            case 10021: { // FRAGMENT_FILTER
                switch (actionCode) {

                    case 80104: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_FILTER: ACTION_BACK:...");

                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        filterFragment = null;
                        break;
                    }

                    case 80130: {
                        // Clears a flag on the asset filter only, whichever list opened the filter
                        // screen.
                        assetListFilter.allUsers=false;
                        break;
                    }

                    case 80131: {
                        assetListFilter.allFarms=false;
                        break;
                    }

                    case 80110: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_FILTER: ACTION_REFRESH:...");
                        // Only "order" and "asset" are recognised; any other filterType refreshes
                        // nothing. filterFragment must still be set, which holds until its back
                        // action clears it, and refresh expects init to have built the matching
                        // adapter.
                        if (filterFragment.filterType.equals("order")) {
                            filterOrderListAdapter.notifyDataSetChanged();
                        }
                        if (filterFragment.filterType.equals("asset")) {
                            filterAssetListAdapter.notifyDataSetChanged();
                        }
                        break;
                    }

                    case 80107: {

                        Log.d("MyLog: MainActivity:", "FRAGMENT_FILTER: ACTION_INIT:...");

                        if (filterFragment.filterType.equals("order")) {

                            // Each init builds a new adapter over the live filter list. If the
                            // filter object is null, the adapter from an earlier init, if any, is
                            // reused.
                            if (orderListFilter != null) {
                                filterOrderListAdapter = new FilterListAdapter(this, R.layout.filter_listitem_layout, orderListFilter.filter);
                            }
                            if (filterOrderListAdapter != null) {
                                ListView filterListView = (ListView) findViewById(R.id.filterFragment_list);
                                filterListView.setAdapter(filterOrderListAdapter);
                            }
                        }

                        if (filterFragment.filterType.equals("asset")) {

                            if (assetListFilter != null) {
                                filterAssetListAdapter = new FilterListAdapter(this, R.layout.filter_listitem_layout, assetListFilter.filter);
                            }
                            if (filterAssetListAdapter != null) {
                                ListView filterListView = (ListView) findViewById(R.id.filterFragment_list);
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

            case 10011: { // FRAGMENT_ONEASSETREVIEW
                switch (actionCode) {

                    case 80104: {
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

                    case 80107: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ONEASSETREVIEW: ACTION_INIT:");

                        // The photo flag is consumed by the next init. The new file is saved only
                        // for a valid assetIndex, and only when it differs from the file the
                        // filtered asset already has.
                        if (newPhotoAvailable){
                            Log.d("MyLog: MainActivity:","onFragmentInteraction: FRAGMENT_ONEASSETREVIEW: ACTION_INIT: new photo availabe");
                            newPhotoAvailable = false;
                            if ((assetIndex>=0) && !(pictureFileName.equals(assetArrayListFiltered.get(assetIndex).pictureFileName))) {
                                // save updated asset data
                                updateAssetPhotoFile(pictureFileName);
                            }
                        }

                        if (oneAssetReviewFragment != null){
                            // setAsset takes currentAssetIndex, not the sender's assetIndex. The
                            // flag is true when the current user owns the asset, so ownerName must
                            // be non-null.
                            oneAssetReviewFragment.setAsset(currentAssetIndex,assetArrayListFiltered.get(currentAssetIndex).ownerName.equals(userLoginName));
                        }
                        break;
                    }

                    case 80113: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ONEASSETREVIEW: ACTION_NEXT:");

                        // Edits are saved before the index moves, so they are written before the
                        // next asset is shown.
                        if (bundle!=null){
                            // save new data
                            updateAssetRecord(assetIndex, currentAssetIndexMain, bundle);
                        }

                        // display next asset
                        currentAssetIndex=getNextAssetIndex(assetIndex);
                        oneAssetReviewFragment.setAsset(currentAssetIndex,assetArrayListFiltered.get(currentAssetIndex).ownerName.equals(userLoginName));
                        break;
                    }

                    case 80112: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ONEASSETREVIEW: ACTION_PREVIOUS:");

                        if (bundle!=null){
                            // save new data
                            updateAssetRecord(assetIndex, currentAssetIndexMain, bundle);
                        }

                        // display previous asset
                        currentAssetIndex=getPrevAssetIndex(assetIndex);
                        oneAssetReviewFragment.setAsset(currentAssetIndex,assetArrayListFiltered.get(currentAssetIndex).ownerName.equals(userLoginName));
                        break;
                    }

                    case 80118: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ONEASSETREVIEW: ACTION_ADD");

                        if (newTagChioceListDialogFragment == null)
                            newTagChioceListDialogFragment = new NewTagChioceListDialogFragment();

                        // The first argument is true when the asset already has a first tag, that
                        // is, when rfidcode1 is not 0.0.
                        newTagChioceListDialogFragment.setup(((assetArrayListFiltered.get(assetIndex).rfidcode1 == 0.0) ? false : true), bundle, assetIndex);
                        newTagChioceListDialogFragment.show(getSupportFragmentManager(), "FRAGMENT_NEWTAGDIALOG");

                        // 10024 is the sender code the new tag dialog reports under.
                        activeFragmentCode = 10024;
                        break;
                    }

                    case 80126: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ONEASSETREVIEW: ACTION_VISIT:");

                        // The bundle is read without a null check, so this action needs one. The
                        // key here is "orderid", while the confirmation screens send "orderId"; -1
                        // means the asset has no visit order yet.
                        int orderId = bundle.getInt("orderid",-1);
                        if (orderId==-1) {
                            // no order yet - create a new one
                            orderId = nextNewOrderId++;
                            Order newOrder = new Order(orderId);
                            newOrder.farmName = assetArrayListFiltered.get(assetIndex).lastLocationName;
                            newOrder.clientName = userLoginName;
                            newOrder.operation = "V";
                            newOrder.timestamp = System.currentTimeMillis();
                            // 7*86400000 is int arithmetic giving 604,800,000 ms, one week,
                            // widened to long only when added to the timestamp. The product stays
                            // below Integer.MAX_VALUE only up to 24 days (2,073,600,000); a longer
                            // period needs a long factor such as 86400000L.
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

                        int orderIndex = findOrderById(orderId);
                        int farmIndex = findFarmByName(bundle.getString("farmName"));

                        // If the farm name in the bundle is not found, or either index is -1, no
                        // screen opens, yet an order created above stays in orderArrayList.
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

                    case 80117: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ONEASSETREVIEW: ACTION_KILL:");

                        // Same order creation as the visit action, with operation "K" and the
                        // comment "[end]". The bundle must be non-null.
                        int orderId = bundle.getInt("orderid",-1);
                        if (orderId==-1) {
                            // no order yet - create a new one
                            orderId = nextNewOrderId++;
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

                    case 80116: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ONEASSETREVIEW: ACTION_MOVE:");

                        // Same order creation as the visit action, with operation "M". The bundle
                        // must be non-null.
                        int orderId = bundle.getInt("orderid",-1);
                        if (orderId==-1) {
                            // no order yet - create a new one
                            orderId = nextNewOrderId++;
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

                    case 80115: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ONEASSETREVIEW: ACTION_SELL:");

                        if (sellConfirmationFragment == null)
                            sellConfirmationFragment = new SellConfirmationFragment();
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.mainActivityFrameLayout, sellConfirmationFragment, "FRAGMENT_SELLCONFIRMATION");
                        sellConfirmationFragment.setAsset(assetIndex);
                        transaction.addToBackStack("FRAGMENT_ONEASSETREVIEW");
                        transaction.commit();
                        break;
                    }

                    case 80129: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_ONEASSETREVIEW: ACTION_PHOTO");

                        if (photoFragment == null)
                            photoFragment = new photoFragment();

                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.mainActivityFrameLayout, photoFragment, "FRAGMENT_PHOTO");
                        photoFragment.initFragment(assetArrayListFiltered.get(assetIndex).id);
                        transaction.addToBackStack("FRAGMENT_ONEASSETREVIEW");
                        transaction.commit();

                        // 10025 is the sender code of the photo screen.
                        activeFragmentCode = 10025;
                        // updateFileName is called only when the bundle gives a non-empty file
                        // name.
                        String newPictureFileName="";
                        if (bundle != null)
                            newPictureFileName = bundle.getString("pictureFileName","");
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

            case 10024: { // FRAGMENT_NEWTAGDIALOG

                switch (actionCode) {

                    case 80118: {
                        Log.d("MyLog: MainActivity:","FRAGMENT_NEWTAGDIALOG: ACTION_ADD:...");
                        if (bundle!=null){
                            // save new data
                            updateAssetRecord(assetIndex,currentAssetIndexMain, bundle);
                        }
                        // After a tag is added, the review screen is redrawn at currentAssetIndex.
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

            case 10015: { // FRAGMENT_NEW_ASSET

                switch (actionCode) {

                    case 80104: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_NEW_ASSET: ACTION_BACK:...");
                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        newAssetFragment = null;
                        break;
                    }

                    case 80107: {

                        // Only this init checks context before showing the toast.
                        if (!gps_flag || !bt_flag) {
                            if (context != null)
                                Toast.makeText(this.context, R.string.message_requireGPSandBTon, Toast.LENGTH_LONG).show();
                        }

                        // A return from the photo screen only clears the flag and skips the setup
                        // below. The fragment is then not re-initialised with farm and user, and
                        // the handler is not set again.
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

                    case 80121: {
                        if (bundle != null) {
                            // Post-increment: the asset takes the current counter value and the
                            // counter moves on, which keeps it in step with the id the photo
                            // screen was given.
                            Asset newAsset = new Asset(nextNewAssetId++);
                            // add prepared data
                            newAsset.unbundle(bundle);
                            // mother and father are looked up by their tags
                            double tagM_code = bundle.getDouble("tagMcode", 0.0);
                            double tagM_number = bundle.getDouble("tagMnumber", 0.0);
                            // Parent tags default to 0.0 when absent from the bundle. mother and
                            // father take whatever findAssetIndexInList returns for them.
                            newAsset.mother = findAssetIndexInList(assetArrayList, tagM_code, tagM_number);

                            double tagF_code = bundle.getDouble("tagFcode", 0.0);
                            double tagF_number = bundle.getDouble("tagFnumber", 0.0);
                            newAsset.father = findAssetIndexInList(assetArrayList, tagF_code, tagF_number);

                            // The location is the current farmName, and both timestamps are the
                            // current time in milliseconds.
                            newAsset.lastLocationName = farmName;
                            newAsset.lastlocationtimestamp = System.currentTimeMillis();

                            newAsset.regdate = System.currentTimeMillis();

                            // add the new asset
                            addNewAsset(newAsset);
                        }
                        break;
                    }

                    case 80129: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_NEW_ASSET: ACTION_PHOTO");

                        if (photoFragment == null)
                            photoFragment = new photoFragment();

                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.mainActivityFrameLayout, photoFragment, "FRAGMENT_PHOTO");
                        // photo for the asset about to be created
                        photoFragment.initFragment(nextNewAssetId);
                        // The back stack name is not used by the pops shown, which take the top
                        // entry only.
                        transaction.addToBackStack("FRAGMENT_ONEASSETREVIEW");
                        transaction.commit();

                        activeFragmentCode = 10025;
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

            case 10012: { // FRAGMENT_NEWFARM

                switch (actionCode) {
                    case 80104: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_NEWFARM: ACTION_BACK:...");
                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        newFarmAddFragment = null;
                        break;
                    }

                    case 80107: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_NEWFARM: ACTION_INIT:");
                        break;
                    }

                    case 80118: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_NEWFARM: ACTION_ADD:");
                        if (bundle != null) {
                            // The farm id counter is advanced only after the farm is stored and
                            // listed, so an exception before that point leaves the same id for the
                            // next attempt.
                            Farm newFarm = new Farm(nextNewFarmId);

                            newFarm.latitude = bundle.getDouble("latitude", 43.238);
                            newFarm.longitude = bundle.getDouble("longitude", 76.924);
                            // The default coordinate text uses "%.6f" with the device's default
                            // locale, so the decimal separator may be a comma. With the default
                            // values it reads "N43.238000 E76.924000"; a latitude of -12.5 gives
                            // "S12.500000". Zero counts as south or west, since only values above
                            // zero get N or E.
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
                            // farmName becomes the new farm's name. New assets take it as their
                            // location, and the new asset screen receives it at init.
                            farmName = newFarm.name;

                            // update other lists (to include new farm)
                            refreshArrayLists();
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

            case 10016: { // FRAGMENT_ORDERFORASSET

                switch (actionCode) {
                    case 80104: {
                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        ordersForAssetFragment = null;
                        break;
                    }

                    case 80107: {
                        break;
                    }

                    default: {
                        Log.d("MyLog: MainActivity:","FRAGMENT_ORDERFORASSET: actionCode not handled properly! - error");
                        break;
                    }

                }//
                break;
            } // FRAGMENT_ORDERFORASSET

            case 10025: { // FRAGMENT_PHOTO
                switch (actionCode) {
                    case 80104: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_PHOTO: ACTION_BACK");
                        // restore stored active fragment code
                        updateActiveFragmentCode();
                        // back button clicked - return to previous screen
                        getSupportFragmentManager().popBackStackImmediate();
                        photoFragment = null;
                        break;
                    }

                    case 80122: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_PHOTO: ACTION_OK");
                        // This action needs a bundle, which is read without a null check. Without
                        // the key, the screen still closes and the photo flag stays unchanged.
                        if (bundle.containsKey("pictureFileName")){
                            Log.d("MyLog: MainActivity:","onFragmentInteraction: FRAGMENT_PHOTO: ACTION_OK: new photo available is true");
                            newPhotoAvailable = true;
                            pictureFileName = bundle.getString("pictureFileName");
                            Log.d("MyLog: MainActivity:","onFragmentInteraction: photoName="+pictureFileName);
                            // When both screens are alive, the new asset screen gets the file
                            // name; the review screen gets it only when newAssetFragment is null.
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

                    case 80129: {
                        Log.d("MyLog: MainActivity:", "FRAGMENT_PHOTO: ACTION_PHOTO");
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

}

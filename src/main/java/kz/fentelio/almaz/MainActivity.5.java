package kz.fentelio.almaz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import sqlitedb.Asset;
import sqlitedb.Auth;
import sqlitedb.DatabaseHelper;
import sqlitedb.Farm;
import sqlitedb.MilkProduction;
import sqlitedb.Order;
import sqlitedb.Vaccination;
import sqlitedb.Weight;

// MainActivity - main application activity
// Interactions with farms, assets, orders, tag readings and the database are routed via main activity
public class MainActivity extends AppCompatActivity
        implements OnFragmentInteractionListener {

    private int activeFragmentCode;

    private DatabaseHelper dbh; // Database helper
    private Context context;
    private ListView scanTagsListView;
    private int tagReadingDataArrayListCounter;
    private int tagReadingDataArrayListUniqueCounter;
    private int weighListDataAdapterCounter;
    private int milkListDataAdapterCounter;
    private int vaccinationListDataAdapterCounter;
    private int vaccinationListDataAdapterUniqueCounter;
    private int deathTagCounter;

    private ArrayList<Farm> farmArrayList;
    private ArrayList<TagReadingData> tagReadingDataArrayList;
    private ArrayList<TagReadingData> deathTagArrayList;
    private ArrayList<Weight> weightArrayList;
    private ArrayList<MilkProduction> milkArrayList;
    private ArrayList<Vaccination> vaccinationArrayList;
    private ArrayList<Asset> assetArrayList;
    private ArrayList<Order> orderArrayList;
    private ArrayList<Order> orderArrayListFiltered;
    private ArrayList<Asset> assetArrayListFiltered;
    private int nextNewAssetId;
    private int nextNewOrderId;
    private int nextNewFarmId;

    private TagReadingDataAdapter tagReadingDataAdapter;
    private TagReadingDataAdapter deathTagArrayAdapter;
    private WeighListDataAdapter weighListDataAdapter;
    private MilkListDataAdapter milkListDataAdapter;
    private VaccinationListDataAdapter vaccinationListDataAdapter;
    private ListView weightDataListView;
    private ListView milkDataListView;
    private ListView vaccinationDataListView;
    private String userLoginName;

    public Auth currentUser; // Current owner login

    private FarmDropDownListArrayAdapter farmDropDownListArrayAdapter;
    private String farmName;

    private WeightingFragment weightingFragment;
    private MilkProductionFragment milkProductionFragment;
    private NewFarmAddFragment newFarmAddFragment;
    private DeathReportFragment deathReportFragment;

    private TimeZone timeZone;

    public ListFilter orderListFilter; // Last set filter for order list
    public ListFilter assetListFilter;

    private Location lastLocation;

    private int currentAssetIndexMain;


    //Handles "Add new Farm" initialization

    //Inner listener for pushing buttons AddNewFarm Add New Farm in Alert Dialog box
    public void showAddNewFarmAlert() {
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
                            // On "No" the farm falls back to the first farm in the list, or to an
                            // empty name when there are no farms.
                            farmName = farmArrayList.get(0).name;
                        } else {
                            farmName = "";
                        }
                        break;
                } // switch
            } // onClick
        }; // DialogInterface.OnClickListener(

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.message_CreateNewFarmYesNo)
                .setPositiveButton(R.string.button_yes, dialogClickListener)
                .setNegativeButton(R.string.button_no, dialogClickListener)
                .show();
    }

    public void loadNewFarmFragment() {
        // Creating a farm needs a location fix. Unlike tag readings, the age of the fix is not
        // checked here.
        if (lastLocation == null) {
            Toast.makeText(this, R.string.message_LocationIsNotDefined, Toast.LENGTH_LONG).show();
            return;
        }
        double longitude = lastLocation.getLongitude();
        double latitude = lastLocation.getLatitude();
        Bundle bundle = new Bundle();
        bundle.putString("userLoginName", userLoginName);
        String strEorW;
        // Exactly zero longitude gives "W" and exactly zero latitude gives "S". Example: lat
        // -43.25, lon 76.95 gives "S43.250000 E76.950000".
        if (longitude > 0) strEorW = "E"; else strEorW = "W";
        String strNorS;
        if (latitude > 0) strNorS = "N"; else strNorS = "S";

        // String.format uses the default locale here, so the decimal separator follows the device
        // setting.
        String coordinatesString = String.format("%s%.6f %s%.6f", strNorS, Math.abs(latitude), strEorW, Math.abs(longitude));
        bundle.putString("coordinatesString", coordinatesString);
        bundle.putDouble("latitude", latitude);
        bundle.putDouble("longitude", longitude);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (newFarmAddFragment == null) {
            newFarmAddFragment = new NewFarmAddFragment();
        }
        newFarmAddFragment.setup(bundle);
        // Adding to the back stack lets Back return to the previous fragment instead of closing
        // the activity.
        fragmentTransaction.addToBackStack("Scan");
        fragmentTransaction.replace(R.id.mainActivityFrameLayout, newFarmAddFragment, "FRAGMENT_NEWFARM");
        fragmentTransaction.commit();
        activeFragmentCode = 10012;
    }

    // Returns the distance to the nearest farm, or -1.0 if the location or the farm list is missing
    public double refreshFarmsDistances(Location location) {
        if (location == null || farmArrayList == null || farmArrayList.isEmpty()) return -1.0;
        // The search starts at 1E06, so that value comes back if no farm is closer. Distance units
        // are whatever defineDistance returns.
        double minDistance = 1E06;
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        for (int i = 0; i < farmArrayList.size(); i++) {
            double distance = farmArrayList.get(i).defineDistance(latitude, longitude);
            if (distance < minDistance) minDistance = distance;
        }
        if (farmDropDownListArrayAdapter != null)
            farmDropDownListArrayAdapter.notifyDataSetChanged();
        // Every refresh resets the selected farm name to the first farm in the list.
        if (farmArrayList != null && !farmArrayList.isEmpty())
            farmName = farmArrayList.get(0).name;
        return minDistance;
    }

    private void weightingFragmentRefresh() {
        double sumWeight = 0.0;
        int numberOfWeighings = 0;
        // A null list shows zero weighings and a zero total weight.
        if (weightArrayList != null) {
            numberOfWeighings = weightArrayList.size();
            for (int i = 0; i < weightArrayList.size(); i++)
                sumWeight += weightArrayList.get(i).weight;
        }
        weightingFragment.setInspectorFarm(userLoginName, farmName, numberOfWeighings, sumWeight);
    }

    private void milkFragmentRefresh() {
        double sumMilk = 0.0;
        int numberOfMilk = 0;
        // A null list shows zero records and a zero total volume.
        if (milkArrayList != null) {
            numberOfMilk = milkArrayList.size();
            for (int i = 0; i < milkArrayList.size(); i++)
                sumMilk += milkArrayList.get(i).volume;
        }
        milkProductionFragment.setInspectorFarm(userLoginName, farmName, numberOfMilk, sumMilk);
    }

    private void vaccinationFragment_RefreshTagListView() {
        SimpleDateFormat dateFormatSDF;
        // Date shown in the activity's timeZone rather than the device default.
        dateFormatSDF = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        dateFormatSDF.setTimeZone(timeZone);
        TextView textView1 = findViewById(R.id.vaccinationFragment_StatValue1TextView);
        // Counters are zero-padded to three digits: 7 becomes "007".
        textView1.setText(String.format("%03d", vaccinationListDataAdapterCounter));
        TextView textView2 = findViewById(R.id.vaccinationFragment_StatValue2TextView);
        textView2.setText(String.format("%03d", vaccinationListDataAdapterUniqueCounter));
        TextView textView3 = findViewById(R.id.vaccinationFragment_DateTimeTextView);
        textView3.setText("Date: " + dateFormatSDF.format(new Date()));
        TextView textView4 = findViewById(R.id.vaccinationFragment_FarmTextView);
        textView4.setText("Farm: " + farmName);
        TextView textView5 = findViewById(R.id.vaccinationFragment_InspetorTextView);
        textView5.setText("Inspector: " + userLoginName);
        if (vaccinationListDataAdapter != null)
            vaccinationListDataAdapter.notifyDataSetChanged();
    }

    public void refreshArrayLists() {
        if (dbh == null) return; // return if database is not open
        // The owner login is set first. Farms are read for userLoginName only, and distances are
        // computed after the farms are loaded.
        currentUser = dbh.setOwnerLogin(userLoginName);
        Log.d("MyLog: MainActivity:", "refreshArrayLists: Farms read into farmArrayList=" + readFarmArrayList());
        Log.d("MyLog: MainActivity:", "refreshArrayLists: Assets read into assetArrayList=" + readAssetArrayList());
        Log.d("MyLog: MainActivity:", "refreshArrayLists: Orders read into orderArrayList=" + readOrderArrayList());
        if (lastLocation != null) {
            refreshFarmsDistances(lastLocation);
        }
    }

    private void resetOrderListFilter() {
        Log.d("MyLog: MainActivity:", "resetOrderListFilter");
        orderListFilter = orderListFilterSetup(orderArrayList);
        orderListFilter.resetSelection();
        if (orderArrayList != null && orderListFilter != null)
            orderArrayListFiltered = orderListFilter.applyOrderFilter(orderArrayList);
    }

    private void resetAssetListFilter() {
        Log.d("MyLog: MainActivity:", "resetAssetListFilter");
        assetListFilter = assetListFilterSetup(assetArrayList);
        assetListFilter.resetSelection();
        if (assetListFilter != null && assetArrayList != null)
            assetArrayListFiltered = assetListFilter.applyAssetFilter(assetArrayList);
    }

    private int readOrderArrayList() {
        Log.d("MyLog: MainActivity:", "readOrderArrayList: ");
        if (dbh == null) return 0;
        // The same list instance is cleared and refilled, so anything holding the reference sees
        // the new contents.
        if (orderArrayList == null) orderArrayList = new ArrayList<>();
        orderArrayList.clear();
        int ordersRead = dbh.populateOrderArrayList(orderArrayList);
        // The next id is queried after the list is loaded from the database.
        nextNewOrderId = dbh.findOrderNextId();
        return ordersRead;
    }
    private int readAssetArrayList() {
        Log.d("MyLog: MainActivity:", "readAssetArrayList: ");
        if (dbh == null) return 0;
        if (assetArrayList == null) assetArrayList = new ArrayList<>();
        assetArrayList.clear();
        int assetsRead = dbh.populateAssetArrayList(assetArrayList);
        nextNewAssetId = dbh.findAssetNextId();
        return assetsRead;
    }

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
     * The download runs asynchronously from the stored timestamp, which is 0 when none was saved.
     * The session lists and their counters are cleared right away, without waiting for the
     * download to finish.
     */
    private void updateDatabase() {
        Log.d("MyLog: MainActivity:", "updateDatabase: ");
        long lastUpdateTimestampLong = 0;
        SharedPreferences sharedPreferences = context.getSharedPreferences("SharedPreferencesFileName", MODE_PRIVATE);
        lastUpdateTimestampLong = sharedPreferences.getLong("dbUpdatedTimestampLong", 0);
        DataDownloaderFenteLioKz dataDownloader = new DataDownloaderFenteLioKz(context,lastUpdateTimestampLong, userLoginName, msgHandler);
        dataDownloader.execute((Void) null);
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

    private void addNewVaccinationTag(double longitude, double latitude, String vaccination) {
        Log.d("MyLog: MainActivity:", "vaccinationFragment_addNewVaccinationTag: ");
        // A reading is refused when there is no fix or the fix is older than 4 hours: 4 * 3600 *
        // 1000 = 14,400,000 ms, which still fits in an int.
        if (lastLocation == null || (System.currentTimeMillis() - lastLocation.getTime()) > 4 * 3600 * 1000) {
            Toast.makeText(getApplicationContext(), R.string.message_LocationIsNotDefined, Toast.LENGTH_LONG).show();
            return;
        }
        // The post-increment gives the record the count before this reading, so the first reading
        // gets 0. This counter counts every reading, repeats included.
        Vaccination newVaccinationTag = new Vaccination(vaccinationListDataAdapterCounter++, longitude, latitude, lastLocation, vaccination, farmName, userLoginName);
        // The search must run before the new record is added at index 0, or it would always find
        // the reading itself. Only the first reading of a tag and vaccine pair is written to the
        // database and raises the unique counter. Repeats are only listed.
        int idx = findTagInVaccinationArrayList(longitude, latitude, vaccination);
        if (idx == -1) {
            vaccinationListDataAdapterUniqueCounter++;
            dbh.addUpdateVaccinationRecord(newVaccinationTag);
        }
        if (vaccinationArrayList != null) vaccinationArrayList.add(0, newVaccinationTag);
        if (vaccinationListDataAdapter == null)
            vaccinationDataAdapterInit();
        vaccinationFragment_RefreshTagListView();
    }

    private int findTagInVaccinationArrayList(double longitude, double latitude, String vaccination) {
        int idx = -1;
        if ((vaccinationArrayList == null) || vaccinationArrayList.isEmpty()) return idx;
        for (int i = 0; i < vaccinationArrayList.size(); i++) {
            if (vaccinationArrayList.get(i).check(longitude, latitude))
                if (vaccinationArrayList.get(i).vaccine.equals(vaccination)) {
                    idx = i;
                    break;
                }
        }
        return idx;
    }

    /**
     * The adapter is created only for a non-empty list and bound only once the list view exists,
     * so calling again later completes the binding.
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
     * Steps forward through the filtered list and wraps past the end to 0: with size 3, idx 2
     * returns 0. It also points currentAssetIndexMain at the same asset id in the full list, and
     * leaves it unchanged if the id is absent. The filtered list must not be empty.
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
     * Steps backward and wraps from 0 to the last entry: with size 3, idx 0 returns 2.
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

    private void addNewDeathTag(double longitude, double latitude) {
        if (lastLocation == null || (System.currentTimeMillis() - lastLocation.getTime()) > 4 * 3600 * 1000) {
            Toast.makeText(getApplicationContext(), R.string.message_LocationIsNotDefined, Toast.LENGTH_LONG).show();
            return;
        }

        int idx = -1;
        for (int i = 0; i < deathTagArrayList.size(); i++) {
            if (deathTagArrayList.get(i).check(longitude, latitude)) {
                idx = i;
                break;
            }
        }
        // First reading of this tag in the session: write the death record, close matching orders
        // and mark assets dead. A repeat reading only moves the entry to the top, so
        // deathTagCounter counts unique dead tags.
        if (idx == -1) { // dead tag not found
            SimpleDateFormat sdfCommentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String deathReportString = "DeathReport:[farm]" + farmName +
                    "[Inspector]" + userLoginName +
                    "[lat]" + Double.toString(lastLocation.getLatitude()) +
                    "[lon]" + Double.toString(lastLocation.getLongitude()) +
                    "[date]" + sdfCommentDate.format(new Date(System.currentTimeMillis()));
            dbh.addUpdateDeathRecord(longitude, latitude, System.currentTimeMillis(), deathReportString);
            TagReadingData updatedTag = new TagReadingData(deathTagCounter++, longitude, latitude, lastLocation);
            deathTagArrayList.add(0, updatedTag);
            // update orders that could be done by this dead action
            for (int i = 0; i < orderArrayList.size(); i++) {
                if (orderArrayList.get(i).compareTag(longitude, latitude))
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
                // Every asset matching the tag is updated, not just the first one.
                if (assetArrayList.get(i).equals(longitude, latitude)) {
                    assetArrayList.get(i).alive = 0;
                    assetArrayList.get(i).comment = deathReportString;
                    assetArrayList.get(i).forkill = -1; // kill is done
                }
            }
        } else { // dead tag found
            TagReadingData selectedTag = deathTagArrayList.get(idx);
            deathTagArrayList.remove(idx);
            deathTagArrayList.add(0, selectedTag);
        }
        deathTagArrayAdapter.notifyDataSetChanged();
        deathReportFragment.refreshFragment(userLoginName, farmName, deathTagCounter);
    }

    private void addNewGatesTag(double longitude, double latitude) {
        int idx = -1;
        if (lastLocation == null || (System.currentTimeMillis() - lastLocation.getTime()) > 4 * 3600 * 1000) {
            Toast.makeText(getApplicationContext(), R.string.message_LocationIsNotDefined, Toast.LENGTH_LONG).show();
            return;
        }
        for (int i = 0; i < tagReadingDataArrayList.size(); i++) {
            if (tagReadingDataArrayList.get(i).check(longitude, latitude)) {
                idx = i;
                break;
            }
        }
        // First time this tag is seen in the session: count it as unique and store the gate
        // record. Every reading, repeat or not, gets a list entry and an order check.
        if (idx == -1) {
            tagReadingDataArrayListUniqueCounter++;
            dbh.addUpdateGatesRecord(longitude, latitude, System.currentTimeMillis(), lastLocation.getLatitude(), lastLocation.getLongitude(), userLoginName, farmName);
        }
        TagReadingData newTagReadingDataObject = new TagReadingData(tagReadingDataArrayListCounter++, longitude, latitude, lastLocation);
        // Check server orders for matching tag
        newTagReadingDataObject.checkOrders(dbh);
        // Newest readings go to index 0, so the list shows the latest first.
        if (tagReadingDataArrayList != null) tagReadingDataArrayList.add(0, newTagReadingDataObject);
        if (tagReadingDataAdapter == null)
            tagReadingDataAdapterInit();
        scanFragment_RefreshGatesTagListView();
    }

    public void weighListDataAdapterInit() {
        if (weighListDataAdapter == null) {
            if ((weightArrayList != null) && (!weightArrayList.isEmpty()))
                weighListDataAdapter = new WeighListDataAdapter(this, R.layout.weightlistitem_layout, weightArrayList);
        }
        if (weighListDataAdapter != null && weightDataListView != null) {
            weightDataListView.setAdapter(weighListDataAdapter);
        }
    }

    public void milkListDataAdapterInit() {
        if (milkListDataAdapter == null) {
            if ((milkArrayList != null) && (!milkArrayList.isEmpty()))
                milkListDataAdapter = new MilkListDataAdapter(this, R.layout.milklistitem_layout, milkArrayList);
        }
        if (milkListDataAdapter != null && milkDataListView != null) {
            milkDataListView.setAdapter(milkListDataAdapter);
        }
    }

    public void tagReadingDataAdapterInit() {
        if (tagReadingDataAdapter == null) {
            if ((tagReadingDataArrayList != null) && (!tagReadingDataArrayList.isEmpty()))
                tagReadingDataAdapter = new TagReadingDataAdapter(this, R.layout.tagreadingdata_layout, tagReadingDataArrayList);
        }
        if (tagReadingDataAdapter != null && scanTagsListView != null) {
            scanTagsListView.setAdapter(tagReadingDataAdapter);
        }
    }

}

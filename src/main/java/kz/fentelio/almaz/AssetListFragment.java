/*
 * Shows a list of assets with six summary counters, and passes every user action to the host
 * activity through OnFragmentInteractionListener. Each call carries this fragment's id, an action
 * code, a row index (-1 when there is none) and a null payload. The host must implement the
 * listener; onAttach checks this. The fragment sends ACTION_INIT once its views are bound and
 * ACTION_REFRESH on every resume. Data arrives only through refreshFragment, which rebuilds the
 * list adapter and recounts farms, owners and the four asset types.
 */
package kz.fentelio.almaz;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import sqlitedb.Asset;

public class AssetListFragment extends Fragment {

    /**
     * Prefix for every Log.d call in this fragment.
     */
    private String TAG = "MyLog: AssetListFragment: ";

    /**
     * Set in onAttach and used by refreshFragment to build the adapter, so refreshFragment needs
     * the fragment to be attached first.
     */
    private Context context;
    /**
     * The host activity, set in onAttach and set back to null in onDetach; every click handler and
     * lifecycle notice below calls through it.
     */
    private OnFragmentInteractionListener mListener;
    private ListView listView;
    private AssetListViewAdapter assetListViewAdapter;
    /**
     * The six counter views are null until onViewCreated binds them, and refreshFragment checks
     * them for null before it writes counts.
     */
    private TextView cntFarms;
    private TextView cntOwners;
    private TextView cntS;
    private TextView cntC;
    private TextView cntH;
    private TextView cntO;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them, for
     * example after a configuration change.
     */
    public AssetListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_asset_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() here returns the view just built by onCreateView, the same object as the view
        // parameter.
        listView = (ListView) getView().findViewById(R.id.assetListFragment_assetListView);
        // One shared listener: the filter button, the six category icons and the six counters all
        // ask the host for ACTION_FILTER.
        View.OnClickListener filterClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index -1 and a null payload mean the action does not refer to a row.
                mListener.onFragmentInteraction(cv.FRAGMENT_ASSETLIST, cv.ACTION_FILTER, -1, null);
            }
        };
        ((Button) getView().findViewById(R.id.assetListFragment_buttonBack)).setOnClickListener(
                new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onFragmentInteraction(cv.FRAGMENT_ASSETLIST, cv.ACTION_BACK, -1, null);
            }
        });
        ((Button) getView().findViewById(R.id.assetListFragment_buttonRefresh)).setOnClickListener(
                new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onFragmentInteraction(cv.FRAGMENT_ASSETLIST, cv.ACTION_REFRESH, -1, null);
            }
        });
        ((Button) getView().findViewById(R.id.assetListFragment_buttonAdd)).setOnClickListener(
                new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onFragmentInteraction(cv.FRAGMENT_ASSETLIST, cv.ACTION_ADD, -1, null);
            }
        });
        ((ImageButton) getView().findViewById(R.id.assetListFragment_filterImageButton)).setOnClickListener(
                filterClickListener);
        ((ImageView) getView().findViewById(R.id.assetListFragment_locationImage)).setOnClickListener(
                filterClickListener);
        ((ImageView) getView().findViewById(R.id.assetListFragment_ownerImage)).setOnClickListener(
                filterClickListener);
        ((ImageView) getView().findViewById(R.id.assetListFragment_sheepImage)).setOnClickListener(
                filterClickListener);
        ((ImageView) getView().findViewById(R.id.assetListFragment_cowImage)).setOnClickListener(
                filterClickListener);
        ((ImageView) getView().findViewById(R.id.assetListFragment_horseImage)).setOnClickListener(
                filterClickListener);
        ((ImageView) getView().findViewById(R.id.assetListFragment_otherImage)).setOnClickListener(
                filterClickListener);

        cntFarms = (TextView) getView().findViewById(R.id.assetListFragment_countFarmTextView);
        cntFarms.setOnClickListener(filterClickListener);
        cntOwners = (TextView) getView().findViewById(R.id.assetListFragment_countOwnerTextView);
        cntOwners.setOnClickListener(filterClickListener);
        cntS = (TextView) getView().findViewById(R.id.assetListFragment_countSheepTextView);
        cntS.setOnClickListener(filterClickListener);
        cntC = (TextView) getView().findViewById(R.id.assetListFragment_countCowTextView);
        cntC.setOnClickListener(filterClickListener);
        cntH = (TextView) getView().findViewById(R.id.assetListFragment_countHorseTextView);
        cntH.setOnClickListener(filterClickListener);
        cntO = (TextView) getView().findViewById(R.id.assetListFragment_countOtherTextView);
        cntO.setOnClickListener(filterClickListener);

        // i is the clicked row's position in the adapter's list, and the host receives it as the
        // index for ACTION_DETAILS.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mListener.onFragmentInteraction(cv.FRAGMENT_ASSETLIST, cv.ACTION_DETAILS,
                        i, null);
            }
        });
        // Sent last, after listView and all counters are bound, so the host can call
        // refreshFragment straight away without reaching unbound views.
        mListener.onFragmentInteraction(cv.FRAGMENT_ASSETLIST, cv.ACTION_INIT, -1, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground as well as on first display, so the list is
        // reloaded each time; the lifecycle calls onViewCreated first, so ACTION_INIT is always
        // sent before the first refresh.
        mListener.onFragmentInteraction(cv.FRAGMENT_ASSETLIST, cv.ACTION_REFRESH, -1, null);
    }

    /**
     * Makes a new adapter over the given list on every call instead of changing the old one, then
     * recounts the summary figures from that same list.
     */
    public void refreshFragment(ArrayList<Asset> adapterResidentArray) {
        assetListViewAdapter = new AssetListViewAdapter(context,R.layout.assetlistitem_layout,
                adapterResidentArray);
        listView.setAdapter(assetListViewAdapter);
        assetListViewAdapter.notifyDataSetChanged();
        // Counters are written only when all six views are bound.
        if ((cntS!=null) && (cntC !=null) && (cntH !=null) && (cntO!=null) && (cntFarms !=null) && (cntOwners !=null)) {
            ArrayList<String> farms = new ArrayList<>();
            ArrayList<String> owners = new ArrayList<>();
            int tempSheepCnt, tempCowCnt, tempHorseCnt, tempOtherCnt, tempFarmsCnt, tempOwnerCnt;
            tempSheepCnt = 0;
            tempCowCnt = 0;
            tempHorseCnt = 0;
            tempOtherCnt = 0;
            tempFarmsCnt = 0;
            tempOwnerCnt = 0;
            // An empty list leaves all six counts at zero. Farms and owners are counted as
            // distinct names with a linear contains check: assets at farms A, A, B owned by X, Y,
            // X give 2 farms and 2 owners.
            for (int i = 0; i < adapterResidentArray.size(); i++) {
                if (!farms.contains(adapterResidentArray.get(i).lastLocationName)) {
                    farms.add(adapterResidentArray.get(i).lastLocationName);
                    tempFarmsCnt++;
                }
                if (!owners.contains(adapterResidentArray.get(i).ownerName)){
                    owners.add(adapterResidentArray.get(i).ownerName);
                    tempOwnerCnt++;
                }
                // Types S, C, H and O each add to their own counter, and any other value is only
                // logged. For types S, S, C, Z the counts are sheep 2, cow 1, horse 0, other 0,
                // and Z is logged.
                switch (adapterResidentArray.get(i).type) {
                    case "S":
                        tempSheepCnt++;
                        break;
                    case "C":
                        tempCowCnt++;
                        break;
                    case "H":
                        tempHorseCnt++;
                        break;
                    case "O":
                        tempOtherCnt++;
                        break;
                    default:
                        Log.d(TAG, "refreshAssetListTopStats: ERROR - unknown type");
                }
            }
            cntS.setText(Integer.toString(tempSheepCnt));
            cntC.setText(Integer.toString(tempCowCnt));
            cntH.setText(Integer.toString(tempHorseCnt));
            cntO.setText(Integer.toString(tempOtherCnt));
            cntFarms.setText(Integer.toString(tempFarmsCnt));
            cntOwners.setText(Integer.toString(tempOwnerCnt));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener makes the attach fail with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps a detached fragment from holding on to its activity.
        mListener = null;
    }

}

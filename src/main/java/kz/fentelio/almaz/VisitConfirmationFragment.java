/*
 * Shows one visit order for confirmation: the asset's info, the farm contact, an editable comment
 * and a due date chosen in a calendar dialog. Save, Cancel and Back are reported to the host
 * activity through OnFragmentInteractionListener. setAsset must run before the view is created,
 * because onViewCreated looks up the asset, order and farm on MainActivity by the stored indices.
 * onViewCreated wires the buttons and the date picker, sends ACTION_INIT, then calls
 * refreshFragment, which fills the views and enables Save and Cancel. The comment and picked date
 * are sent back to the host in the Save bundle.
 */
package kz.fentelio.almaz;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import sqlitedb.Asset;
import sqlitedb.Farm;
import sqlitedb.Order;

public class VisitConfirmationFragment extends Fragment {
    private final String TAG = "MyLog: VisitConf:";
    /**
     * Set in onAttach and cleared in onDetach; every button passes currentAssetIndex through it so
     * the host knows which asset the action concerns.
     */
    private OnFragmentInteractionListener mListener;
    private int currentAssetIndex;
    private int currentOrderIndex;
    private int currentFarmIndex;
    /**
     * Due date in epoch milliseconds: loaded from the order, changed by the date picker and sent
     * with Save.
     */
    private long duedate;
    private Asset asset;
    private boolean isOwner;
    private Order order;
    private Farm farm;
    private String commentText;

    public VisitConfirmationFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only stores the values. New indices are not looked up until the next onViewCreated, while
     * isOwner takes effect at the next refreshFragment.
     */
    public void setAsset(int index,int orderIndex, int farmIndex, boolean isOwner){
        Log.d(TAG,"setAsset: index="+index);
        this.isOwner=isOwner;
        currentAssetIndex=index;
        currentOrderIndex = orderIndex;
        currentFarmIndex = farmIndex;
    }
    /**
     * Returns true only when the asset and order are loaded, the fragment is visible and the asset
     * index is not negative; otherwise the text fields keep their previous content. Each
     * successful call reloads the comment and due date from the order, so a date picked in the
     * dialog is replaced by order.duedate.
     */
    public boolean refreshFragment(){
        // Only the owner, and only with an order, gets enabled buttons. This is set before the
        // checks below, so it applies even when the method returns false.
        Log.d(TAG,"refreshFragment: currentIndex="+currentAssetIndex);
        ((Button)getView().findViewById(R.id.visitConfirmationFragment_cancelButton)).setEnabled(isOwner && order != null);
        ((Button)getView().findViewById(R.id.visitConfirmationFragment_saveButton)).setEnabled(isOwner && order != null);
        if (asset==null){
            Log.d(TAG,"refreshFragment: Asset = null");
            return false;
        }
        if (order==null){
            Log.d(TAG,"refreshFragment: Order = null");
            return false;
        }
        if (!isVisible()){
            Log.d(TAG,"refreshFragment: fragment is not visible now");
            return false;
        }
        if (currentAssetIndex<0){
            Log.d(TAG,"refreshFragment: currentIndex < 0");
            return false;
        }
        Log.d(TAG,"refreshFragment: filling fragment with data...");
        ((TextView)getView().findViewById(R.id.visitConfirmationFragment_infoTextView)).setText(asset.getAllInfo());
        // The farm line is optional; with no farm the contact view keeps its previous text.
        if (farm!=null) {((TextView)getView().findViewById(R.id.visitConfirmationFragment_farmerContactTextView)).setText("Farm:"+farm.name+", tel:" + farm.telephones);}
        if (order!=null) {
            commentText = order.comment;
            duedate = order.duedate;
        } else {
            duedate = System.currentTimeMillis() + 7 * 86400000;
        }
        ((EditText) getView().findViewById(R.id.visitConfirmationFragment_commentEditText)).setText(commentText);
        // E puts the abbreviated weekday name, in the default locale, before the day, month and
        // year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("E dd/MM/yyyy");
        Date workDate = new Date(duedate);
        ((EditText) getView().findViewById(R.id.visitConfirmationFragment_dateEditText)).setText(dateFormat.format(workDate));
        return  true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_visit_confirmation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((Button)getView().findViewById(R.id.visitConfirmationFragment_saveButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed comment is written into the order object before sending. The button is
                // enabled only when order is non-null, which keeps order.id here from being read
                // on a null order.
                order.comment=((EditText)getView().findViewById(R.id.visitConfirmationFragment_commentEditText)).getText().toString();
                Bundle bundle = new Bundle();
                bundle.putInt("orderId", order.id);
                bundle.putString("orderComment",order.comment);
                bundle.putLong("duedate",duedate);
                mListener.onFragmentInteraction(cv.FRAGMENT_VISITCONFIRMATION, cv.ACTION_SAVE,currentAssetIndex, bundle);
            }
        });
        ((Button)getView().findViewById(R.id.visitConfirmationFragment_cancelButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("orderId", order.id);
                // Cancel sends only the order id; the comment and the picked date are not passed.
                mListener.onFragmentInteraction(cv.FRAGMENT_VISITCONFIRMATION, cv.ACTION_CANCEL,currentAssetIndex,bundle);
            }
        });
        ((Button)getView().findViewById(R.id.visitConfirmationFragment_backButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back passes a null bundle, so the handler must not read extras for ACTION_BACK.
                mListener.onFragmentInteraction(cv.FRAGMENT_VISITCONFIRMATION, cv.ACTION_BACK,currentAssetIndex,null);
            }
        });
        // These casts need the host activity to be MainActivity; a host that only implements the
        // listener would fail here with ClassCastException.
        asset = ((MainActivity) getActivity()).getAssetByIndex(currentAssetIndex);
        order = ((MainActivity) getActivity()).getOrderByIndex(currentOrderIndex);
        farm = ((MainActivity) getActivity()).getFarmByIndex(currentFarmIndex);
        if (order!=null) {
            commentText = order.comment;
            duedate = order.duedate;
        } else {
            // With no order the due date defaults to one week ahead: 7 * 86400000 = 604,800,000
            // ms, which still fits in an int before it is added to the long.
            duedate = System.currentTimeMillis() + 7 * 86400000;
        }
        final Calendar mCalendar = Calendar.getInstance();
        // The calendar starts at the loaded due date and keeps that time of day; the picker later
        // replaces only the year, month and day.
        mCalendar.setTimeInMillis(duedate);
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                mCalendar.set(Calendar.YEAR, year);
                mCalendar.set(Calendar.MONTH, month);
                // DatePicker months are zero-based like Calendar.MONTH, so the value is stored
                // unchanged.
                mCalendar.set(Calendar.DAY_OF_MONTH, day);
                SimpleDateFormat dateFormat = new SimpleDateFormat("E dd/MM/yyyy");
                duedate = mCalendar.getTimeInMillis();
                ((EditText) getView().findViewById(R.id.visitConfirmationFragment_dateEditText)).setText(dateFormat.format(duedate));
            }

        };
        ((EditText)getView().findViewById(R.id.visitConfirmationFragment_dateEditText)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens on the calendar's current fields, so reopening it shows the
                // last date picked.
                new DatePickerDialog(getActivity(), dateSetListener, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // ACTION_INIT is sent after the asset, order and farm are loaded and before the first
        // refreshFragment call.
        mListener.onFragmentInteraction(cv.FRAGMENT_VISITCONFIRMATION, cv.ACTION_INIT,currentAssetIndex,null);
        refreshFragment();
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws when the host does not implement the listener, so mListener is non-null for as
        // long as the fragment is attached.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}

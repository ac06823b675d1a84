/*
 * Shows and edits the details of one order next to an asset: address, contact, telephones, comment
 * and due date, together with the asset's info and its farm's contact line. The host first calls
 * setAsset with indexes into its own lists. onViewCreated then resolves those indexes through
 * MainActivity into Asset, Order and Farm objects, copies the order's details into fields, wires
 * the date picker and buttons, sends ACTION_INIT and fills the views through refreshFragment. Save
 * writes the text fields back into the Order and sends ACTION_SAVE with the order id, comment and
 * chosen due date. Cancel sends only the order id, and back sends no data.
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

public class KillConfirmationFragment extends Fragment {
    private final String TAG = "MyLog:KillConfirmation:";
    private OnFragmentInteractionListener mListener;
    private Asset asset;
    private Order order;
    private Farm farm;
    private String address, contactName, telephones, commentText;
    /**
     * Due date in epoch milliseconds. It comes from the order, from a seven-day default, or from
     * the date picker, and it reaches the host only in the save bundle.
     */
    private long duedate;
    private int currentAssetIndex;
    private int currentOrderIndex;
    private int currentFarmIndex;
    /**
     * Controls whether save and cancel are enabled in refreshFragment, and is set only through
     * setAsset.
     */
    private boolean isOwner;

    public KillConfirmationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Only stores indexes. They are turned into objects in onViewCreated, so this must be called
     * before the view is created, and refreshFragment does not look them up again.
     */
    public void setAsset(int index, int orderIndex, int farmIndex, boolean isOwner){
        Log.d(TAG, "setAsset: index="+index);
        this.isOwner=isOwner;
        this.currentAssetIndex=index;
        this.currentOrderIndex=orderIndex;
        this.currentFarmIndex=farmIndex;
    }
    /**
     * Returns false and leaves the fields as they are when asset or order is missing, the fragment
     * is hidden, or the index is negative. The save and cancel buttons are enabled from isOwner,
     * and only with an order, before these checks, so that applies even when it returns early.
     */
    public boolean refreshFragment(){

        Log.d(TAG, "refreshFragment: currentIndex="+currentAssetIndex);
        ((Button) getView().findViewById(R.id.killConfirmationFragment_cancelButton)).setEnabled(isOwner && order != null);
        ((Button) getView().findViewById(R.id.killConfirmationFragment_saveButton)).setEnabled(isOwner && order != null);
        if(asset==null) {
            Log.d(TAG, "refreshFragment: Asset = null");
            return false;
        }
        if(order==null) {
            Log.d(TAG, "refreshFragment: Order = null");
            return false;
        }

        if(!isVisible()){
            Log.d(TAG, "refreshFragment: fragment is not visible now" );
            return false;
        }
        if(currentAssetIndex<0) {
            Log.d(TAG, "refreshFragment: currentIndex < 0");
            return false;
        }

        // From here on, the edit fields are overwritten from the order, so any unsaved typing is
        // lost on each refresh that gets this far.
        Log.d(TAG, "refreshFragment: filling fragment with data...");
        ((TextView) getView().findViewById(R.id.killConfirmationFragment_infoTextView)).setText(asset.getAllInfo());
        // When no farm was found for the index, the contact line keeps whatever text it already
        // had.
        if(farm!=null) {
            ((TextView) getView().findViewById(R.id.killConfirmationFragment_farmerContactTextView)).setText("Farm:"+farm.name+", tel:"+farm.telephones);
        }
        if(order!=null){
            address=order.getDetails("addr");
            contactName=order.getDetails("cont");
            telephones=order.getDetails("tel");
            commentText=order.getDetails("txt");
            duedate=order.duedate;
        }else{
            duedate=System.currentTimeMillis()+1000*60*60*24*7; // default due date is 7 days later
        }

        ((EditText)getView().findViewById(R.id.killConfirmationFragment_commentEditText)).setText(commentText);
        ((EditText) getView().findViewById(R.id.killConfirmationFragment_addressEditText)).setText(address);
        ((EditText) getView().findViewById(R.id.killConfirmationFragment_contactEditText)).setText(contactName);
        ((EditText) getView().findViewById(R.id.killConfirmationFragment_telephoneEditText)).setText(telephones);

        // The pattern gives a short weekday name followed by a two-digit day, a two-digit month
        // and a four-digit year; the device's default locale decides the weekday text.
        SimpleDateFormat f=new SimpleDateFormat("E dd/MM/yyyy");
        // java.sql.Date extends java.util.Date, so the formatter accepts it, and only its
        // millisecond value is used here.
        Date date=new Date(duedate);
        ((EditText) getView().findViewById(R.id.killConfirmationFragment_dateEditText)).setText(f.format(date));
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_kill_confirmation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        ((Button) getView().findViewById(R.id.killConfirmationFragment_saveButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text fields are written into the Order returned by MainActivity, but the due
                // date is not set on it and travels only in the bundle under "duedate".
                order.setDetails("addr", ((EditText) getView().findViewById(R.id.killConfirmationFragment_addressEditText)).getText().toString());
                order.setDetails("cont", ((EditText) getView().findViewById(R.id.killConfirmationFragment_contactEditText)).getText().toString());
                order.setDetails("tel", ((EditText) getView().findViewById(R.id.killConfirmationFragment_telephoneEditText)).getText().toString());
                order.setDetails("txt", ((EditText) getView().findViewById(R.id.killConfirmationFragment_commentEditText)).getText().toString());

                Bundle args=new Bundle();
                args.putInt("orderId", order.id);
                args.putString("orderComment", order.comment);
                args.putLong("duedate", duedate);
                // kill confirmation screen: save order details
                mListener.onFragmentInteraction(
                        cv.FRAGMENT_KILLCONFIRMATION,
                        cv.ACTION_SAVE,
                        currentAssetIndex,
                        args
                );

            }
        });

        ((Button) getView().findViewById(R.id.killConfirmationFragment_cancelButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args=new Bundle();
                // Only the id is sent, and the edited fields are not written into the order on
                // cancel.
                args.putInt("orderId", order.id);
                // kill confirmation screen: delete order
                mListener.onFragmentInteraction(
                        cv.FRAGMENT_KILLCONFIRMATION,
                        cv.ACTION_CANCEL,
                        currentAssetIndex,
                        args
                );
            }
        });

        ((Button) getView().findViewById(R.id.killConfirmationFragment_backButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // kill confirmation screen: back
                mListener.onFragmentInteraction(
                        cv.FRAGMENT_KILLCONFIRMATION,
                        cv.ACTION_BACK,
                        currentAssetIndex,
                        null);
            }
        });

        // These lookups happen only here, so they use whatever indexes setAsset stored before the
        // view was created.
        asset=((MainActivity)getActivity()).getAssetByIndex(currentAssetIndex); // just get a pointer
        order=((MainActivity)getActivity()).getOrderByIndex(currentOrderIndex); // get pointer to order being edited
        farm=((MainActivity)getActivity()).getFarmByIndex(currentFarmIndex);

        // The details are copied here as well as in refreshFragment so that duedate can seed the
        // calendar below even when refreshFragment returns early.
        if(order!=null){
            address=order.getDetails("addr");
            contactName=order.getDetails("cont");
            telephones=order.getDetails("tel");
            commentText=order.getDetails("txt");
            duedate=order.duedate;
        }else{
            // 1000*60*60*24*7 = 604,800,000 ms, which fits in an int, so adding it to the current
            // time in long arithmetic is exact.
            duedate=System.currentTimeMillis()+1000*60*60*24*7; // default due date is 7 days later
        }

        // The date listener and the click handler share mCalendar, so the picker reopens on the
        // last chosen day, and the original time of day is kept because only year, month and day
        // are changed.
        final Calendar mCalendar=Calendar.getInstance();
        mCalendar.setTimeInMillis(duedate);

        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker delivers a zero-based month, which is the same as Calendar.MONTH, so
                // no adjustment is needed.
                mCalendar.set(Calendar.YEAR, year);
                mCalendar.set(Calendar.MONTH, month);
                mCalendar.set(Calendar.DAY_OF_MONTH, day);
                SimpleDateFormat f = new SimpleDateFormat("E dd/MM/yyyy");
                // Only the field and the date text change here; the host learns the new date only
                // when save is tapped.
                duedate=mCalendar.getTimeInMillis();
                ((EditText) getView().findViewById(R.id.killConfirmationFragment_dateEditText)).setText(f.format(duedate));
            }
        };
        ((EditText) getView().findViewById(R.id.killConfirmationFragment_dateEditText)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getActivity(), dateSetListener,
                        mCalendar.get(Calendar.YEAR),
                        mCalendar.get(Calendar.MONTH),
                        mCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // kill confirmation screen: refresh
        mListener.onFragmentInteraction(
                cv.FRAGMENT_KILLCONFIRMATION,
                cv.ACTION_INIT,
                currentAssetIndex,
                null
                );
        // Called after ACTION_INIT so that anything the host does for that event is done before
        // the views are filled.
        refreshFragment();
    }


    @Override
    public void onAttach (Context context){
        super.onAttach(context);
        // The button handlers above call mListener without a null check, so they rely on this
        // assignment and on the fragment still being attached.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach () {
        super.onDetach();
        mListener = null;
    }
}

/*
 * Shows one asset's move order for confirmation and lets the owner edit its comment and due date,
 * then save or cancel it through the host. The host passes indices with setAsset; onViewCreated
 * resolves them through MainActivity to asset, order and farm objects, wires the three buttons and
 * a date picker, sends ACTION_INIT and then calls refreshFragment to fill the views. duedate and
 * commentText are shared between refreshFragment, the date picker and the save handler.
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

public class MoveConfirmationFragment extends Fragment {
    private final String TAG = "MyLog: MoveConf:";
    private OnFragmentInteractionListener mListener;
    /**
     * Together with a loaded order, decides whether save and cancel are enabled.
     */
    private boolean isOwner;
    /**
     * Indices into MainActivity's data, read only in onViewCreated, so setAsset must be called
     * before the view is created.
     */
    private int currentAssetIndex;
    private int currentOrderIndex;
    private int currentFarmIndex;
    private Asset asset;
    private Order order;
    private Farm farm;
    /**
     * Due date in epoch milliseconds; sent with the save action.
     */
    private long duedate;
    private String commentText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setAsset(int currentAssetIndex, int currentOrderIndex, int currentFarmIndex, boolean isOwner) {
        Log.d(TAG, "setAsset: index=" + currentAssetIndex);
        this.isOwner = isOwner;
        this.currentAssetIndex=currentAssetIndex;
        this.currentOrderIndex=currentOrderIndex;
        this.currentFarmIndex=currentFarmIndex;
    }

    /**
     * Buttons are enabled first so they reflect isOwner and the order even when the method returns
     * early. Returns false without touching the text fields if asset or order is missing, the
     * fragment is not visible, or the asset index is negative; otherwise fills the info, farm
     * contact, comment and date, and returns true.
     */
    public boolean refreshFragment(){
        Log.d(TAG, "refreshFragment: currentIndex=" + currentAssetIndex);
        ((Button) getView().findViewById(R.id.moveConfirmationFragment_saveButton)).setEnabled(isOwner && order != null);
        ((Button) getView().findViewById(R.id.moveConfirmationFragment_cancelButton)).setEnabled(isOwner && order != null);

        if (asset == null) {
            Log.d(TAG, "refreshFragment: Asset = null");
            return false;
        }

        if (order == null) {
            Log.d(TAG, "refreshFragment: Order = null");
            return false;
        }

        if (!this.isVisible()) {
            Log.d(TAG, "refreshFragment: fragment is not visible now");
            return false;
        }

        if (currentAssetIndex<0) {
            Log.d(TAG, "refreshFragment: currentIndex < 0");
            return false;
        }
        Log.d(TAG, "refreshFragment: filling fragment with data...");
        ((TextView) getView().findViewById(R.id.moveConfirmationFragment_infoTextView)).setText(asset.getAllInfo());
        if (farm != null) {
            ((TextView) getView().findViewById(R.id.moveConfirmationFragment_farmerContactTextView)).setText("Farm:" + farm.name + ", tel:" + farm.telephones);
        }

        if (order!=null) {
            // Reloads comment and due date from the order, so a call after a date was picked but
            // not saved replaces that date with the order's own.
            commentText = order.comment;
            duedate = order.duedate;
        } else {
            duedate = System.currentTimeMillis() + 1000L *60*60*24*7;
        }
        ((EditText) getView().findViewById(R.id.moveConfirmationFragment_commentEditText)).setText(commentText);

        // Short weekday name followed by day/month/year.
        SimpleDateFormat sdf = new SimpleDateFormat("E dd/MM/yyyy");
        Date resultdate = new Date(duedate);
        ((EditText) getView().findViewById(R.id.moveConfirmationFragment_dateEditText)).setText(sdf.format(resultdate));

        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_move_confirmation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button mButton = (Button)getView().findViewById(R.id.moveConfirmationFragment_saveButton);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edited comment is copied into the order object itself before being sent.
                order.comment = ((EditText) getView().findViewById(R.id.moveConfirmationFragment_commentEditText)).getText().toString();

                Bundle data = new Bundle();
                data.putInt("orderId", order.id);
                data.putString("orderComment", order.comment);
                data.putLong("duedate", duedate);
                mListener.onFragmentInteraction(cv.FRAGMENT_MOVECONFIRMATION, cv.ACTION_SAVE, currentAssetIndex, data);
            }
        });

        mButton = (Button)getView().findViewById(R.id.moveConfirmationFragment_cancelButton);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                // Cancel carries only the order id.
                args.putInt("orderId", order.id);
                mListener.onFragmentInteraction(cv.FRAGMENT_MOVECONFIRMATION, cv.ACTION_CANCEL, currentAssetIndex, args);
            }
        });

        mButton = (Button)getView().findViewById(R.id.moveConfirmationFragment_backButton);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onFragmentInteraction(cv.FRAGMENT_MOVECONFIRMATION, cv.ACTION_BACK, currentAssetIndex, null);
            }
        });


        // Looked up by the indices stored in setAsset; the cast requires the host to be
        // MainActivity.
        asset = ((MainActivity)getActivity()).getAssetByIndex(currentAssetIndex);
        order = ((MainActivity)getActivity()).getOrderByIndex(currentOrderIndex);
        farm = ((MainActivity)getActivity()).getFarmByIndex(currentFarmIndex);

        // обработка комментария и даты выезда
        if (order!=null) {
            commentText = order.comment;
            duedate = order.duedate;
        } else {
            // Seven days ahead: 1000L*60*60*24*7 = 604,800,000 ms, with the long literal keeping
            // the product in long arithmetic.
            duedate = System.currentTimeMillis() + 1000L *60*60*24*7;
        }

        final Calendar mCalendar = Calendar.getInstance();
        // The picker opens on the current due date, and its listener keeps that time of day while
        // replacing year, month and day.
        mCalendar.setTimeInMillis(duedate);
        final DatePickerDialog.OnDateSetListener mDateSetListener =
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int month, int dayOfMonth) {
                        mCalendar.set(Calendar.YEAR, year);
                        // DatePicker months are zero-based like Calendar.MONTH, so the value is
                        // set unchanged.
                        mCalendar.set(Calendar.MONTH, month);
                        mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        SimpleDateFormat sdf = new SimpleDateFormat("E dd/MM/yyyy");
                        duedate = mCalendar.getTimeInMillis();
                        ((EditText) getView().findViewById(R.id.moveConfirmationFragment_dateEditText)).setText(sdf.format(duedate));
                    }
                };

        ((EditText) getView().findViewById(R.id.moveConfirmationFragment_dateEditText)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), mDateSetListener,
                        mCalendar.get(Calendar.YEAR),
                        mCalendar.get(Calendar.MONTH),
                        mCalendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });

        // ACTION_INIT goes out before the views are filled; refreshFragment then fills them only
        // if asset and order were found.
        mListener.onFragmentInteraction(cv.FRAGMENT_MOVECONFIRMATION, cv.ACTION_INIT, currentAssetIndex, null);
        refreshFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the listener fails at attach rather than at the first click.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}

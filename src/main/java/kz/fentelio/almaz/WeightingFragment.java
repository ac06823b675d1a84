/*
 * Lets the user type a weight on an on-screen numeric keypad and pairs it with a tag that the host
 * supplies through updateTag. OK sends the weight and tag to the host with ACTION_ADD when none of
 * them is zero, then clears both for the next entry. The host also supplies the inspector, farm,
 * item count and total through setInspectorFarm. updateWeight redraws the count, the total and the
 * typed weight, and stamps the current date and time. setInspectorFarm and updateTag read the
 * view, so they need it to exist; ACTION_INIT is sent at the end of onViewCreated for that point.
 */
package kz.fentelio.almaz;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class WeightingFragment extends Fragment {
    private OnFragmentInteractionListener mListener;
    private TextView weightValueTextView, itemsCountTextView, totalWeightTextView;
    /**
     * weightValue is the number being typed. currentRegister is 1 while integer digits are
     * entered, then the place value of the next decimal digit (0.1, then 0.01). tagCode and
     * tagNumber hold the last tag given to updateTag.
     */
    private double weightValue, currentRegister, tagCode, tagNumber;
    /**
     * Only displayed here; this class never changes them, so they stay as set by setInspectorFarm
     * or by direct assignment.
     */
    public int itemsCount;
    public double totalWeight;
    private TimeZone timeZone;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The time zone is taken once here; onCreateView runs before onViewCreated, so it is set
        // before the first updateWeight formats the time with it.
        timeZone= Calendar.getInstance().getTimeZone();
        return inflater.inflate(R.layout.fragment_weighting, container, false);
    }

    /**
     * Stores the count and total but does not redraw them; they appear at the next updateWeight,
     * which runs on each key press, reset or OK.
     */
    public void setInspectorFarm(String inspectorName, String farmName, int itemsCount, double totalWeight){
        Log.d("MyLog","WeightingFragment: setInspectorFarm: ");
        ((TextView)getView().findViewById(R.id.weightFragment_InspetorTextView)).setText("Inspector: "+inspectorName);
        ((TextView)getView().findViewById(R.id.weightFragment_FarmTextView)).setText("Farm: "+farmName);
        this.itemsCount = itemsCount;
        this.totalWeight = totalWeight;
    }

    /**
     * The clock on screen only moves forward when something calls this method, since it reads the
     * current time at each call.
     */
    private void updateWeight(){
        Log.d("MyLog","WeightingFragment: updateWeight: ");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        dateFormat.setTimeZone(timeZone);
        weightValueTextView.setText(String.format("%.2f kg",weightValue));
        itemsCountTextView.setText(Integer.toString(itemsCount));
        totalWeightTextView.setText(String.format("%.2f kg",totalWeight));
        ((TextView)getView().findViewById(R.id.weightFragment_DateTimeTextView)).setText("Date: "+dateFormat.format(new Date()));
    }
    /**
     * Zero for both means no tag, and OK will not send until a nonzero code and number arrive. The
     * tag is shown with three- and twelve-digit zero padding.
     */
    public void updateTag(double tagCode, double tagNumber){
        this.tagCode=tagCode;
        this.tagNumber=tagNumber;
        ((TextView)getView().findViewById(R.id.weightFragment_currentTagTextView)).setText(String.format("(%03.0f)%012.0f",tagCode,tagNumber));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        weightValue =0;
        currentRegister = 1;
        weightValueTextView =(TextView)getView().findViewById(R.id.weightFragment_currentWeightTextView);
        itemsCountTextView=(TextView)getView().findViewById(R.id.weightFragment_StatValue1TextView);
        totalWeightTextView = (TextView)getView().findViewById(R.id.weightFragment_StatValue2TextView);
        // Runs after the three text views are found, because updateWeight writes to them directly.
        updateWeight();
        updateTag(0,0);
        ((ImageButton)getView().findViewById(R.id.weightFragment_weightReset)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears only the typed weight; the current tag is kept.
                weightValue =0;
                currentRegister=1;
                updateWeight();
            }
        });
        ((Button)getView().findViewById(R.id.weightFragment_keyboardTable_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A zero weight, code or number means that part was not entered, so nothing is
                // sent; the entry is still cleared below either way.
                if (weightValue!=0 && tagCode!=0 && tagNumber!=0){
                    Bundle bundle = new Bundle();
                    bundle.putDouble("weightValue",weightValue);
                    bundle.putDouble("tagCode",tagCode);
                    bundle.putDouble("tagNumber",tagNumber);
                    // The index argument is -1 for every action from this screen.
                    mListener.onFragmentInteraction(cv.FRAGMENT_WEIGHTING, cv.ACTION_ADD,-1,bundle);
                }
                weightValue=0;
                currentRegister=1;
                updateWeight();
                updateTag(0,0);
            }
        });
        ((Button)getView().findViewById(R.id.weightFragment_Button_Back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onFragmentInteraction(cv.FRAGMENT_WEIGHTING, cv.ACTION_BACK,-1,null);
            }
        });
        ((Button)getView().findViewById(R.id.weightFragment_keyboardTable_0)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyPressed(0);
            }
        });
        ((Button)getView().findViewById(R.id.weightFragment_keyboardTable_1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyPressed(1);
            }
        });
        ((Button)getView().findViewById(R.id.weightFragment_keyboardTable_2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyPressed(2);
            }
        });
        ((Button)getView().findViewById(R.id.weightFragment_keyboardTable_3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyPressed(3);
            }
        });
        ((Button)getView().findViewById(R.id.weightFragment_keyboardTable_4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyPressed(4);
            }
        });
        ((Button)getView().findViewById(R.id.weightFragment_keyboardTable_5)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyPressed(5);
            }
        });
        ((Button)getView().findViewById(R.id.weightFragment_keyboardTable_6)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyPressed(6);
            }
        });
        ((Button)getView().findViewById(R.id.weightFragment_keyboardTable_7)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyPressed(7);
            }
        });
        ((Button)getView().findViewById(R.id.weightFragment_keyboardTable_8)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyPressed(8);
            }
        });
        ((Button)getView().findViewById(R.id.weightFragment_keyboardTable_9)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyPressed(9);
            }
        });
        ((Button)getView().findViewById(R.id.weightFragment_keyboardTable_dot)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dot key uses code 10, which keyPressed treats as the decimal point.
                keyPressed(10);
            }
        });

        // Sent last, once all views and listeners are ready, so the host's handler can call
        // setInspectorFarm or updateTag.
        mListener.onFragmentInteraction(cv.FRAGMENT_WEIGHTING, cv.ACTION_INIT,-1,null);
    }
    // code 0..9 is a digit, 10 is the decimal point
    private void keyPressed(int code){
        // Other codes are ignored without a redraw.
        if (code<0 || code >10) {return;}
        if (code==10){
            // only the first point starts the tenths; a later one changes nothing
            if (currentRegister == 1) currentRegister = 0.1;
        } else if (currentRegister ==1){
            // Integer digits shift left with no limit on length: 1 then 2 gives 12.
            weightValue = weightValue*10+code;
        } else if (currentRegister >0.005) { // two decimals: 0.1*0.1*0.1 is a little above 0.001
            // Trace for 12, dot, 3, 4, 5: 3 gives 12.3 with register 0.01, 4 gives 12.34 with
            // register 0.001, and 5 is dropped because 0.001 is below 0.005.
            weightValue = weightValue + code* currentRegister;
            currentRegister = currentRegister*0.1;
        }
        updateWeight();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws unless the host implements the listener, so the button handlers can call
        // mListener while the fragment is attached.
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

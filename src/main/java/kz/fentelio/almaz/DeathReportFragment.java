/*
 * Shows a death report screen and passes its events to the host activity through
 * OnFragmentInteractionListener, tagged cv.FRAGMENT_DEATHREPORT. onAttach takes the host as the
 * listener, and onViewCreated wires the back button and then sends ACTION_INIT. The host is then
 * expected to call refreshFragment to fill in inspector, farm, value and the current time. The
 * listener is dropped in onDetach, so events can only be sent while the fragment is attached.
 */
package kz.fentelio.almaz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DeathReportFragment extends Fragment {
    private OnFragmentInteractionListener mListener;

    public DeathReportFragment() {
        // Required empty public constructor
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_death_report, container, false);
    }
    
    /**
     * Runs after onAttach in the fragment lifecycle, so mListener is already set here. ACTION_INIT
     * is sent last, so the back button is wired before the host reacts.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        ((Button)getView().findViewById(R.id.deathFragment_Button_Back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onFragmentInteraction(cv.FRAGMENT_DEATHREPORT, cv.ACTION_BACK, -1, null);
            }
        });
        
        //fragment is fully created and ready for accepting data
        mListener.onFragmentInteraction(cv.FRAGMENT_DEATHREPORT, cv.ACTION_INIT, -1, null);
    }
    
    /**
     * Reads views through getView(), so it may only be called once the view exists, for example in
     * response to ACTION_INIT. The date line shows the time of this call, not of the event
     * reported, as year-month-day with 24-hour hours and minutes. statValue is shown as plain
     * decimal digits.
     */
    void refreshFragment(String inspectorName, String farmName, int statValue) {
        
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        
        ((TextView)getView().findViewById(R.id.deathFragment_InspetorTextView)).setText("Inspector: " + inspectorName);
        ((TextView)getView().findViewById(R.id.deathFragment_DateTimeTextView)).setText("Date: " + simpleDateFormat.format(calendar.getTime()));
        ((TextView)getView().findViewById(R.id.deathFragment_FarmTextView)).setText("Farm: " + farmName);
        ((TextView)getView().findViewById(R.id.deathFragment_StatValue1TextView)).setText(Integer.toString(statValue));
        
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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

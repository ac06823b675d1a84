/*
 * A screen whose only control is a back button. It inflates its layout, forwards back presses as
 * ACTION_BACK and reports ACTION_INIT to the host once the view is ready, leaving any data filling
 * to the listener. The host activity must implement OnFragmentInteractionListener, which onAttach
 * checks.
 */
package kz.fentelio.almaz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

public class VaccinationFragment extends Fragment {

    /**
     * Host activity; set in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate (R.layout.fragment_vaccination, container, false);
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState) {
        super.onViewCreated (view, savedInstanceState);

        Button button = getView().findViewById(R.id.vaccinationFragment_Button_Back);
        button.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                mListener.onFragmentInteraction(cv.FRAGMENT_VACCINATION, cv.ACTION_BACK, -1, null);
            }
        });

        // Sent after the back handler is set, so the host can fill the inflated views.
        mListener.onFragmentInteraction(cv.FRAGMENT_VACCINATION, cv.ACTION_INIT, -1, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
        else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so the detached fragment does not keep it.
        mListener = null;
    }
}

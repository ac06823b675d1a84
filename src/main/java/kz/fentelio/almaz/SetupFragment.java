/*
 * A settings screen whose six buttons each forward a distinct action code to the host under
 * FRAGMENT_SETUP: clean database, on, GPS on, back, database update and add farm. Unlike the other
 * fragments, it reports ON_VIEW_CREATED once its buttons are wired and ON_DETACH just before
 * dropping its listener, so the host can react both to the screen appearing and to it leaving. The
 * listener comes from the context in onAttach, which fails when the host does not implement it.
 */
package kz.fentelio.almaz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SetupFragment extends Fragment {
    /**
     * Host activity; set in onAttach and still used inside onDetach before being cleared.
     */
    private OnFragmentInteractionListener mListener;

    public SetupFragment () { }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        getArguments ();
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate (R.layout.fragment_setup, container, false);
    }

    @Override
    public void onAttach (Context context) {
        super.onAttach (context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
        else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set Listeners for all Buttons
        view.findViewById (R.id.setupFragment_Button_CleanDatabase).setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // The clean-database button is reported as ACTION_KILL.
                mListener.onFragmentInteraction (cv.FRAGMENT_SETUP, cv.ACTION_KILL, -1, null);
            }
        });
        // Each remaining button maps to its own action code; the fragment does no work itself,
        // leaving it all to the host.
        view.findViewById (R.id.setupFragment_Button_On).setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                mListener.onFragmentInteraction (cv.FRAGMENT_SETUP, cv.ACTION_ON, -1, null);
            }
        });
        view.findViewById (R.id.setupFragment_Button_GPSOn).setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                mListener.onFragmentInteraction (cv.FRAGMENT_SETUP, cv.ACTION_GPSON, -1, null);
            }
        });
        view.findViewById (R.id.setupFragment_Button_Back).setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                mListener.onFragmentInteraction (cv.FRAGMENT_SETUP, cv.ACTION_BACK, -1, null);
            }
        });
        view.findViewById (R.id.setupFragment_ButtonDBUpdate).setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onFragmentInteraction(cv.FRAGMENT_SETUP, cv.ACTION_DBUPDATE, -1, null);
            }
        });
        // The add-farm button reports ACTION_NEWFARM.
        view.findViewById (R.id.setupFragment_FarmAddButton).setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onFragmentInteraction(cv.FRAGMENT_SETUP, cv.ACTION_NEWFARM, -1, null);
            }
        });

        // Sent after all six handlers are set, so the host sees a fully wired screen.
        mListener.onFragmentInteraction (cv.FRAGMENT_SETUP, cv.ON_VIEW_CREATED, -1, null);
    }

    @Override
    public void onDetach () {
        super.onDetach();
        // ON_DETACH must be sent before mListener is cleared on the next line; in the reverse
        // order the call would throw NullPointerException.
        mListener.onFragmentInteraction (cv.FRAGMENT_SETUP, cv.ON_DETACH, -1, null);
        mListener = null;
    }
}

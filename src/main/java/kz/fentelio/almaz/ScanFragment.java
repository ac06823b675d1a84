/*
 * Shows the gate scan screen and reports user actions to the host activity through
 * onFragmentInteraction: Back, a tap on a listed tag with its list position, and an init call once
 * the views exist. The host fills the list and counters after that init call. The listener is
 * taken from the host in onAttach and cleared in onDetach.
 */
package kz.fentelio.almaz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

/**
 * Gate scan screen. The host activity fills it after 80107 and must implement
 * OnFragmentInteractionListener, or onAttach throws.
 */
public class ScanFragment extends Fragment {
    /**
     * Held only between onAttach and onDetach; each callback below dereferences it.
     */
    private OnFragmentInteractionListener mListener;

    public ScanFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scan, container, false);
    }

    /**
     * getView() here returns the view just created, the same object as the view argument.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((Button)getView().findViewById(R.id.scanFragment_Button_Back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onFragmentInteraction(cv.FRAGMENT_SCAN, cv.ACTION_BACK, -1, null);
            }
        });

        // a tap on a tag shows its orders
        ((ListView)getView().findViewById(R.id.scanFragment_TagsListView)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position, not the row id, is passed as the index.
                mListener.onFragmentInteraction(cv.FRAGMENT_SCAN, cv.ACTION_DETAILS, position, null);
            }
        });

        //fragment is fully created and ready for accepting data
        mListener.onFragmentInteraction(cv.FRAGMENT_SCAN, cv.ACTION_INIT, -1, null);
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
        // Dropped so that a detached fragment no longer calls into the activity.
        mListener = null;
    }
}

/*
 * Shows the inspectors screen, with a name field, a farm spinner, an add button and a back button,
 * and reports each action to the hosting activity under FRAGMENT_INSPECTORS. The fragment keeps no
 * inspector data itself: adding passes the entered farm and name to the host in a Bundle, and each
 * resume asks the host to refresh. The listener is set in onAttach and cleared in onDetach, and
 * the click handlers use it without a null check, so they expect to run only while the fragment is
 * attached.
 */
package kz.fentelio.almaz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

public class InspectorsFragment extends Fragment {
    private OnFragmentInteractionListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_inspectors, container, false);
    }

@Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        ((ImageButton) getView().findViewById(R.id.inspectorsFragment_addImageButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding is skipped without feedback when the name is empty or the spinner has no
                // selection or an empty one; the null test comes before toString so an empty
                // spinner does not throw.
                if(
                    ((EditText)getView().findViewById(R.id.inspectorsFragment_nameEditText)).getText().toString().isEmpty()||
                    ((Spinner)getView().findViewById(R.id.inspectorsFragment_farmNameSpinner)).getSelectedItem()==null||
                    ((Spinner)getView().findViewById(R.id.inspectorsFragment_farmNameSpinner)).getSelectedItem().toString().isEmpty()
                ) return;

                // The host reads the entered values under the keys "farm" and "name"; the position
                // is -1 because no list row is involved.
                Bundle args=new Bundle();
                args.putString("farm", ((Spinner)getView().findViewById(R.id.inspectorsFragment_farmNameSpinner)).getSelectedItem().toString());
                args.putString("name", ((EditText)getView().findViewById(R.id.inspectorsFragment_nameEditText)).getText().toString());

                // inspectors screen: add new inspector
                mListener.onFragmentInteraction(
                        cv.FRAGMENT_INSPECTORS,
                        cv.ACTION_ADD,
                        -1,
                        args
                );

            }
        });

        ((Button) getView().findViewById(R.id.inspectorsFragment_backButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // inspectors screen: back
                mListener.onFragmentInteraction(
                        cv.FRAGMENT_INSPECTORS,
                        cv.ACTION_BACK,
                        -1,
                        null
                );
            }
        });



    }

    @Override
    public void onResume(){
        // Because the refresh request is sent from onResume, it is repeated each time the screen
        // returns to the foreground, not only when the view is first made.
        super.onResume();
        // inspectors screen: refresh
        mListener.onFragmentInteraction(
                cv.FRAGMENT_INSPECTORS,
                cv.ACTION_REFRESH,
                -1,
                null
        );
    }

        @Override
        public void onAttach (Context context){
            super.onAttach(context);
            // Checking here makes a host without the interface fail when the fragment is attached,
            // instead of at the first button tap.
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

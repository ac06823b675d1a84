/*
 * A fragment that shows an order list and forwards every user action on it to the hosting activity
 * through one listener call. It inflates its layout, then wires the back button, the filter icons
 * and labels, and the list item clicks; each sends FRAGMENT_ORDERSLIST with its own action code.
 * Once the handlers are set it reports ACTION_INIT, and each later onResume reports
 * ACTION_REFRESH. The fragment loads no data itself. The listener is taken from the context in
 * onAttach and cleared in onDetach, so every callback relies on the fragment being attached.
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

public class OrdersListFragment extends Fragment {

    /**
     * Host activity that receives every action; set in onAttach and null after onDetach, and each
     * handler below dereferences it without a check.
     */
    private OnFragmentInteractionListener mListener;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  inflater.inflate (R.layout.fragment_orders_list, container, false);
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One handler shared by all thirteen filter views; it sends ACTION_FILTER with index -1
        // and no arguments, so the host gets the same call whichever view was tapped.
        View.OnClickListener orderButtonsCL = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onFragmentInteraction(cv.FRAGMENT_ORDERSLIST, cv.ACTION_FILTER, -1, null);
            }
        };
        Button backButton = getView().findViewById(R.id.ordersListFragment_backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onFragmentInteraction(cv.FRAGMENT_ORDERSLIST, cv.ACTION_BACK, -1, null);
            }
        });

        // The filter image button, six icon image views and six text labels all open the same
        // filter action, so a tap anywhere in the filter bar behaves the same.
        getView().findViewById(R.id.ordersListFragment_filterImageButton).setOnClickListener(orderButtonsCL);
        getView().findViewById(R.id.ordersListFragment_farmImageView).setOnClickListener(orderButtonsCL);
        getView().findViewById(R.id.ordersListFragment_clientImageView).setOnClickListener(orderButtonsCL);
        getView().findViewById(R.id.ordersListFragment_visitImageView).setOnClickListener(orderButtonsCL);
        getView().findViewById(R.id.ordersListFragment_killImageView).setOnClickListener(orderButtonsCL);
        getView().findViewById(R.id.ordersListFragment_moveImageView).setOnClickListener(orderButtonsCL);
        getView().findViewById(R.id.ordersListFragment_otherImageView).setOnClickListener(orderButtonsCL);
        getView().findViewById(R.id.ordersListFragment_farmFilterTextView).setOnClickListener(orderButtonsCL);
        getView().findViewById(R.id.ordersListFragment_clientFilterTextView).setOnClickListener(orderButtonsCL);
        getView().findViewById(R.id.ordersListFragment_visitFilterTextView).setOnClickListener(orderButtonsCL);
        getView().findViewById(R.id.ordersListFragment_killFilterTextView).setOnClickListener(orderButtonsCL);
        getView().findViewById(R.id.ordersListFragment_moveFilterTextView).setOnClickListener(orderButtonsCL);
        getView().findViewById(R.id.ordersListFragment_otherFilterTextView).setOnClickListener(orderButtonsCL);

        ListView listView = getView().findViewById(R.id.ordersListFragment_ordersListView);

        // The clicked row's position is passed as the index of ACTION_DETAILS, so the host must
        // resolve it against data kept in the same order as the list rows.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                mListener.onFragmentInteraction(cv.FRAGMENT_ORDERSLIST, cv.ACTION_DETAILS, position, null);
            }
        });

        // Sent last, after every handler is in place, so the host can act on the fully wired view.
        mListener.onFragmentInteraction(cv.FRAGMENT_ORDERSLIST, cv.ACTION_INIT, -1, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onViewCreated, so on first display the host receives ACTION_INIT
        // followed by ACTION_REFRESH; later returns to the screen send only the refresh.
        mListener.onFragmentInteraction(cv.FRAGMENT_ORDERSLIST, cv.ACTION_REFRESH, -1, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast on attach when the host cannot receive callbacks, rather than failing later
        // on the first tap.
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
        mListener = null;
    }
}

/*
 * Shows the text held in detailsText and offers a Back button that reports ACTION_BACK to the host
 * listener with index -1 and no bundle. The host sets detailsText, which appears when the view is
 * created or whenever refresh is called later.
 */
package kz.fentelio.almaz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class OrdersForAssetFragment extends Fragment {

    public String detailsText;

    private OnFragmentInteractionListener mListener;


    /**
     * getView must be non-null, so refresh works only after onCreateView has returned a view.
     */
    public void refresh() {

        TextView detailsTextView = (TextView) getView().findViewById(R.id.ordersForAsset_detailsTextView);

        detailsTextView.setText(detailsText);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button backButton = (Button)getView().findViewById(R.id.ordersForAsset_backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onFragmentInteraction(cv.FRAGMENT_ORDERFORASSET, cv.ACTION_BACK, -1 , null);
            }
        });

        // Shows whatever detailsText held before the view existed.
        this.refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_orders_for_asset, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener, or attaching fails with a RuntimeException.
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

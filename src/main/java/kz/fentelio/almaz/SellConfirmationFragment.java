/*
 * A screen for confirming the sale of one asset at a price the user may edit. The host picks the
 * asset by index with setAsset before the view is built. onViewCreated then loads that asset and
 * the current user from MainActivity, seeds the price from the asset's selling price, reports
 * ACTION_INIT and fills the views through refreshFragment. Save reports ACTION_SAVE with the asset
 * id and a nonzero price in a Bundle, or ACTION_CANCEL when no usable price was entered. The
 * fields asset, owner, price and currentAssetIndex are shared between the refresh and the click
 * handlers.
 */
package kz.fentelio.almaz;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import sqlitedb.Asset;
import sqlitedb.Auth;

public class SellConfirmationFragment extends Fragment {
    // Declare info Log TAG
    private final String TAG = "MyLog:SellConfirmation:";

    /**
     * Host activity receiving save, cancel, back and init actions; valid only between onAttach and
     * onDetach.
     */
    private OnFragmentInteractionListener mListener;
    private Asset asset;
    private Auth owner;
    /**
     * Index of the asset in MainActivity's data; it defaults to 0 and is sent as the index
     * argument of every action.
     */
    private int currentAssetIndex;
    /**
     * Price shown in the edit box and sent on save; it starts as the asset's sellingpricekzt, or 0
     * without an asset, and is overwritten from the edit box on each save click.
     */
    private double price;

    public SellConfirmationFragment () {
        super ();
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
    }

    /**
     * Only stores the index: the asset is fetched in onViewCreated, so a new index takes effect
     * only when the view is created again.
     */
    public void setAsset (int assetIndex) {
        currentAssetIndex = assetIndex;
    }

    /**
     * Save and cancel are enabled only with an asset. Beyond that, does nothing unless the asset
     * is loaded, the fragment is visible and the index is not negative.
     */
    public void refreshFragment() {
        // getView() is dereferenced before any check below, so this may only be called while the
        // fragment's view exists.
        Log.d(TAG, "refreshFragment: currentIndex=" + currentAssetIndex);
        ((Button) getView().findViewById(R.id.sellConfirmationFragment_saveButton)).setEnabled(asset != null);
        ((Button) getView().findViewById(R.id.sellConfirmationFragment_cancelButton)).setEnabled(asset != null);

        if (asset == null) {
            Log.d(TAG, "refreshFragment: Asset = null");
            return;
        }
        if (!this.isVisible()) {
            Log.d(TAG, "refreshFragment: fragment is not visible now");
            return;
        }
        if (currentAssetIndex < 0) {
            Log.d(TAG, "refreshFragment: currentIndex < 0");
            return;
        }

        Log.d(TAG, "refreshFragment: filling fragment with data...");
        // Animal info
        ((TextView)getView().findViewById(R.id.sellConfirmationFragment_infoTextView)).setText(asset.getAllInfo());
        // Seller contacts
        if (owner != null) {
            ((TextView)getView().findViewById(R.id.sellConfirmationFragment_ownerContactTextView)).setText(owner.fullname + "(" + owner.login + "), \ntel:" + owner.contactphone + ", \nemail:" + owner.contactemail);
        }
        // Price offered
        ((EditText) getView().findViewById(R.id.sellConfirmationFragment_priceEditText)).setText(Double.toString(price));

    }

    @Nullable
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate (R.layout.fragment_sell_confirmation, container, false);
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState) {
        super.onViewCreated (view, savedInstanceState);

        // Set "Save" button onClick listener
        Button button = (Button) getView ().findViewById (R.id.sellConfirmationFragment_saveButton);
        button.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // Read price entered by user; unparsable or empty input counts as no price
                try {
                    // parseDouble throws NumberFormatException for empty text and for text such as
                    // "abc", so both leave price at 0.
                    price = Double.parseDouble (((EditText)getView().findViewById(R.id.sellConfirmationFragment_priceEditText)).getText().toString());
                } catch (NumberFormatException e) {
                    price = 0;
                }

                Bundle args = new Bundle ();
                // asset is dereferenced without a check; refreshFragment disables this button when
                // asset is null, which keeps the click from reaching here without an asset.
                args.putInt ("assetId", asset.id);
                args.putDouble("price", price);

                // all data filled correctly
                if (!((EditText)getView().findViewById(R.id.sellConfirmationFragment_priceEditText)).getText().toString().isEmpty() && price != 0) {
                    // Example: "1500" parses to 1500 and goes here as ACTION_SAVE; "0" parses to 0
                    // and takes the cancel branch, still carrying the price 0 in args.
                    mListener.onFragmentInteraction (cv.FRAGMENT_SELLCONFIRMATION, cv.ACTION_SAVE, currentAssetIndex, args);
                }
                else {
                    // do not have price filled
                    mListener.onFragmentInteraction (cv.FRAGMENT_SELLCONFIRMATION, cv.ACTION_CANCEL, currentAssetIndex, args);
                }
            }
        });
        // Set "Cancel" button onClick listener
        button = (Button) getView().findViewById(R.id.sellConfirmationFragment_cancelButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel selling - fill price by 0 in selling data object
                price = 0;
                // This Bundle carries only assetId and no "price" key, unlike the one from the
                // save button.
                Bundle args = new Bundle ();
                args.putInt("assetId", asset.id);
                mListener.onFragmentInteraction (cv.FRAGMENT_SELLCONFIRMATION, cv.ACTION_CANCEL, currentAssetIndex, args);
            }
        });
        // Set "Back" button onClick listener
        button = (Button) getView().findViewById(R.id.sellConfirmationFragment_backButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back passes null arguments, so the host gets no asset id with this action.
                mListener.onFragmentInteraction (cv.FRAGMENT_SELLCONFIRMATION, cv.ACTION_BACK, currentAssetIndex, null);
            }
        });

        // Get animal data
        asset = ((MainActivity)getActivity()).getAssetByIndex (currentAssetIndex);
        // The seller contact shown is the activity's current user, not data read from the asset;
        // the cast throws ClassCastException if the host is not MainActivity.
        owner = ((MainActivity)getActivity()).currentUser;
        if (asset != null) {
            // Seeds the edit box with the stored selling price, so a plain Save confirms the
            // existing price.
            price = asset.sellingpricekzt;
        }
        else {
            // asset is null
            price = 0;
        }

        // The host hears ACTION_INIT before the views are filled; refreshFragment then enables the
        // buttons only when an asset was found.
        mListener.onFragmentInteraction (cv.FRAGMENT_SELLCONFIRMATION, cv.ACTION_INIT, currentAssetIndex, null);
        refreshFragment();
    }

    @Override
    public void onAttach (Context context) {
        super.onAttach (context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
        else {
            // The host must implement OnFragmentInteractionListener, or attaching fails at once.
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach () {
        super.onDetach ();
        mListener = null;
    }
}

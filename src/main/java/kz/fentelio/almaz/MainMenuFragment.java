/*
 * Shows the main menu and turns each button tap into a single onFragmentInteraction call on the
 * host activity, which decides what happens next. Every button sends the menu's own code as the
 * source, the button's action code, -1 as the position and null as data. The listener is taken
 * from the host context in onAttach and dropped in onDetach, so taps are handled only while the
 * fragment is attached.
 */
package kz.fentelio.almaz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Main menu. Each button sends the code of the screen it opens, with 10001 as the first argument
 * and -1 as the index; Exit sends 80104.
 */
public class MainMenuFragment extends Fragment {
    /**
     * Set from the host in onAttach and nulled in onDetach; the click handlers call it.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public MainMenuFragment () { }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate (R.layout.fragment_main_menu, container, false);
    }

    @Override
    public void onAttach (Context context) {
        super.onAttach (context);
        // A host without the interface fails at attach time rather than at the first tap.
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
        setButtonCode (view, R.id.mainMenu_Button_AssetList, cv.FRAGMENT_ASSETLIST);
        setButtonCode (view, R.id.mainMenu_Button_ConnnectBt, cv.FRAGMENT_SETUP);
        setButtonCode (view, R.id.mainMenu_Button_Dead, cv.FRAGMENT_DEATHREPORT);
        // Exit sends the same back action that the other screens' Back buttons send.
        setButtonCode (view, R.id.mainMenu_Button_Exit, cv.ACTION_BACK);
        setButtonCode (view, R.id.mainMenu_Button_Inspectors, cv.FRAGMENT_INSPECTORS);
        setButtonCode (view, R.id.mainMenu_Button_Milk, cv.FRAGMENT_MILK);
        setButtonCode (view, R.id.mainMenu_Button_NewAsset, cv.FRAGMENT_NEW);
        setButtonCode (view, R.id.mainMenu_Button_Orders, cv.FRAGMENT_ORDERSLIST);
        setButtonCode (view, R.id.mainMenu_Button_ScanTags, cv.FRAGMENT_SCAN);
        setButtonCode (view, R.id.mainMenu_Button_Treatment, cv.FRAGMENT_VACCINATION);
        setButtonCode (view, R.id.mainMenu_Button_Update, cv.FRAGMENT_UPDATE);
        setButtonCode (view, R.id.mainMenu_Button_Weight, cv.FRAGMENT_WEIGHTING);
    }

    /**
     * Binds one button to one action code; actionCode is final so that the anonymous listener can
     * capture it. If the layout lacks buttonId, findViewById returns null and the call throws
     * here.
     */
    private void setButtonCode (View view, int buttonId, final int actionCode) {
        view.findViewById (buttonId).setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                mListener.onFragmentInteraction (cv.FRAGMENT_MAINMENU, actionCode, -1, null);
            }
        });
    }

    @Override
    public void onDetach () {
        super.onDetach();
        mListener = null;
    }
}

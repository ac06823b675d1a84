/*
 * Shows a form for a new farm, with the owner login and location filled in by setup, and reports
 * to the host activity through OnFragmentInteractionListener. The host must implement that
 * listener, because onAttach stores it and every button reply goes through it; setup must run
 * before the view is created for the login and location labels to be filled. Save checks the form
 * with checkNewFarmDataForm, copies the fields into a Bundle together with the stored latitude and
 * longitude, and sends it as ACTION_ADD, while Back sends ACTION_BACK with no data. The same check
 * runs once when the view appears, and ACTION_INIT is sent only if it passes.
 */
package kz.fentelio.almaz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 */

public class NewFarmAddFragment extends Fragment {

    /**
     * Host activity, set in onAttach and cleared in onDetach; every event of this form is sent
     * through it.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Owner login from setup; Save replaces it with the text of the owner label, which
     * onViewCreated filled from this value.
     */
    public String userLogin;
    public String farmName, farmAddress, farmTelephone, coordinatesString;
    /**
     * Parsed by checkNewFarmDataForm and again by Save; the check accepts only values of zero or
     * more.
     */
    public int sheepCapacity, cowCapacity, horseCapacity;
    /**
     * Set only by setup and never shown; Save copies them into the bundle, so without setup they
     * are sent as 0.0.
     */
    private double latitude, longitude;

    public NewFarmAddFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_new_farm_add, container, false);
    }

    /**
     * Reads the host's arguments: a missing string key leaves null, which onViewCreated skips, and
     * a missing double gives 0.0. A null bundle leaves every field unchanged.
     */
    public void setup(Bundle parameters) {
        if (parameters != null) {
            userLogin = parameters.getString("userLoginName");
            coordinatesString = parameters.getString("coordinatesString");
            latitude = parameters.getDouble("latitude");
            longitude = parameters.getDouble("longitude");
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (userLogin != null) {
            ((TextView) view.findViewById(R.id.addNewFarmFragment_farmOwnerLogin)).setText(userLogin);
        }
        if (coordinatesString != null) {
            ((TextView) view.findViewById(R.id.addNewFarmFragment_farmLocation)).setText(coordinatesString);
        }


        // Setup Cancel event listener
        Button button = (Button) view.findViewById(R.id.addNewFarm_BackButton);
        // Back discards the form: the listener gets ACTION_BACK with asset index -1 and no bundle.
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mListener.onFragmentInteraction(
                        cv.FRAGMENT_NEWFARM,
                        cv.ACTION_BACK,
                        -1,
                        null);
            }
        });

        // Setup Save event listener
        button = (Button) view.findViewById(R.id.addNewFarm_SaveButton);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle parameters;

                // An empty name or a bad or negative capacity is marked and keeps the form open
                if (!checkNewFarmDataForm()) return;

                // Re-read without trim, so the bundle holds the text as typed; for example "  Farm
                // " keeps its spaces although the check tested "Farm".
                farmName = ((EditText) getView().findViewById(R.id.addNewFarmFragment_farmName)).getText().toString();
                farmAddress = ((EditText) getView().findViewById(R.id.addNewFarmFragment_farmAddress)).getText().toString();
                farmTelephone = ((EditText) getView().findViewById(R.id.addNewFarmFragment_farmTelephone)).getText().toString();
                // Location and owner come from the labels, not from the fields, so the values from
                // setup travel through the displayed text.
                coordinatesString = ((TextView) getView().findViewById(R.id.addNewFarmFragment_farmLocation)).getText().toString();
                userLogin = ((TextView) getView().findViewById(R.id.addNewFarmFragment_farmOwnerLogin)).getText().toString();
                try {
                    // The check above has already refused empty text, non-digits, values outside
                    // int range and negative numbers.
                    sheepCapacity = Integer.parseInt(((EditText) getView().findViewById(R.id.addNewFarmFragment_farmSheepCapacity)).getText().toString());
                    cowCapacity = Integer.parseInt(((EditText) getView().findViewById(R.id.addNewFarmFragment_farmCowCapacity)).getText().toString());
                    horseCapacity = Integer.parseInt(((EditText) getView().findViewById(R.id.addNewFarmFragment_farmHorseCapacity)).getText().toString());
                } catch (NumberFormatException e) {
                    // Mark the invalid capacity field and keep the form open
                    checkNewFarmDataForm();
                    return;
                }

                // The listener receives only this bundle, so these key names are the only way it
                // can find each value.
                parameters = new Bundle();
                parameters.putString("name", farmName);
                parameters.putString("address", farmAddress);
                parameters.putString("telephones", farmTelephone);
                parameters.putString("coordinates", coordinatesString);
                parameters.putString("ownerName", userLogin);
                parameters.putInt("sheep_capacity", sheepCapacity);
                parameters.putInt("cow_capacity", cowCapacity);
                parameters.putInt("horse_capacity", horseCapacity);
                // save location coordinates
                parameters.putDouble("latitude", latitude);
                parameters.putDouble("longitude", longitude);
                // A new farm is always sent with distance zero.
                parameters.putDouble("distance", 0);

                mListener.onFragmentInteraction(
                        cv.FRAGMENT_NEWFARM,
                        cv.ACTION_ADD,
                        -1,
                        parameters);

            }
        });

        // If the data form already holds valid values, notify the listener
        if (checkNewFarmDataForm()) {
            // Example: on a fresh form the name is empty, so the check returns false and focuses
            // the name field, and no ACTION_INIT is sent.
            mListener.onFragmentInteraction(
                    cv.FRAGMENT_NEWFARM,
                    cv.ACTION_INIT,
                    -1,
                    null);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // No button could report without the listener, so attaching to any other host fails at
        // once with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener)context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops the fragment from holding the detached activity.
        mListener = null;
    }


    // Check if the data form is ready for saving the new farm
    // All mandatory fields should be provided and checked
    //
    private boolean checkNewFarmDataForm() {
        // Checks run in the order name, sheep, cow, horse and stop at the first failure, so one
        // call marks at most one field. Address and telephone are trimmed but may stay empty. The
        // view must exist, since every lookup goes through getView().
        farmName = ((EditText) getView().findViewById(R.id.addNewFarmFragment_farmName)).getText().toString().trim();
        farmAddress = ((EditText) getView().findViewById(R.id.addNewFarmFragment_farmAddress)).getText().toString().trim();
        farmTelephone = ((EditText) getView().findViewById(R.id.addNewFarmFragment_farmTelephone)).getText().toString().trim();

        // Check farmName for empty
        if(farmName.isEmpty()) {
            getView().findViewById(R.id.addNewFarmFragment_farmName).requestFocus();
            return false;
        }

        // Check sheepCapacity for correct integer format
        try {
            // A failure resets the field to "0" and focuses it, so on the next Save this field
            // passes. Example: "-3" parses and fails the sign test, while "abc" or "3000000000"
            // throw and are reset the same way.
            sheepCapacity = Integer.parseInt(((EditText) getView().findViewById(R.id.addNewFarmFragment_farmSheepCapacity)).getText().toString());
            if (sheepCapacity <0) {
                ((EditText) getView().findViewById(R.id.addNewFarmFragment_farmSheepCapacity)).setText("0");
                getView().findViewById(R.id.addNewFarmFragment_farmSheepCapacity).requestFocus();
                return false;
            }
        } catch (NumberFormatException e) {
            ((EditText) getView().findViewById(R.id.addNewFarmFragment_farmSheepCapacity)).setText("0");
            getView().findViewById(R.id.addNewFarmFragment_farmSheepCapacity).requestFocus();
            return false;
        }

        // Check cowCapacity for correct integer format
        try {
            // Same rule as the sheep capacity: a negative or unparsable value becomes "0" and
            // takes focus.
            cowCapacity = Integer.parseInt(((EditText) getView().findViewById(R.id.addNewFarmFragment_farmCowCapacity)).getText().toString());
            if (cowCapacity <0) {
                ((EditText) getView().findViewById(R.id.addNewFarmFragment_farmCowCapacity)).setText("0");
                getView().findViewById(R.id.addNewFarmFragment_farmCowCapacity).requestFocus();
                return false;
            }
        } catch (NumberFormatException e) {
            ((EditText) getView().findViewById(R.id.addNewFarmFragment_farmCowCapacity)).setText("0");
            getView().findViewById(R.id.addNewFarmFragment_farmCowCapacity).requestFocus();
            return false;
        }

        // Check horseCapacity for correct integer format
        try {
            horseCapacity = Integer.parseInt(((EditText) getView().findViewById(R.id.addNewFarmFragment_farmHorseCapacity)).getText().toString());
            if (horseCapacity <0) {
                ((EditText) getView().findViewById(R.id.addNewFarmFragment_farmHorseCapacity)).setText("0");
                getView().findViewById(R.id.addNewFarmFragment_farmHorseCapacity).requestFocus();
                return false;
            }
        } catch (NumberFormatException e) {
            ((EditText) getView().findViewById(R.id.addNewFarmFragment_farmHorseCapacity)).setText("0");
            getView().findViewById(R.id.addNewFarmFragment_farmHorseCapacity).requestFocus();
            return false;
        }

        // Reached only when the name is not empty and all three capacities parse to zero or more.
        return true;
    }

}

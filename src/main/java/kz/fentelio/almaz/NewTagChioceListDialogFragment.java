/*
 * Bottom sheet that shows a tag's code and number and lets the user pick ear tag or implant before
 * confirming. setup stores the tag bundle, the asset index and the starting type;
 * onSaveInstanceState writes them out, and onCreate passes them to setup again when the dialog is
 * recreated. The two type buttons toggle isNewTagIsEarTag and swap the green and gray icons. OK
 * writes tagType into the same bundle, sends it to the host listener as ACTION_ADD with the asset
 * index and closes the sheet, while Cancel only closes it.
 */
package kz.fentelio.almaz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * <p/>
 * NewTagChioceListDialogFragment displays tag info and allows to select its type: Ear tag or implant
 * <p/>
 */

public class NewTagChioceListDialogFragment extends BottomSheetDialogFragment {

    private TextView tagTextView;
    private ImageButton typeEarImageButton, typeGlassImageButton;
    /**
     * True for ear tag and false for implant; this is the inverse of setup's isImplant argument.
     */
    private boolean isNewTagIsEarTag;
    /**
     * Read from the bundle as doubles and shown zero-padded with no decimals.
     */
    private double tagCode, tagNumber;
    private int assetIndex;
    /**
     * The bundle passed to setup is kept as given, and OK adds tagType to this same object.
     */
    private Bundle tagBundle;

    private OnFragmentInteractionListener mListener;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public NewTagChioceListDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved flag is negated because setup takes isImplant, not the ear-tag flag.
        super.onCreate(savedInstanceState);
        // Recreated (e.g. on rotation) without setup: take back what setup stored
        if (savedInstanceState != null)
            setup(!savedInstanceState.getBoolean("isNewTagIsEarTag"), savedInstanceState.getBundle("b"), savedInstanceState.getInt("assetId"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("b", tagBundle);
        outState.putInt("assetId", assetIndex);
        outState.putBoolean("isNewTagIsEarTag", isNewTagIsEarTag);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Example: tagCode 5 and tagNumber 123 display as "(005) 000000000123".
        super.onViewCreated(view, savedInstanceState);

        // Set tag info
        if (tagTextView != null) tagTextView.setText(
                String.format("(%03.0f) %012.0f", tagCode, tagNumber));
        // Set tag type choice buttons
        if (isNewTagIsEarTag) {
            // The icons follow the stored type, using the same pairs the type buttons set when
            // clicked.
            typeEarImageButton.setImageResource(R.drawable.ic_tag_green);
            typeGlassImageButton.setImageResource(R.drawable.ic_implant_gray);
        }
        else {
            typeEarImageButton.setImageResource(R.drawable.ic_tag_gray);
            typeGlassImageButton.setImageResource(R.drawable.ic_implant_green);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_item_list_dialog, container, false);

        tagTextView = (TextView) view.findViewById(R.id.NewItemDialog_TextView_TagNo);
        typeEarImageButton = (ImageButton) view.findViewById(R.id.NewItemDialog_ImageButton_TypeEar);
        typeGlassImageButton = (ImageButton) view.findViewById(R.id.NewItemDialog_ImageButton_TypeGlass);

        ImageButton cancelButton = (ImageButton) view.findViewById(R.id.NewItemDialog_ImageButton_Cancel);
        ImageButton okButton = (ImageButton) view.findViewById(R.id.NewItemDialog_ImageButton_Ok);

        typeEarImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the flag and the icons change; nothing is sent until OK.
                isNewTagIsEarTag=true;
                typeEarImageButton.setImageResource(R.drawable.ic_tag_green);
                typeGlassImageButton.setImageResource(R.drawable.ic_implant_gray);
            }
        });

        typeGlassImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isNewTagIsEarTag=false;
                typeEarImageButton.setImageResource(R.drawable.ic_tag_gray);
                typeGlassImageButton.setImageResource(R.drawable.ic_implant_green);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // return tag type as: 1 - ear tag, 0 - implant
                tagBundle.putInt("tagType", isNewTagIsEarTag ? 1 : 0);

                // Sender FRAGMENT_NEWTAGDIALOG with action ACTION_ADD; the asset index from setup
                // is passed through unchanged.
                mListener.onFragmentInteraction(
                        cv.FRAGMENT_NEWTAGDIALOG,
                        cv.ACTION_ADD,
                        assetIndex,
                        tagBundle);
                dismiss();

            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener)context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Call before the dialog is shown: the OK handler uses the stored bundle and asset index. Missing
     * tag keys show as zero.
     */
    public void setup(boolean isImplant, Bundle tagBundle, int assetIndex) {
        // A bundle without these keys still displays as "(000) 000000000000".
        this.tagCode = tagBundle.getDouble("tagCode", 0);
        this.tagNumber = tagBundle.getDouble("tagNumber", 0);
        this.assetIndex = assetIndex;
        this.tagBundle = tagBundle;
        this.isNewTagIsEarTag = !isImplant;
    }
}

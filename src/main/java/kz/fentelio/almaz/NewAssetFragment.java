/*
 * Collects the data for one new animal record and passes it as a Bundle to the host activity
 * through OnFragmentInteractionListener. Four tag fields (own tags 1 and 2, mother, father) take
 * 15-digit entries. A shared TextWatcher splits each entry into a 3-digit code and a 12-digit
 * number and posts them to tagHandler. tagData stores such a pair in the focused field, and
 * refreshTags redraws the texts from the stored pairs. resetFragment clears stored state and
 * raises resetViewFlag, while updateView clears the views and restores spinner choices saved in
 * onStop. Checked "fix" boxes keep their fields from one record to the next.
 */
package kz.fentelio.almaz;

import android.app.DatePickerDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import sqlitedb.DatabaseHelper;

/**
 * Must be attached to a context that implements OnFragmentInteractionListener; onAttach throws a
 * RuntimeException otherwise.
 */
public class NewAssetFragment extends Fragment {

    private String TAG = "MyLog: newAssetFragment:";

    /**
     * Receives a TAG_RESULT_OK message carrying tagCode and tagNumber each time a tag field holds
     * 15 characters whose code and number are both nonzero. It is set through tagHandlerSet.
     */
    Handler tagHandler;
    /**
     * The attached activity, taken in onAttach. The buttons and the save path report to it with
     * this fragment's id and -1 as the third argument.
     */
    private OnFragmentInteractionListener mListener;

    private Context context;
    private String userLoginName;
    private String farmName ;
    private ImageView imageView;

    private String pictureFileName;
    /**
     * Raised by resetFragment and used by the next onStart, which clears the form once and then
     * lowers it, so later restarts keep what was entered.
     */
    private boolean resetViewFlag;
    /**
     * Time of the first character in a tag field, in milliseconds. afterTextChanged clears a field
     * that is still short of 15 characters once TEXT_INPUT_MAX_TIME has passed since this moment.
     */
    private long textTimerStart;
    TextWatcher textWatcher;

    /**
     * Birth date in epoch milliseconds, set by the date picker or by updateView resetting an
     * unfixed date to now. It is sent unchanged on save.
     */
    private long birthday;
    private ArrayAdapter<String> breedAdapter;
    private ArrayAdapter<String> farmAdapter;
    private ArrayAdapter<String> ownerAdapter;

    /**
     * Each tag is a pair of a 3-digit code and a 12-digit number kept as doubles, and 0 in either
     * part means the field is empty. A double holds whole numbers of this size exactly, so the ==
     * comparisons in tagData match digit for digit.
     */
    private double tag1code;
    private double tag1number;
    private double tag2code;
    private double tag2number;
    private double tagMcode;
    private double tagMnumber;
    private double tagFcode;
    private double tagFnumber;
    /**
     * Spinner choices captured in onStop and restored by updateView; resetFragment empties them so
     * nothing is restored after a reset.
     */
    private String selectedFarm;
    private String selectedOwner;
    private String selectedBreed;

    private EditText tag1EditText;
    private EditText tag2EditText;
    private EditText tagMEditText;
    private EditText tagFEditText;

    @Override
    public void onAttach(Context context) {
        Log.d(TAG, "onAttach: ");
        super.onAttach(context);
        this.context = context;
        // No view exists yet at this point, so resetFragment clears the parent tags too, whatever
        // their fix boxes hold. Its raised flag makes the first onStart clear the form.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
            resetFragment();
            mListener.onFragmentInteraction(cv.FRAGMENT_NEW_ASSET, cv.ACTION_INIT, -1, null);
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Builds the three spinner adapters from the DatabaseHelper name lists, with the farm list
     * narrowed by userLoginName. A null Bundle leaves names and adapters as they were. The
     * adapters are attached to spinners only later, by updateView, so this can run before the view
     * exists, but getActivity() must already return the host.
     */
    public void initFragment(Bundle data) {
        Log.d(TAG, "initFragment: ");
        if (data == null) {
            return;
        }

        userLoginName = data.getString("userLoginName");
        farmName = data.getString("farmName");
        // The three lists are read on the calling thread and handed to the adapters as returned.
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        ArrayList<String> breedList = db.getBreedNameList();
        ArrayList<String> farmList = db.getFarmsNameList(userLoginName);
        ArrayList<String> ownerList = db.getOwnerNameList();
        breedAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, breedList);
        breedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        farmAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, farmList);
        farmAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ownerAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, ownerList);
        ownerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_new_asset, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated: ");

        imageView = getView().findViewById(R.id.newAssetFragment_imageView);

        tag1EditText = getView().findViewById(R.id.newAssetFragment_tag1EditText);
        tag2EditText = getView().findViewById(R.id.newAssetFragment_tag2EditText);
        tagMEditText = getView().findViewById(R.id.newAssetFragment_motherTagEditText);
        tagFEditText = getView().findViewById(R.id.newAssetFragment_fatherTagEditText);

        ((CheckBox) getView().findViewById(R.id.newAssetFragment_motherTagFixCheckbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Unchecking a parent's fix box drops its tag and text at once. Checking it
                // changes nothing until the next reset, which then keeps that tag.
                if (!isChecked) {
                    tagMcode = 0;
                    tagMnumber =0;
                    tagMEditText.setText("");
                }
            }
        });

        ((CheckBox) getView().findViewById(R.id.newAssetFragment_fatherTagFixCheckbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!isChecked) {
                    tagFcode = 0;
                    tagFnumber =0;
                    tagFEditText.setText("");
                }
            }
        });

        ((Button) getView().findViewById(R.id.newAssetFragment_backButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onFragmentInteraction(cv.FRAGMENT_NEW_ASSET, cv.ACTION_BACK, -1, null);
            }
        });

        ((ImageView) getView().findViewById(R.id.newAssetFragment_imageView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Bundle carries pictureFileName only when it is non-empty; otherwise the
                // listener gets null as the data argument.
                if (pictureFileName != null && (!pictureFileName.isEmpty() && !pictureFileName.equals(""))) {
                    Bundle data = new Bundle();
                    data.putString("pictureFileName", pictureFileName);
                    mListener.onFragmentInteraction(cv.FRAGMENT_NEW_ASSET, cv.ACTION_PHOTO, -1, data);
                } else {
                    mListener.onFragmentInteraction(cv.FRAGMENT_NEW_ASSET, cv.ACTION_PHOTO, -1, null);
                }
            }
        });

        ((Button) getView().findViewById(R.id.newAssetFragment_clearButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // State is reset first and the views right after. resetViewFlag stays raised here,
                // so the next onStart clears the form again.
                resetFragment();
                updateView(true);
            }
        });

        ((Button) getView().findViewById(R.id.newAssetFragment_saveButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick: saveButton: tag1:"+String.format("(%03.0f)%012.0f", tag1code, tag1number) +", tag2:"+String.format("(%03.0f)%012.0f", tag2code, tag2number));
                // A record is saved only when at least one own tag has both parts nonzero;
                // otherwise the click just clears the form. If only tag 2 is filled, it moves into
                // slot 1. For example, tag1 (0,0) with tag2 (42,12345) is sent as rfidcode1=42,
                // rfidnumber1=12345 and rfidcode2=rfidnumber2=0.
                if ((tag1code != 0 && tag1number != 0) || (tag2code != 0 && tag2number != 0)) {
                    if (tag1code == 0 && tag1number == 0) {
                        tag1code = tag2code;
                        tag1number = tag2number;
                        tag2code = 0;
                        tag2number = 0;
                    }
                    Bundle data = new Bundle();
                    data.putString("nickname", ((EditText) getView().findViewById(R.id.newAssetFragment_nicknameEditText)).getText().toString());
                    data.putDouble("rfidcode1", tag1code);
                    data.putDouble("rfidnumber1", tag1number);
                    data.putDouble("rfidcode2", tag2code);
                    data.putDouble("rfidnumber2", tag2number);
                    data.putDouble("tagFcode", tagFcode);
                    data.putDouble("tagFnumber", tagFnumber);
                    data.putDouble("tagMcode", tagMcode);
                    data.putDouble("tagMnumber", tagMnumber);
                    // The type is sent as the spinner position, not as its text.
                    data.putInt("type", ((Spinner) getView().findViewById(R.id.newAssetFragment_typeSpinner)).getSelectedItemPosition());
                    // Objects.toString turns the null selection of an empty spinner into an empty
                    // string.
                    data.putString("breed", Objects.toString(((Spinner) getView().findViewById(R.id.newAssetFragment_breedSpinner)).getSelectedItem(), ""));
                    // male is 1 only when the Male radio button is checked; any other choice, or
                    // none, gives 0.
                    data.putInt("male", ((RadioGroup) getView().findViewById(R.id.newAssetFragment_maleRadioGroup)).getCheckedRadioButtonId() == R.id.newAssetFragment_maleRadioGroup_Male ? 1 : 0);
                    data.putLong("birthday", birthday);
                    data.putString("birthLocationName", Objects.toString(((Spinner) getView().findViewById(R.id.newAssetFragment_birthlocationNameSpinner)).getSelectedItem(), ""));
                    data.putString("ownerName", Objects.toString(((Spinner) getView().findViewById(R.id.newAssetFragment_ownerSpinner)).getSelectedItem(), ""));
                    data.putString("comment", ((EditText) getView().findViewById(R.id.newAssetFragment_commentEditText)).getText().toString());
                    data.putString("passportno", ((EditText) getView().findViewById(R.id.newAssetFragment_passportnoEditText)).getText().toString());
                    data.putString("inventoryno", ((EditText) getView().findViewById(R.id.newAssetFragment_inventorynoEditText)).getText().toString());
                    data.putString("specialmarks", ((EditText) getView().findViewById(R.id.newAssetFragment_specialmarksEditText)).getText().toString());
                    data.putString("pictureFileName", pictureFileName);
                    mListener.onFragmentInteraction(cv.FRAGMENT_NEW_ASSET, cv.ACTION_SAVE, -1, data);
                    // The toast is shown as soon as the listener call returns; it does not depend
                    // on any result from it.
                    Toast.makeText(context,R.string.message_assetSaved,Toast.LENGTH_LONG).show();
                }
                // The reset runs whether or not a record was handed over.
                resetFragment();
                updateView(true);
            }
        });

        // One Calendar is shared by the date listener and the dialog opener, so the dialog reopens
        // at the last chosen date. It starts at the current date and is not changed when
        // updateView resets birthday.
        final Calendar mCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are zero-based like Calendar.MONTH, so they pass straight
                // through. Hour, minute and second keep their values from when mCalendar was
                // created, so birthday carries that time of day.
                mCalendar.set(Calendar.YEAR, year);
                mCalendar.set(Calendar.MONTH, month);
                mCalendar.set(Calendar.DAY_OF_MONTH, day);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                ((EditText) getView().findViewById(R.id.newAssetFragment_birthdayEditText)).setText(sdf.format(mCalendar.getTime()));
                birthday = mCalendar.getTimeInMillis();
            }
        };

        ((EditText) getView().findViewById(R.id.newAssetFragment_birthdayEditText)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(getActivity(), datePickerListener,
                        mCalendar.get(Calendar.YEAR),
                        mCalendar.get(Calendar.MONTH),
                        mCalendar.get(Calendar.DAY_OF_MONTH)
                ).show();
            }
        });

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // whole 15-digit tag deleted at once: clear the stored values of the focused field
                if (start == 0 && before == 15 && count == 0) {
                    Log.d(TAG, "onTextChanged: resetting tag values...");
                    // The empty length confirms the field is now blank. Because one watcher serves
                    // all four fields, focus decides which pair is cleared.
                    if (s.length() == 0) {
                        if (tag1EditText.isFocused()) {
                            tag1code = 0;
                            tag1number = 0;
                        } else if (tag2EditText.isFocused()) {
                            tag2code = 0;
                            tag2number = 0;
                        } else if (tagMEditText.isFocused()) {
                            tagMcode = 0;
                            tagMnumber = 0;
                        } else if (tagFEditText.isFocused()) {
                            tagFcode = 0;
                            tagFnumber = 0;
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1) {
                    // an edittext got a new code string
                    textTimerStart = System.currentTimeMillis();
                } else if (System.currentTimeMillis() > textTimerStart+cv.TEXT_INPUT_MAX_TIME && s.length() > 0 && s.length() < 15) {
                    // too long time on enter next character (or wrong document readed as a tag),
                    // should reset last input data from screen and from code array
                    resetEditText();
                }
                // Shorter text is still being entered and goes no further. This includes the empty
                // text left when resetEditText's setText re-enters this watcher.
                if (s.length() < 15) {
                    return;
                }

                // At exactly 15 characters, the first 3 form the code and the last 12 the number,
                // each built as value = value*10 + digit. For "042000000012345" that gives code 42
                // and number 12345. More than 15 characters clears the focused field.
                if (s.length() == 15) {
                    double code = 0;
                    double number = 0;
                    for (int i = 0; i < 3; i++) {
                        code = code * 10 + s.charAt(i) - '0';
                    }
                    for (int i = 3; i < 15; i++) {
                        number = number * 10 + s.charAt(i) - '0';
                    }

                    // Only a pair with both parts nonzero is posted. This method stores nothing in
                    // the tag fields itself.
                    if (code != 0 && number != 0) {
                        Bundle bundle = new Bundle(2);
                        bundle.putDouble("tagCode", code);
                        bundle.putDouble("tagNumber", number);
                        // obtainMessage takes a Message bound to tagHandler; its Bundle carries
                        // tagCode and tagNumber under the what code TAG_RESULT_OK.
                        Message msg = tagHandler.obtainMessage();
                        msg.setData(bundle);
                        msg.what = MainActivity.TAG_RESULT_OK;
                        tagHandler.sendMessage(msg);
                    }

                } else {
                    resetEditText();
                }
            }
        };

        // All four fields share one watcher instance, so it and resetEditText tell the fields
        // apart by focus.
        tag1EditText.addTextChangedListener(textWatcher);
        tag2EditText.addTextChangedListener(textWatcher);
        tagMEditText.addTextChangedListener(textWatcher);
        tagFEditText.addTextChangedListener(textWatcher);

        TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning true for IME_NULL consumes the Enter key so no default editor action
                // runs; other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_NULL) {
                    // Press of ENTER detected
                    Log.d(TAG, "onEditorAction: enter key pressed");
                    return true;
                }
                return false;
            }
        };

        tag1EditText.setOnEditorActionListener(editorActionListener);
        tag2EditText.setOnEditorActionListener(editorActionListener);
        tagMEditText.setOnEditorActionListener(editorActionListener);
        tagFEditText.setOnEditorActionListener(editorActionListener);

    }

    /**
     * Clears the stored pair and the text of whichever tag field has focus, and does nothing when
     * none has. The setText call runs the shared watcher again with empty text.
     */
    private void resetEditText() {
        if (tag1EditText.isFocused()) {
            Log.d(TAG, "resetEditText: tag1");
            tag1code = 0;
            tag1number = 0;
            tag1EditText.setText("");
        } else if (tag2EditText.isFocused()) {
            Log.d(TAG, "resetEditText: tag2");
            tag2code = 0;
            tag2number = 0;
            tag2EditText.setText("");
        } else if (tagMEditText.isFocused()) {
            Log.d(TAG, "resetEditText: tagM");
            tagMcode = 0;
            tagMnumber = 0;
            tagMEditText.setText("");
        } else if (tagFEditText.isFocused()) {
            Log.d(TAG, "resetEditText: tagF");
            tagFcode = 0;
            tagFnumber = 0;
            tagFEditText.setText("");
        }
    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart: ");
        super.onStart();
        // The flag is lowered after use, so a later stop and start restores the form instead of
        // clearing it.
        updateView(resetViewFlag);
        resetViewFlag = false;
    }

    /**
     * Attaches the spinner adapters to spinners that do not hold them yet (attaching again would
     * move a spinner to its first item) and restores the selections saved in onStop. When
     * resetWithNewValues is true, every field whose "fix" checkbox is unchecked is also cleared.
     * Checked ones carry over to the next asset.
     */
    private void updateView(boolean resetWithNewValues) {
        Log.d(TAG, "updateView: ");

        // A set picture name is drawn through getPictureBitmap; an empty one shows the camera
        // icon.
        if (pictureFileName != null && (!pictureFileName.isEmpty() && !pictureFileName.equals("") )) {
            imageView.setImageBitmap(getPictureBitmap(pictureFileName));
        } else {
            imageView.setImageResource(R.drawable.ic_baseline_photo_camera_24);
        }
        if (breedAdapter != null && ((Spinner) getView().findViewById(R.id.newAssetFragment_breedSpinner)).getAdapter() != breedAdapter) {
            ((Spinner) getView().findViewById(R.id.newAssetFragment_breedSpinner)).setAdapter(breedAdapter);
        }
        // The restore uses getPosition on the text saved in onStop; an empty saved value skips it
        // and the spinner keeps its current item.
        if (selectedBreed != null && !(selectedBreed.isEmpty())) {
            ((Spinner) getView().findViewById(R.id.newAssetFragment_breedSpinner)).setSelection(breedAdapter.getPosition(selectedBreed));
        }
        if (farmAdapter != null && ((Spinner) getView().findViewById(R.id.newAssetFragment_birthlocationNameSpinner)).getAdapter() != farmAdapter) {
            ((Spinner) getView().findViewById(R.id.newAssetFragment_birthlocationNameSpinner)).setAdapter(farmAdapter);
        }
        if (selectedFarm != null && !(selectedFarm.isEmpty())) {
            ((Spinner) getView().findViewById(R.id.newAssetFragment_birthlocationNameSpinner)).setSelection(farmAdapter.getPosition(selectedFarm));
        }
        if (ownerAdapter != null && ((Spinner) getView().findViewById(R.id.newAssetFragment_ownerSpinner)).getAdapter() != ownerAdapter) {
            ((Spinner) getView().findViewById(R.id.newAssetFragment_ownerSpinner)).setAdapter(ownerAdapter);
        }
        if (selectedOwner != null && !(selectedOwner.isEmpty())) {
            ((Spinner) getView().findViewById(R.id.newAssetFragment_ownerSpinner)).setSelection(ownerAdapter.getPosition(selectedOwner));
        }
        if (resetWithNewValues) {
            ((EditText) getView().findViewById(R.id.newAssetFragment_passportnoEditText)).setText("");
            ((EditText) getView().findViewById(R.id.newAssetFragment_inventorynoEditText)).setText("");
            ((EditText) getView().findViewById(R.id.newAssetFragment_specialmarksEditText)).setText("");
            ((EditText) getView().findViewById(R.id.newAssetFragment_nicknameEditText)).setText("");
            // Own tag texts are always emptied here. Every call with a true argument comes after
            // resetFragment, which has already zeroed their pairs.
            tag1EditText.setText("");
            tag2EditText.setText("");
            if (!((CheckBox) getView().findViewById(R.id.newAssetFragment_motherTagFixCheckbox)).isChecked()) {
                tagMcode = 0;
                tagMnumber = 0;
                tagMEditText.setText("");
            }
            if (!((CheckBox) getView().findViewById(R.id.newAssetFragment_fatherTagFixCheckbox)).isChecked()) {
                tagFcode = 0;
                tagFnumber = 0;
                tagFEditText.setText("");
            }
            // An unfixed type also puts the camera icon back, replacing any picture drawn above.
            if (!((CheckBox) getView().findViewById(R.id.newAssetFragment_typeFixCheckbox)).isChecked()) {
                ((Spinner) getView().findViewById(R.id.newAssetFragment_typeSpinner)).setSelection(0);
                imageView.setImageResource(R.drawable.ic_baseline_photo_camera_24);
            }
            if (!((CheckBox) getView().findViewById(R.id.newAssetFragment_breedFixCheckbox)).isChecked()) {
                ((Spinner) getView().findViewById(R.id.newAssetFragment_breedSpinner)).setSelection(0);
            }
            // The first child of the radio group becomes the default choice.
            if (!((CheckBox) getView().findViewById(R.id.newAssetFragment_maleFixCheckbox)).isChecked()) {
                ((RadioButton) ((RadioGroup) getView().findViewById(R.id.newAssetFragment_maleRadioGroup)).getChildAt(0)).setChecked(true);
            }
            if (!((CheckBox) getView().findViewById(R.id.newAssetFragment_birthdayFixCheckbox)).isChecked()) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                Calendar calendar = Calendar.getInstance();
                ((EditText) getView().findViewById(R.id.newAssetFragment_birthdayEditText)).setText(sdf.format(calendar.getTime()));
                birthday = calendar.getTimeInMillis();
            }
            // An unfixed birth location and owner fall back to the current farm and user, or to the
            // first item when the list does not hold them.
            if (!((CheckBox) getView().findViewById(R.id.newAssetFragment_birthlocationNameFixCheckbox)).isChecked()) {
                ((Spinner) getView().findViewById(R.id.newAssetFragment_birthlocationNameSpinner)).setSelection(Math.max(farmAdapter.getPosition(farmName), 0));
            }
            // getPosition returns -1 for a name not in the list, and Math.max(-1, 0) then selects
            // item 0.
            if (!((CheckBox) getView().findViewById(R.id.newAssetFragment_ownerFixCheckbox)).isChecked()) {
                ((Spinner) getView().findViewById(R.id.newAssetFragment_ownerSpinner)).setSelection(Math.max(ownerAdapter.getPosition(userLoginName), 0));
            }
            if (!((CheckBox) getView().findViewById(R.id.newAssetFragment_commentFixCheckbox)).isChecked()) {
                ((EditText) getView().findViewById(R.id.newAssetFragment_commentEditText)).setText("");
            }
        }
        // Focus ends on tag 1, so the next entry, and the next tagData call, fill the first own
        // tag.
        tag1EditText.requestFocus();
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop: ");
        super.onStop();
        // Remembers the spinner choices so that updateView can restore them when the fragment
        // starts again; a spinner with no items (no breeds or farms yet) is remembered as "".
        selectedOwner = Objects.toString(((Spinner) getView().findViewById(R.id.newAssetFragment_ownerSpinner)).getSelectedItem(), "");
        selectedBreed = Objects.toString(((Spinner) getView().findViewById(R.id.newAssetFragment_breedSpinner)).getSelectedItem(), "");
        selectedFarm = Objects.toString(((Spinner) getView().findViewById(R.id.newAssetFragment_birthlocationNameSpinner)).getSelectedItem(), "");
    }

    /**
     * Looks an image up by display name among external MediaStore images and loads it as a full
     * Bitmap. Returns null for an empty name, no match, a null cursor or a load error.
     */
    private Bitmap getPictureBitmap(String filename) {
        Log.d(TAG, "getPictureBitmap: filename = "+filename);
        if (filename != null && (!filename.equals("")) && (!filename.isEmpty())) {
            Bitmap bitmap = null;
            String[] projection = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DISPLAY_NAME};
            // LIKE with % on both sides matches any image whose display name contains filename.
            // The matches are sorted by _ID and only the first, the lowest _ID, is used (no "LIMIT"
            // in the sort order, which the media provider refuses from Android 11 on).
            String selection = MediaStore.Images.ImageColumns.DISPLAY_NAME+ " LIKE ?";
            String[] selectionArgs = {"%" + filename + "%"};
            String imageOder = MediaStore.Images.ImageColumns._ID;
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, imageOder);

            if (cursor != null) {
                // Only the _ID is needed, so the cursor is closed in both branches before the
                // bitmap is loaded.
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                if (cursor.moveToFirst()) {
                    long imageId = cursor.getLong(columnIndex);
                    cursor.close();
                    // The image's content Uri is the external images Uri with the row's _ID
                    // appended.
                    Uri imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + imageId);
                    Log.d(TAG, "refreshFragment: imageUri = " + imageUri.toString());
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
                    } catch (IOException e) {
                        Log.d(TAG, "refreshFragment: fetch bitmap error = " + e.toString());
                    }
                    if (bitmap != null) {
                        return bitmap;
                    }
                } else {
                    cursor.close();
                    Log.d(TAG, "refreshFragment: cursor has no data");
                }
            } else {
                Log.d(TAG, "refreshFragment: cursor is null");
            }
        }
        return null;
    }

    /**
     * Clears the picture name, the tag values (a parent tag only while its fix box is unchecked)
     * and the remembered spinner choices. It does not touch the views; it sets resetViewFlag so
     * the next onStart clears them.
     */
    private void resetFragment(){
        Log.d(TAG, "resetFragment: ");
        pictureFileName = "";
        tag1code = 0;
        tag1number = 0;
        tag2code = 0;
        tag2number = 0;
        // Without a view there is no checkbox to read, so the parent tags are cleared as well, as
        // on the call from onAttach.
        if (getView() == null || !((CheckBox) getView().findViewById(R.id.newAssetFragment_motherTagFixCheckbox)).isChecked()) {
            tagMcode = 0;
            tagMnumber = 0;
        }
        if (getView() == null || !((CheckBox) getView().findViewById(R.id.newAssetFragment_fatherTagFixCheckbox)).isChecked()) {
            tagFcode = 0;
            tagFnumber = 0;
        }
        selectedBreed = "";
        selectedFarm = "";
        selectedOwner = "";
        resetViewFlag = true;
    }

    /**
     * Null or empty names are ignored, so they never clear a name already set; only resetFragment
     * empties it. The image view is redrawn later, by updateView.
     */
    public void setPictureFileName(String photoFileName) {
        Log.d(TAG, "setPhotoFileName: photoFileName="+photoFileName);
        if (photoFileName != null && !photoFileName.isEmpty()) {
            pictureFileName = photoFileName;
        }
    }

    /**
     * Must be set before any tag field reaches 15 characters, because afterTextChanged sends to
     * this handler.
     */
    public void tagHandlerSet(Handler tagHandler) {
        this.tagHandler = tagHandler;
    }

    /**
     * Stores a code and number in the focused tag field's pair, then redraws all tag texts. A zero
     * code or number is ignored. A tag already held by another, unfocused field clears the focused
     * field instead, so one tag cannot fill two fields. With id -1, only own tags 1 and 2 accept
     * it, and a focused parent field is cleared with the tagDoesNotExist message. Any other id
     * fills only the mother or father field, and a focused own field is cleared with
     * tagAlreadyExists.
     */
    public void tagData(double code, double number, int id) {
        Log.d(TAG, "tagData: code="+code+", num="+number+", id="+id);
        if (code == 0 || number == 0) { return; }
        // Example: tag 1 holds (42, 12345) and tag 2 has focus. tagData(42, 12345, -1) matches tag
        // 1, which is unfocused, so tag 2 is cleared and nothing is stored. Re-entering a tag in
        // its own focused field passes this test.
        if (tag1code == code && tag1number == number && !tag1EditText.isFocused()
                || tag2code == code && tag2number == number && !tag2EditText.isFocused()
                || tagMcode == code && tagMnumber == number && !tagMEditText.isFocused()
                || tagFcode == code && tagFnumber == number && !tagFEditText.isFocused()) {
            resetEditText();
            return;
        }
        // When no tag field has focus, neither branch stores anything and refreshTags only
        // redraws.
        if (id == -1) {
            if (((EditText) getView().findViewById(R.id.newAssetFragment_tag1EditText)).isFocused()) {
                tag1code = code;
                tag1number = number;
            } else if (((EditText) getView().findViewById(R.id.newAssetFragment_tag2EditText)).isFocused()) {
                tag2code = code;
                tag2number = number;
            } else if (((EditText) getView().findViewById(R.id.newAssetFragment_motherTagEditText)).isFocused() ||
                    ((EditText) getView().findViewById(R.id.newAssetFragment_fatherTagEditText)).isFocused()) {
                    resetEditText();
                    Toast.makeText(context, R.string.message_tagDoesNotExist, Toast.LENGTH_LONG).show();
            }
        } else {
            if (((EditText) getView().findViewById(R.id.newAssetFragment_motherTagEditText)).isFocused()) {
                tagMcode = code;
                tagMnumber = number;
            } else if (((EditText) getView().findViewById(R.id.newAssetFragment_fatherTagEditText)).isFocused()) {
                tagFcode = code;
                tagFnumber = number;
            } else if (((EditText) getView().findViewById(R.id.newAssetFragment_tag1EditText)).isFocused() ||
                    ((EditText) getView().findViewById(R.id.newAssetFragment_tag2EditText)).isFocused()) {
                resetEditText();
                    Toast.makeText(context, R.string.message_tagAlreadyExists, Toast.LENGTH_LONG).show();
            }
        }
        refreshTags();
    }

    /**
     * Rewrites each tag field from its stored pair in the "%03.0f%012.0f" form, so code 42 and
     * number 12345 become "042000000012345". A field whose pair holds a zero is emptied. Text that
     * already matches is left alone, since setText would run the shared watcher again and, at 15
     * characters, post the same tag to tagHandler once more.
     */
    private void refreshTags() {
        Log.d(TAG, "refreshTags: ");
        if (tag1code == 0 || tag1number == 0) { tag1EditText.setText(""); }
        if (!(tag1code == 0 || tag1number == 0) && !(tag1EditText.getText().toString().equals(String.format("%03.0f%012.0f", tag1code, tag1number)))) {
            tag1EditText.setText(String.format("%03.0f%012.0f", tag1code, tag1number));
        }
        if (tag2code == 0 || tag2number == 0) { tag2EditText.setText(""); }
        if (!(tag2code == 0 || tag2number == 0) && !(tag2EditText.getText().toString().equals(String.format("%03.0f%012.0f", tag2code, tag2number)))) {
            tag2EditText.setText(String.format("%03.0f%012.0f", tag2code, tag2number));
        }
        if (tagMcode == 0 || tagMnumber == 0) { tagMEditText.setText(""); }
        if (!(tagMcode == 0 || tagMnumber == 0) && !(tagMEditText.getText().toString().equals(String.format("%03.0f%012.0f", tagMcode, tagMnumber)))) {
            tagMEditText.setText(String.format("%03.0f%012.0f", tagMcode, tagMnumber));
        }
        if (tagFcode == 0 || tagFnumber == 0) { tagFEditText.setText(""); }
        if (!(tagFcode == 0 || tagFnumber == 0) && !(tagFEditText.getText().toString().equals(String.format("%03.0f%012.0f", tagFcode, tagFnumber)))) {
            tagFEditText.setText(String.format("%03.0f%012.0f", tagFcode, tagFnumber));
        }
    }
}

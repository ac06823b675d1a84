/*
 * Shows one asset, chosen by its index in the host activity's asset list, and passes the user's
 * choices back to the host through OnFragmentInteractionListener. setAsset stores the index and
 * the owner flag and keeps a copy of the nickname and comment. It then runs onResume, which loads
 * the asset's photo from the device's MediaStore by display name and calls refreshFragment to fill
 * the text fields, icons and enabled states. The navigation buttons compare the edited text with
 * the saved copy and attach the new values only when something differs. The other buttons send the
 * asset's order ids or its picture name.
 */
package kz.fentelio.almaz;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.IOException;

import sqlitedb.Asset;

public class OneAssetReviewFragment extends Fragment {
    private static String TAG = "MyLog: OneAssetReviewFragment:";

    private Asset asset;

    private String farmName;
    /**
     * Host context saved in onAttach; getPictureBitmap uses it to get the content resolver.
     */
    Context context;

    /**
     * Name of the asset's picture. setAsset takes it from the asset; setPictureFileName replaces
     * it only with a non-empty name, and getPictureBitmap only after a successful load. It is sent
     * to the host with edits and on the photo long-press.
     */
    private String pictureFileName;
    /**
     * Position of the shown asset in the host's list; it is -1 from onCreate until setAsset is
     * called.
     */
    private int currentAssetIndex;
    /**
     * Null until onViewCreated, so onResume skips the picture until the view exists.
     */
    private ImageView imageView;

    private OnFragmentInteractionListener mListener;

    private EditText nickname;
    private EditText comment;

   /**
    * Nickname and comment as they were when setAsset ran. The Previous, Next and Back handlers
    * compare the edit fields with these to decide whether to send changes.
    */
   private String oldNickname;
   private String oldComment;

   private boolean changed;

    /**
     * Set by setAsset; only an owner gets the nickname, comment and sell controls enabled.
     */
    private boolean isOwner;


    private Bundle saveState() {
        Bundle state = new Bundle();
        state.putInt("currentAssetIndex", this.currentAssetIndex);

        return state;
    }
    private boolean restoreState(Bundle state) {
        if (state == null) {
            return  false;
        }

        currentAssetIndex = state.getInt("currentAssetIndex");
        return true;
    }

    /**
     * Null or empty names are ignored, so a blank value never clears the name already held.
     */
    public void setPictureFileName(String newFileName) {
        Log.d(TAG, "setPhotoFileName: photoFileName="+newFileName);
        if (newFileName == null || newFileName.isEmpty() || newFileName.equals("")) return;

        this.pictureFileName = newFileName;
    }

    /**
     * Finds an image on external storage whose display name contains filename, takes the row with
     * the lowest _ID, and decodes it through its content URI. Because the pattern is %filename%,
     * the name cow1 also matches cow12.jpg. Returns null for an empty name, a null cursor, no
     * match or a read error. Only a successful decode stores filename as pictureFileName.
     */
    private Bitmap getPictureBitmap(String filename) {
        Log.d(TAG, "getPictureBitmap: filename = "+ filename);

        if (filename == null || filename.equals("") || filename.isEmpty()) return null;

        Uri imageUri ;
        Bitmap bitmap = null;

        String[] projection = new String[] {
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DISPLAY_NAME
        };

        // Sorted by _ID, so the match with the lowest _ID is read first.
        String imageOrderBy = MediaStore.Images.ImageColumns._ID;

        String whereClause = MediaStore.Images.Media.DISPLAY_NAME + " LIKE ?";
        String[] whereArgs = new String[] { "%" + filename + "%" };

        Cursor cursor = context
                .getContentResolver()
                .query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        whereClause,
                        whereArgs,
                        imageOrderBy);

        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
            if (cursor.moveToFirst()) {
                // The _ID is appended to the images collection URI (id 57 adds /57), and getBitmap
                // then opens that URI.
                long id = cursor.getLong(columnIndex);
                imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ""+id);
                Log.d(TAG, "refreshFragment: imageUri = "+imageUri.toString());

                try {
                    bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
                } catch (IOException e) {
                    Log.d(TAG, "refreshFragment: fetch bitmap error = " + e.toString());
                }

                if (bitmap != null) {
                    this.pictureFileName = filename;
                }
            } else {

                Log.d(TAG, "refreshFragment: cursor has no data");
            }
            // Closed on both the match and the no-match paths before returning.
            cursor.close();
        } else {
            Log.d(TAG, "refreshFragment: cursor is null");
        }

        return bitmap;
    }

    /**
     * Points the fragment at another asset: records the owner flag and index, resets changed, and
     * saves the nickname and comment so later edits can be detected. The attached MainActivity
     * must return a non-null asset for index, because its fields are read at once. Calling
     * onResume directly reloads the picture and fields for the new index.
     */
    public boolean setAsset(int index, boolean isOwner) {

        Log.d(TAG, "setAsset: index="+ index);

        this.isOwner = isOwner;
        this.currentAssetIndex = index;

        changed = false;

        asset = ((MainActivity)getActivity()).getAssetByIndex(currentAssetIndex);

        // remember the values when arriving to the screen
        oldNickname = asset.nickname;
        oldComment = asset.comment;

        // Resets the picture name to the asset's own, which drops any name set for the previous
        // asset.
        this.pictureFileName = asset.pictureFileName;

        onResume();

        return true;
    }

    /**
     * Reads the asset at currentAssetIndex again and copies it into the widgets. Returns false
     * without touching the view when the asset is null, the fragment is not visible or the index
     * is negative. Returns true once the widgets are filled.
     */
    public boolean refreshFragment() {
        asset  = ((MainActivity)getActivity()).getAssetByIndex(currentAssetIndex);

        Log.d(TAG, "refreshFragment: currentIndex="+currentAssetIndex);
        if (asset == null) {
            Log.d(TAG, "refreshFragment: a=null");
            return false;
        }

        // isVisible needs the view to be attached and shown, so getView below is not null once
        // this check passes.
        if (!this.isVisible()) {
            Log.d(TAG, "refreshFragment: fragment is not visible now");
            return false;
        }

        if (currentAssetIndex < 0) {
            Log.d(TAG, "refreshFragment: currentIndex < 0");
            return false;
        }

        ((EditText) getView().findViewById(R.id.oneAssetReviewFragment_nicknameEditText)).setText(asset.getNickname());
        ((EditText) getView().findViewById(R.id.oneAssetReviewFragment_CommentEditText)).setText(asset.comment);

        EditText changeNickNameEditText = (EditText) getView().findViewById(R.id.oneAssetReviewFragment_nicknameEditText);
        // Only the owner can edit; everyone else sees read-only fields and a disabled sell button.
        changeNickNameEditText.setEnabled(this.isOwner);

        EditText changeCommentEditText = (EditText) getView().findViewById(R.id.oneAssetReviewFragment_CommentEditText);
        changeCommentEditText.setEnabled(this.isOwner);

        ImageButton changeSellButton = (ImageButton) getView().findViewById(R.id.oneAssetReviewFragment_SellButton);
        changeSellButton.setEnabled(this.isOwner);

        // Each order flag turns its button green when set. Move, kill and visit count any value
        // above -1 as set, while sale needs a value above 0. The button handlers send these same
        // fields as order ids.
        if (asset.formove > -1) {
            ((ImageButton) getView().findViewById(R.id.oneAssetReviewFragment_MoveButton)).setImageResource(R.drawable.ic_move_icon_green);
        } else {
            ((ImageButton) getView().findViewById(R.id.oneAssetReviewFragment_MoveButton)).setImageResource(R.drawable.ic_move_black_24dp);
        }

        if (asset.forkill > -1) {
            ((ImageButton) getView().findViewById(R.id.oneAssetReviewFragment_KillButton)).setImageResource(R.drawable.ic_knife3_green);
        } else {
            ((ImageButton) getView().findViewById(R.id.oneAssetReviewFragment_KillButton)).setImageResource(R.drawable.ic_knife3_black);
        }

        if (asset.forsale > 0) {
            ((ImageButton) getView().findViewById(R.id.oneAssetReviewFragment_SellButton)).setImageResource(R.drawable.ic_usd_kzt_green);
        } else {
            ((ImageButton) getView().findViewById(R.id.oneAssetReviewFragment_SellButton)).setImageResource(R.drawable.ic_usd_kzt_black);
        }

        if (asset.forvisit > -1) {
            ((ImageButton) getView().findViewById(R.id.oneAssetReviewFragment_VisitButton)).setImageResource(R.drawable.ic_visit_appointed_green);
        } else {
            ((ImageButton) getView().findViewById(R.id.oneAssetReviewFragment_VisitButton)).setImageResource(R.drawable.ic_appoint_visit_black);
        }

        // Location is usable only when both coordinates are non-zero; latitude 43.2 with longitude
        // 0.0 leaves the button disabled.
        if (asset.lastlocationlongitude != 0.0 && asset.lastlocationlatitude != 0.0) {
            ((ImageButton) getView().findViewById(R.id.oneAssetReviewFragment_LocationButton)).setEnabled(true);
        } else {
            ((ImageButton) getView().findViewById(R.id.oneAssetReviewFragment_LocationButton)).setEnabled(false);
        }

        TextView detailsTextView = (TextView) getView().findViewById(R.id.oneAssetReviewFragment_detailsTextView);
        detailsTextView.setText(asset.getAllInfo());

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: ");

        super.onCreate(savedInstanceState);

        // -1 marks that no asset has been chosen yet; setAsset replaces it.
        currentAssetIndex = -1;
        asset = null;
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause: ");
        super.onPause();
    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart: ");
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_one_asset_review, container, false);
    }

    /**
     * Runs on each resume and on each setAsset. Shows a camera icon when the asset has no picture
     * name, the loaded bitmap when the MediaStore lookup succeeds, and a broken-image icon when a
     * name is set but nothing could be loaded. refreshFragment then fills in the rest.
     */
    @Override
    public void onResume() {
        super.onResume();

        Log.d(TAG, "onResume: ");
        // The asset's fields are read right away, so the host must return a non-null asset for the
        // current index at this point.
        asset = ((MainActivity)getActivity()).getAssetByIndex(currentAssetIndex);
        Log.d(TAG, "onResume: a.pictureFileName=["+asset.pictureFileName+"]");

        if (imageView != null) {
            if (asset.pictureFileName != null && !asset.pictureFileName.isEmpty() && !asset.pictureFileName.equals("")) {
                Bitmap pictureBitmap = getPictureBitmap(asset.pictureFileName);
                if (pictureBitmap != null) {
                    this.imageView.setImageBitmap(pictureBitmap);
                } else {
                    this.imageView.setImageResource(R.drawable.ic_baseline_broken_image_24);
                }
            } else {
                this.imageView.setImageResource(R.drawable.ic_baseline_photo_camera_24);
            }
        }

        refreshFragment();
    }

    /**
     * Connects every button to the listener and keeps the edit fields and image view for later
     * use. Last, it reports ACTION_INIT with the current index so the host can set the fragment
     * up; the index is -1 unless setAsset ran earlier.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated: ");

        ImageButton locationButton = (ImageButton)getView().findViewById(R.id.oneAssetReviewFragment_LocationButton);
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the asset's coordinate URI with an ACTION_VIEW intent limited to the
                // Google Maps app package. The button is enabled only when refreshFragment found
                // both coordinates non-zero.
                Uri gmmIntentUri = Uri.parse(asset.getGoogleCoordinates());
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
            }
        });

        ImageButton previousButton = (ImageButton)getView().findViewById(R.id.oneAssetReviewFragment_PreviousButton);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // If the text is unchanged, a null bundle is sent. If the nickname or comment
                 // differs, both current values and the picture name are sent under newnickname,
                 // newcomment and picturefilename.
                 if (oldNickname.equals(nickname.getText().toString()) && oldComment.equals(comment.getText().toString())) {
                    mListener.onFragmentInteraction(cv.FRAGMENT_ONEASSETREVIEW, cv.ACTION_PREVIOUS, currentAssetIndex, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("newnickname", nickname.getText().toString());
                    bundle.putString("newcomment", comment.getText().toString());
                    bundle.putString("picturefilename", pictureFileName);
                    mListener.onFragmentInteraction(cv.FRAGMENT_ONEASSETREVIEW, cv.ACTION_PREVIOUS, currentAssetIndex, bundle);
                }
            }
        });

        ImageButton refreshButton = (ImageButton)getView().findViewById(R.id.oneAssetReviewFragment_RefreshButton);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshFragment();
            }
        });

        ImageButton nextButton = (ImageButton)getView().findViewById(R.id.oneAssetReviewFragment_NextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same change check as Previous, reported as ACTION_NEXT.
                if (oldNickname.equals(nickname.getText().toString()) && oldComment.equals(comment.getText().toString())) {
                    mListener.onFragmentInteraction(cv.FRAGMENT_ONEASSETREVIEW, cv.ACTION_NEXT, currentAssetIndex, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("newnickname", nickname.getText().toString());
                    bundle.putString("newcomment", comment.getText().toString());
                    bundle.putString("picturefilename", pictureFileName);
                    mListener.onFragmentInteraction(cv.FRAGMENT_ONEASSETREVIEW, cv.ACTION_NEXT, currentAssetIndex, bundle);
                }
            }
        });

        Button backButton = (Button)getView().findViewById(R.id.oneAssetReviewFragment_BackButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same change check again, reported as ACTION_BACK.
                if (oldNickname.equals(nickname.getText().toString()) && oldComment.equals(comment.getText().toString())) {
                    mListener.onFragmentInteraction(cv.FRAGMENT_ONEASSETREVIEW, cv.ACTION_BACK, currentAssetIndex, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("newnickname", nickname.getText().toString());
                    bundle.putString("newcomment", comment.getText().toString());
                    bundle.putString("picturefilename", pictureFileName);
                    mListener.onFragmentInteraction(cv.FRAGMENT_ONEASSETREVIEW, cv.ACTION_BACK, currentAssetIndex, bundle);
                }
            }
        });

        ImageButton visitButton = (ImageButton)getView().findViewById(R.id.oneAssetReviewFragment_VisitButton);
        visitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the asset id, the visit order id from forvisit and the last location name
                // under farmName. Move and kill below send formove and forkill the same way.
                Bundle bundle = new Bundle();
                bundle.putInt("assetid", asset.id);
                bundle.putInt("orderid", asset.forvisit);
                bundle.putString("farmName", asset.lastLocationName);
                mListener.onFragmentInteraction(cv.FRAGMENT_ONEASSETREVIEW, cv.ACTION_VISIT, currentAssetIndex, bundle);
            }
        });

        ImageButton moveButton = (ImageButton)getView().findViewById(R.id.oneAssetReviewFragment_MoveButton);
        moveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("assetid", asset.id);
                bundle.putInt("orderid", asset.formove);
                bundle.putString("farmName", asset.lastLocationName);
                mListener.onFragmentInteraction(cv.FRAGMENT_ONEASSETREVIEW, cv.ACTION_MOVE, currentAssetIndex, bundle);
            }
        });

        ImageButton sellButton = (ImageButton)getView().findViewById(R.id.oneAssetReviewFragment_SellButton);
        sellButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sell sends no bundle; the host gets only the index.
                mListener.onFragmentInteraction(cv.FRAGMENT_ONEASSETREVIEW, cv.ACTION_SELL, currentAssetIndex, null);
            }
        });

        ImageButton killButton = (ImageButton)getView().findViewById(R.id.oneAssetReviewFragment_KillButton);
        killButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("assetid", asset.id);
                bundle.putInt("orderid", asset.forkill);
                bundle.putString("farmName", asset.lastLocationName);
                mListener.onFragmentInteraction(cv.FRAGMENT_ONEASSETREVIEW, cv.ACTION_KILL, currentAssetIndex, bundle);
            }
        });

        // Stored in fields because the navigation handlers read their current text. They are
        // assigned here, before any click can run.
        nickname = (EditText)getView().findViewById(R.id.oneAssetReviewFragment_nicknameEditText);
        comment = (EditText)getView().findViewById(R.id.oneAssetReviewFragment_CommentEditText);

        imageView = (ImageView)getView().findViewById(R.id.oneAssetReviewFragment_imageView);

        // A long press asks the host for the photo action and passes the current picture name.
        // Returning false leaves the long click unconsumed.
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("pictureFileName", pictureFileName);

                mListener.onFragmentInteraction(cv.FRAGMENT_ONEASSETREVIEW, cv.ACTION_PHOTO, currentAssetIndex, bundle);

                return false;
            }
        });

        mListener.onFragmentInteraction(cv.FRAGMENT_ONEASSETREVIEW, cv.ACTION_INIT, currentAssetIndex, null);
    }

    @Override
    public void onAttach(Context context) {
        Log.d(TAG, "onAttach: ");

        super.onAttach(context);

        // Kept for the content resolver in getPictureBitmap.
        this.context = context;

        // The host must implement the listener; any other context fails here with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        Log.d(TAG, "onDetach: ");
        super.onDetach();

        // Drops the reference to the host once detached.
        mListener = null;
    }
}

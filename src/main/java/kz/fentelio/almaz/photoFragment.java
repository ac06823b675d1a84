/*
 * Shows the picture of one asset, found in the device's media store by file name, and reports its
 * three button taps to the hosting activity. onAttach requires the host to implement
 * OnFragmentInteractionListener; the host gives the asset id through initFragment and a file name
 * through updateFileName, and each tap sends FRAGMENT_PHOTO, an action code and that asset id
 * back. onViewCreated wires the buttons and shows a camera icon while no name is set, and onResume
 * then loads the named picture into the view.
 */
package kz.fentelio.almaz;

import android.content.Context;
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
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.IOException;

public class photoFragment extends Fragment {
    private String TAG = "MyLog.photoFragment";

    // interface for Fragment-Activity communication
    private OnFragmentInteractionListener mListener;

    /**
     * Kept from onAttach so getPictureBitmap can reach the content resolver; onDetach does not
     * clear it.
     */
    private Context context;

    private ImageView imageView;
    private Button okbutton;
    private Button newButton;
    private Button backButton;
    /**
     * Null until updateFileName receives a non-empty name.
     */
    private String pictureFileName;
    /**
     * Stays 0 until initFragment is called; sent with every button event.
     */
    private int assetId;

    public photoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_photo, container, false);
    }

    /**
     * A null or empty name is ignored, so the earlier name stays. The image is not reloaded here:
     * a new name appears at the next onResume.
     */
    public void updateFileName(String filename) {
        if (filename != null && !filename.isEmpty() && !filename.equals("")) {
            Log.d(TAG, "updateFileName: photoFileName=" + filename);
            this.pictureFileName = filename;
        }
    }

    public void initFragment(int assetId) {
        Log.d(TAG, "initFragment: assetId=" + Integer.toString(assetId));
        this.assetId = assetId;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated: ");

        // Inside onViewCreated, getView() returns the same view passed in as the parameter.
        imageView = (ImageView) getView().findViewById(R.id.photoFragment_imageView);
        okbutton = (Button) getView().findViewById(R.id.photoFragment_buttonOk);
        newButton = (Button) getView().findViewById(R.id.photoFragment_buttonNew);
        backButton = (Button) getView().findViewById(R.id.photoFragment_buttonBack);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Log.d(TAG, "onClick: backButton:");
                mListener.onFragmentInteraction(cv.FRAGMENT_PHOTO, cv.ACTION_BACK, assetId, null );
            }
        });

        okbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Log.d(TAG, "onClick: okButton: pictureFileName=" + pictureFileName);
                // Capacity one for the single "pictureFileName" entry; the value is null if no
                // name has been set, and the host receives it as is.
                Bundle bundle = new Bundle(1);
                bundle.putString("pictureFileName", pictureFileName);
                mListener.onFragmentInteraction(cv.FRAGMENT_PHOTO, cv.ACTION_OK, assetId, bundle );
            }
        });

        newButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Log.d(TAG, "onClick: newButton:");
                mListener.onFragmentInteraction(cv.FRAGMENT_PHOTO, cv.ACTION_PHOTO, assetId, null );
            }
        });

        // The camera icon appears only when no name is set; with a name, the image is left for
        // onResume, which runs after this method.
        if ((pictureFileName == null) || (pictureFileName.isEmpty()) || (pictureFileName.equals(""))) {
            imageView.setImageResource(R.drawable.ic_baseline_photo_camera_24);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A host that does not implement the listener makes attaching fail with a
        // RuntimeException.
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
        // Only the listener is dropped, so the fragment holds the activity through it no longer
        // after detaching.
        mListener = null;
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume: ");
        super.onResume();
        // imageView is null until onViewCreated has run. When no picture matches, getPictureBitmap
        // returns null, and setting a null bitmap leaves the view empty rather than showing the
        // camera icon.
        if ((pictureFileName != null) && (!(pictureFileName.isEmpty())) && (!(pictureFileName.equals(""))) && (imageView != null)) {
            imageView.setImageBitmap(getPictureBitmap(pictureFileName));
        }

    }

    /**
     * Needs onViewCreated to have run first, since imageView is null until then; the result is
     * true whenever the call returns.
     */
    public boolean setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        return true;
    }

    /**
     * Returns null for a blank name, for no matching media-store row, and when decoding throws
     * IOException.
     */
    private Bitmap getPictureBitmap(String pictureFileName) {
        Bitmap bitmap = null;
        Log.d(TAG, "getPictureBitmap: filename = " + pictureFileName);
        if ((pictureFileName != null) && (!pictureFileName.equals("")) && (!pictureFileName.isEmpty())) {
            // look up the picture in the media store by its display name
            String[] projection = {MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DISPLAY_NAME
            };
            String selection = MediaStore.Images.Media.DISPLAY_NAME + " LIKE ?";
            // The "%" on both sides matches any display name containing the given name:
            // "cow12.jpg" matches both "cow12.jpg" and "old_cow12.jpg". An "_" in the name matches
            // any single character under LIKE.
            String[] selectionArgs = {"%" + pictureFileName + "%"};
            // Sorted by _ID, so the row with the lowest _ID comes first.
            String sortOrder = MediaStore.Images.Media._ID;
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, selectionArgs, sortOrder);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                if (cursor.moveToFirst()) {
                    long id = cursor.getLong(columnIndex);
                    // The cursor is closed as soon as the id is read, before the slower decode
                    // below.
                    cursor.close();
                    Uri imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
                    Log.d(TAG, "refreshFragment: imageUri = " + imageUri.toString());
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
                    } catch (IOException e) {
                        Log.d(TAG, "refreshFragment: fetch bitmap error = " + e.toString());
                        bitmap = null;
                    }
                    if (bitmap != null) {
                        return bitmap;
                    }
                } else {
                    Log.d(TAG, "refreshFragment: cursor has no data");
                    cursor.close();
                }
            } else {
                Log.d(TAG, "refreshFragment: cursor is null");
            }
        }
        return null;
    }
}

/*
 * Holds typed references to the activity_main layout's ConstraintLayout root, its FrameLayout, the
 * status bar LinearLayout and that bar's three TextViews. inflate creates the tree and delegates
 * to bind. bind resolves the five children in order and builds the binding only when all are
 * present, throwing otherwise. Fields are final and assigned once, so one binding always refers to
 * a single tree.
 */
package kz.fentelio.almaz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.fentelio.almaz.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * bind obtains this by casting the passed view, so the layout's root element must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout mainActivityFrameLayout;

  @NonNull
  public final LinearLayout statusBarLinearLayout;

  @NonNull
  public final TextView statusBluetoothReaderTextView;

  @NonNull
  public final TextView statusDatabaseTextView;

  @NonNull
  public final TextView statusGPSTextView;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout mainActivityFrameLayout, @NonNull LinearLayout statusBarLinearLayout,
      @NonNull TextView statusBluetoothReaderTextView, @NonNull TextView statusDatabaseTextView,
      @NonNull TextView statusGPSTextView) {
    this.rootView = rootView;
    this.mainActivityFrameLayout = mainActivityFrameLayout;
    this.statusBarLinearLayout = statusBarLinearLayout;
    this.statusBluetoothReaderTextView = statusBluetoothReaderTextView;
    this.statusDatabaseTextView = statusDatabaseTextView;
    this.statusGPSTextView = statusGPSTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no parent is used for layout params and nothing
   * is attached.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the inflater only uses parent to compute layout params.
    // Attaching happens separately through addView, and only when attachToParent is true, at which
    // point parent must not be null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The lookups run in the order below and stop at the first miss. If statusBarLinearLayout is
    // present but status_BluetoothReader_TextView is absent, id holds the latter when control
    // leaves the block, so that name is reported and the two remaining status views are not
    // searched.
    missingId: {
      id = R.id.mainActivityFrameLayout;
      FrameLayout mainActivityFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityFrameLayout == null) {
        break missingId;
      }

      id = R.id.statusBarLinearLayout;
      LinearLayout statusBarLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusBarLinearLayout == null) {
        break missingId;
      }

      id = R.id.status_BluetoothReader_TextView;
      TextView statusBluetoothReaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusBluetoothReaderTextView == null) {
        break missingId;
      }

      id = R.id.status_Database_TextView;
      TextView statusDatabaseTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusDatabaseTextView == null) {
        break missingId;
      }

      id = R.id.status_GPS_TextView;
      TextView statusGPSTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusGPSTextView == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, mainActivityFrameLayout,
          statusBarLinearLayout, statusBluetoothReaderTextView, statusDatabaseTextView,
          statusGPSTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_inspectors layout to typed references. inflate builds the tree from
 * R.layout.fragment_inspectors and hands its root to bind, which finds nine views by id and passes
 * them to the private constructor. Unlike the other bindings here, the root is a FrameLayout, and
 * bind casts to that type. If any id is missing, bind throws NullPointerException naming the first
 * one in lookup order and no instance is made.
 */
package kz.fentelio.almaz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.fentelio.almaz.R;

/**
 * Instances exist only through bind; the fields are final and never null after construction.
 */
public final class FragmentInspectorsBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot returns a FrameLayout and code that expects a RelativeLayout
   * root would need a different binding.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field holds the view bound to its matching id, whether a text view, spinner, edit
   * text or layout.
   */
  @NonNull
  public final TextView inspectorsFragmentAddHdr;

  @NonNull
  public final ImageButton inspectorsFragmentAddImageButton;

  @NonNull
  public final Button inspectorsFragmentBackButton;

  @NonNull
  public final LinearLayout inspectorsFragmentBottomLayout;

  @NonNull
  public final Spinner inspectorsFragmentFarmNameSpinner;

  @NonNull
  public final TextView inspectorsFragmentHeader;

  @NonNull
  public final ListView inspectorsFragmentListView;

  @NonNull
  public final EditText inspectorsFragmentNameEditText;

  @NonNull
  public final RelativeLayout inspectorsFragmentTopLayout;

  /**
   * Arguments come in bind's lookup order and are stored without checks; the constructor relies on
   * bind for non-null values.
   */
  private FragmentInspectorsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView inspectorsFragmentAddHdr,
      @NonNull ImageButton inspectorsFragmentAddImageButton,
      @NonNull Button inspectorsFragmentBackButton,
      @NonNull LinearLayout inspectorsFragmentBottomLayout,
      @NonNull Spinner inspectorsFragmentFarmNameSpinner, @NonNull TextView inspectorsFragmentHeader,
      @NonNull ListView inspectorsFragmentListView, @NonNull EditText inspectorsFragmentNameEditText,
      @NonNull RelativeLayout inspectorsFragmentTopLayout) {
    this.rootView = rootView;
    this.inspectorsFragmentAddHdr = inspectorsFragmentAddHdr;
    this.inspectorsFragmentAddImageButton = inspectorsFragmentAddImageButton;
    this.inspectorsFragmentBackButton = inspectorsFragmentBackButton;
    this.inspectorsFragmentBottomLayout = inspectorsFragmentBottomLayout;
    this.inspectorsFragmentFarmNameSpinner = inspectorsFragmentFarmNameSpinner;
    this.inspectorsFragmentHeader = inspectorsFragmentHeader;
    this.inspectorsFragmentListView = inspectorsFragmentListView;
    this.inspectorsFragmentNameEditText = inspectorsFragmentNameEditText;
    this.inspectorsFragmentTopLayout = inspectorsFragmentTopLayout;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInspectorsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the inflater cannot build layout params from a
    // parent and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInspectorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false so that the inflated root, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.fragment_inspectors, parent, false);
    // When attachToParent is true, parent must be non-null; the root is added before bind runs, so
    // it stays in parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree that holds all nine ids; a view of the wrong class under one of them fails
   * with ClassCastException at the assignment, because findChildViewById returns a generic type.
   */
  @NonNull
  public static FragmentInspectorsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order and the first null ends the block, so with both the spinner and
      // the edit text missing only inspectorsFragment_farmNameSpinner is reported.
      id = R.id.inspectorsFragment_addHdr;
      TextView inspectorsFragmentAddHdr = ViewBindings.findChildViewById(rootView, id);
      if (inspectorsFragmentAddHdr == null) {
        break missingId;
      }

      id = R.id.inspectorsFragment_addImageButton;
      ImageButton inspectorsFragmentAddImageButton = ViewBindings.findChildViewById(rootView, id);
      if (inspectorsFragmentAddImageButton == null) {
        break missingId;
      }

      id = R.id.inspectorsFragment_backButton;
      Button inspectorsFragmentBackButton = ViewBindings.findChildViewById(rootView, id);
      if (inspectorsFragmentBackButton == null) {
        break missingId;
      }

      id = R.id.inspectorsFragment_bottomLayout;
      LinearLayout inspectorsFragmentBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (inspectorsFragmentBottomLayout == null) {
        break missingId;
      }

      id = R.id.inspectorsFragment_farmNameSpinner;
      Spinner inspectorsFragmentFarmNameSpinner = ViewBindings.findChildViewById(rootView, id);
      if (inspectorsFragmentFarmNameSpinner == null) {
        break missingId;
      }

      id = R.id.inspectorsFragment_header;
      TextView inspectorsFragmentHeader = ViewBindings.findChildViewById(rootView, id);
      if (inspectorsFragmentHeader == null) {
        break missingId;
      }

      id = R.id.inspectorsFragment_listView;
      ListView inspectorsFragmentListView = ViewBindings.findChildViewById(rootView, id);
      if (inspectorsFragmentListView == null) {
        break missingId;
      }

      id = R.id.inspectorsFragment_nameEditText;
      EditText inspectorsFragmentNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (inspectorsFragmentNameEditText == null) {
        break missingId;
      }

      id = R.id.inspectorsFragment_topLayout;
      RelativeLayout inspectorsFragmentTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (inspectorsFragmentTopLayout == null) {
        break missingId;
      }

      // Runs only when all nine lookups succeed; the FrameLayout cast then throws
      // ClassCastException if the root has another type.
      return new FragmentInspectorsBinding((FrameLayout) rootView, inspectorsFragmentAddHdr,
          inspectorsFragmentAddImageButton, inspectorsFragmentBackButton,
          inspectorsFragmentBottomLayout, inspectorsFragmentFarmNameSpinner,
          inspectorsFragmentHeader, inspectorsFragmentListView, inspectorsFragmentNameEditText,
          inspectorsFragmentTopLayout);
    }
    // id still holds the id of the failed lookup; e.g. an absent edit text gives
    // kz.fentelio.almaz:id/inspectorsFragment_nameEditText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

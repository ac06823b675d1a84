/*
 * Binds the fragment_filter layout: inflate builds the tree, and bind finds six views by id and
 * passes them, with the root cast to RelativeLayout, to the private constructor. An absent id
 * stops bind with a NullPointerException naming the first one missing.
 */
package kz.fentelio.almaz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.fentelio.almaz.R;

/**
 * Only bind constructs instances, and the final fields are never null once one exists.
 */
public final class FragmentFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button filterFragmentBackButton;

  @NonNull
  public final LinearLayout filterFragmentBottomLayout;

  @NonNull
  public final Button filterFragmentDeleteButton;

  @NonNull
  public final TextView filterFragmentHeader;

  @NonNull
  public final ListView filterFragmentList;

  @NonNull
  public final Button filterFragmentResetButton;

  /**
   * Parameters match bind's lookup order; values are stored unchecked.
   */
  private FragmentFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull Button filterFragmentBackButton,
      @NonNull LinearLayout filterFragmentBottomLayout, @NonNull Button filterFragmentDeleteButton,
      @NonNull TextView filterFragmentHeader, @NonNull ListView filterFragmentList,
      @NonNull Button filterFragmentResetButton) {
    this.rootView = rootView;
    this.filterFragmentBackButton = filterFragmentBackButton;
    this.filterFragmentBottomLayout = filterFragmentBottomLayout;
    this.filterFragmentDeleteButton = filterFragmentDeleteButton;
    this.filterFragmentHeader = filterFragmentHeader;
    this.filterFragmentList = filterFragmentList;
    this.filterFragmentResetButton = filterFragmentResetButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays false so the inflater returns the layout root itself; parent serves only
    // for layout params.
    View root = inflater.inflate(R.layout.fragment_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A view found under an id but of another class throws ClassCastException at the assignment,
   * because findChildViewById returns a generic type.
   */
  @NonNull
  public static FragmentFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The first null lookup ends the search, so with both the back button and the list missing
      // only filterFragment_backButton is reported.
      id = R.id.filterFragment_backButton;
      Button filterFragmentBackButton = ViewBindings.findChildViewById(rootView, id);
      if (filterFragmentBackButton == null) {
        break missingId;
      }

      id = R.id.filterFragment_bottomLayout;
      LinearLayout filterFragmentBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterFragmentBottomLayout == null) {
        break missingId;
      }

      id = R.id.filterFragment_deleteButton;
      Button filterFragmentDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (filterFragmentDeleteButton == null) {
        break missingId;
      }

      id = R.id.filterFragment_header;
      TextView filterFragmentHeader = ViewBindings.findChildViewById(rootView, id);
      if (filterFragmentHeader == null) {
        break missingId;
      }

      id = R.id.filterFragment_list;
      ListView filterFragmentList = ViewBindings.findChildViewById(rootView, id);
      if (filterFragmentList == null) {
        break missingId;
      }

      id = R.id.filterFragment_resetButton;
      Button filterFragmentResetButton = ViewBindings.findChildViewById(rootView, id);
      if (filterFragmentResetButton == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after all six lookups, so a wrong root type still passes
      // every lookup first.
      return new FragmentFilterBinding((RelativeLayout) rootView, filterFragmentBackButton,
          filterFragmentBottomLayout, filterFragmentDeleteButton, filterFragmentHeader,
          filterFragmentList, filterFragmentResetButton);
    }
    // id holds the last id tried, which is the one whose lookup returned null, e.g.
    // kz.fentelio.almaz:id/filterFragment_list if the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed handles to the farm_dropdownitem_layout tree: a RelativeLayout root and five
 * TextViews. inflate creates the tree from the layout and hands it to bind. bind finds the five
 * views in order and only then builds the binding, otherwise throwing with the first missing id.
 * Every field is final and set once in the private constructor.
 */
package kz.fentelio.almaz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.fentelio.almaz.R;

public final class FarmDropdownitemLayoutBinding implements ViewBinding {
  /**
   * bind gets this by casting its argument, so the root element of the layout must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView farmDropDownDistance;

  @NonNull
  public final TextView farmDropDownId;

  @NonNull
  public final TextView farmDropDownName;

  @NonNull
  public final TextView farmDropDownOwner;

  @NonNull
  public final TextView farmDropDownTelephones;

  /**
   * All five view parameters are TextViews, so their order must match bind's call exactly, and the
   * compiler cannot catch two swapped arguments.
   */
  private FarmDropdownitemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView farmDropDownDistance, @NonNull TextView farmDropDownId,
      @NonNull TextView farmDropDownName, @NonNull TextView farmDropDownOwner,
      @NonNull TextView farmDropDownTelephones) {
    this.rootView = rootView;
    this.farmDropDownDistance = farmDropDownDistance;
    this.farmDropDownId = farmDropDownId;
    this.farmDropDownName = farmDropDownName;
    this.farmDropDownOwner = farmDropDownOwner;
    this.farmDropDownTelephones = farmDropDownTelephones;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no container supplies layout params and nothing is
   * attached.
   */
  @NonNull
  public static FarmDropdownitemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FarmDropdownitemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping the attach flag false lets parent inform the root's layout params without adding it.
    // addView below attaches instead and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.farm_dropdownitem_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FarmDropdownitemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // For example, if farmDropDown_distance and farmDropDown_id resolve but farmDropDown_name does
    // not, the break leaves id at farmDropDown_name. That name goes into the exception, and owner
    // and telephones are never looked up.
    missingId: {
      id = R.id.farmDropDown_distance;
      TextView farmDropDownDistance = ViewBindings.findChildViewById(rootView, id);
      if (farmDropDownDistance == null) {
        break missingId;
      }

      id = R.id.farmDropDown_id;
      TextView farmDropDownId = ViewBindings.findChildViewById(rootView, id);
      if (farmDropDownId == null) {
        break missingId;
      }

      id = R.id.farmDropDown_name;
      TextView farmDropDownName = ViewBindings.findChildViewById(rootView, id);
      if (farmDropDownName == null) {
        break missingId;
      }

      id = R.id.farmDropDown_owner;
      TextView farmDropDownOwner = ViewBindings.findChildViewById(rootView, id);
      if (farmDropDownOwner == null) {
        break missingId;
      }

      id = R.id.farmDropDown_telephones;
      TextView farmDropDownTelephones = ViewBindings.findChildViewById(rootView, id);
      if (farmDropDownTelephones == null) {
        break missingId;
      }

      return new FarmDropdownitemLayoutBinding((RelativeLayout) rootView, farmDropDownDistance,
          farmDropDownId, farmDropDownName, farmDropDownOwner, farmDropDownTelephones);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

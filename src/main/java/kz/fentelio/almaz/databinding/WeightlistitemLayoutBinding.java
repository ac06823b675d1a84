/*
 * Gives typed access to a weightlistitem_layout tree: a RelativeLayout root plus TextViews for the
 * row's id, tag and weight. inflate builds the tree from the layout resource and, when asked, adds
 * it to the given parent before handing it to bind. bind resolves the three ids in order and
 * either returns a populated binding or stops with an exception naming the first id it could not
 * find.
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

public final class WeightlistitemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView weightListItemId;

  @NonNull
  public final TextView weightListItemTag;

  @NonNull
  public final TextView weightListItemWeight;

  private WeightlistitemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView weightListItemId, @NonNull TextView weightListItemTag,
      @NonNull TextView weightListItemWeight) {
    this.rootView = rootView;
    this.weightListItemId = weightListItemId;
    this.weightListItemTag = weightListItemTag;
    this.weightListItemWeight = weightListItemWeight;
  }

  /**
   * Overrides ViewBinding.getRoot with a RelativeLayout return type, so callers get the concrete
   * root type without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightlistitemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightlistitemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weightlistitem_layout, parent, false);
    // Adding the view here, rather than through the inflater, keeps the value passed to bind equal
    // to the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightlistitemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.weightListItem_id;
      TextView weightListItemId = ViewBindings.findChildViewById(rootView, id);
      if (weightListItemId == null) {
        break missingId;
      }

      id = R.id.weightListItem_tag;
      TextView weightListItemTag = ViewBindings.findChildViewById(rootView, id);
      if (weightListItemTag == null) {
        break missingId;
      }

      // This is the last check; passing it means all three fields are present.
      id = R.id.weightListItem_weight;
      TextView weightListItemWeight = ViewBindings.findChildViewById(rootView, id);
      if (weightListItemWeight == null) {
        break missingId;
      }

      // The cast to RelativeLayout holds only if the layout's root element is a RelativeLayout.
      return new WeightlistitemLayoutBinding((RelativeLayout) rootView, weightListItemId,
          weightListItemTag, weightListItemWeight);
    }
    // id is whichever of the three lookups failed; for a tree missing all three it is
    // R.id.weightListItem_id, because the block stops at the first check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

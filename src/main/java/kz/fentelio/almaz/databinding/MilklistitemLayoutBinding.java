/*
 * Binds the milklistitem_layout tree: a RelativeLayout root and three TextViews, found by their
 * ids. Each inflate overload builds the tree and passes it to bind, which either returns a binding
 * with all three fields set or throws, naming the first id not found.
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

public final class MilklistitemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView milkListItemId;

  @NonNull
  public final TextView milkListItemTag;

  @NonNull
  public final TextView milkListItemVolume;

  private MilklistitemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView milkListItemId, @NonNull TextView milkListItemTag,
      @NonNull TextView milkListItemVolume) {
    this.rootView = rootView;
    this.milkListItemId = milkListItemId;
    this.milkListItemTag = milkListItemTag;
    this.milkListItemVolume = milkListItemVolume;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MilklistitemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MilklistitemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the layout's own root; the
    // attach, if asked for, follows on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.milklistitem_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MilklistitemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Checked in the order id, tag, volume; with tag and volume both absent, the error names
      // milkListItem_tag.
      id = R.id.milkListItem_id;
      TextView milkListItemId = ViewBindings.findChildViewById(rootView, id);
      if (milkListItemId == null) {
        break missingId;
      }

      id = R.id.milkListItem_tag;
      TextView milkListItemTag = ViewBindings.findChildViewById(rootView, id);
      if (milkListItemTag == null) {
        break missingId;
      }

      id = R.id.milkListItem_volume;
      TextView milkListItemVolume = ViewBindings.findChildViewById(rootView, id);
      if (milkListItemVolume == null) {
        break missingId;
      }

      // All three TextViews are non-null here; the cast needs rootView to be a RelativeLayout, or
      // it throws ClassCastException.
      return new MilklistitemLayoutBinding((RelativeLayout) rootView, milkListItemId,
          milkListItemTag, milkListItemVolume);
    }
    // Turns the failed int id back into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

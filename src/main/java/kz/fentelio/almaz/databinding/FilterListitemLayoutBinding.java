/*
 * Binds the filter_listitem_layout tree: a RelativeLayout root with a caption TextView, a CheckBox
 * and a count TextView. inflate builds the tree and passes it to bind, which looks up the three
 * views in that order. bind throws and names the first missing id rather than return an incomplete
 * binding.
 */
package kz.fentelio.almaz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.fentelio.almaz.R;

public final class FilterListitemLayoutBinding implements ViewBinding {
  /**
   * Set by casting the view given to bind, so the layout's root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView filterListItemCaption;

  @NonNull
  public final CheckBox filterListItemCheckbox;

  @NonNull
  public final TextView filterListItemCount;

  private FilterListitemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView filterListItemCaption, @NonNull CheckBox filterListItemCheckbox,
      @NonNull TextView filterListItemCount) {
    this.rootView = rootView;
    this.filterListItemCaption = filterListItemCaption;
    this.filterListItemCheckbox = filterListItemCheckbox;
    this.filterListItemCount = filterListItemCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterListitemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterListitemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params are taken from parent at inflation. The explicit addView attaches the
    // root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.filter_listitem_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterListitemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.filterListItem_caption;
      TextView filterListItemCaption = ViewBindings.findChildViewById(rootView, id);
      if (filterListItemCaption == null) {
        break missingId;
      }

      id = R.id.filterListItem_checkbox;
      // The view with this id must be a CheckBox. A plain TextView there would fail this
      // assignment with ClassCastException instead of taking the missing-view break.
      CheckBox filterListItemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (filterListItemCheckbox == null) {
        break missingId;
      }

      id = R.id.filterListItem_count;
      TextView filterListItemCount = ViewBindings.findChildViewById(rootView, id);
      if (filterListItemCount == null) {
        break missingId;
      }

      return new FilterListitemLayoutBinding((RelativeLayout) rootView, filterListItemCaption,
          filterListItemCheckbox, filterListItemCount);
    }
    // Reached only after a break, so id always holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

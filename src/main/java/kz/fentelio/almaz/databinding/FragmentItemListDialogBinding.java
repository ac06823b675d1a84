/*
 * Binds the views of the fragment_item_list_dialog layout to typed fields so callers can reach
 * them without repeated lookups. Both inflate overloads end in bind, which finds five child views
 * by id and passes them, with the LinearLayout root, to the private constructor. A binding
 * therefore exists only when every lookup has succeeded. A missing view stops bind at the first
 * failed id and raises a NullPointerException naming that resource.
 */
package kz.fentelio.almaz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.fentelio.almaz.R;

public final class FragmentItemListDialogBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the view it was given to
   * LinearLayout, so another root type throws ClassCastException after the lookups pass.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five public fields are final and set only by the private constructor. bind calls it after
   * every lookup returned non-null, so none of them holds null.
   */
  @NonNull
  public final ImageButton NewItemDialogImageButtonCancel;

  @NonNull
  public final ImageButton NewItemDialogImageButtonOk;

  @NonNull
  public final ImageButton NewItemDialogImageButtonTypeEar;

  @NonNull
  public final ImageButton NewItemDialogImageButtonTypeGlass;

  @NonNull
  public final TextView NewItemDialogTextViewTagNo;

  private FragmentItemListDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton NewItemDialogImageButtonCancel,
      @NonNull ImageButton NewItemDialogImageButtonOk,
      @NonNull ImageButton NewItemDialogImageButtonTypeEar,
      @NonNull ImageButton NewItemDialogImageButtonTypeGlass,
      @NonNull TextView NewItemDialogTextViewTagNo) {
    this.rootView = rootView;
    this.NewItemDialogImageButtonCancel = NewItemDialogImageButtonCancel;
    this.NewItemDialogImageButtonOk = NewItemDialogImageButtonOk;
    this.NewItemDialogImageButtonTypeEar = NewItemDialogImageButtonTypeEar;
    this.NewItemDialogImageButtonTypeGlass = NewItemDialogImageButtonTypeGlass;
    this.NewItemDialogTextViewTagNo = NewItemDialogTextViewTagNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching. The parent still supplies layout parameters, and
    // addView below does the attaching, so bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_item_list_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemListDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id; a missing view breaks out to report that id.
    int id;
    // Lookups run in a fixed order, so when several views are missing only the first in that order
    // is reported. For example, if both the Ok button and the TagNo text view are absent, id holds
    // NewItemDialog_ImageButton_Ok when the break fires.
    missingId: {
      id = R.id.NewItemDialog_ImageButton_Cancel;
      ImageButton NewItemDialogImageButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (NewItemDialogImageButtonCancel == null) {
        break missingId;
      }

      id = R.id.NewItemDialog_ImageButton_Ok;
      ImageButton NewItemDialogImageButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (NewItemDialogImageButtonOk == null) {
        break missingId;
      }

      id = R.id.NewItemDialog_ImageButton_TypeEar;
      ImageButton NewItemDialogImageButtonTypeEar = ViewBindings.findChildViewById(rootView, id);
      if (NewItemDialogImageButtonTypeEar == null) {
        break missingId;
      }

      id = R.id.NewItemDialog_ImageButton_TypeGlass;
      ImageButton NewItemDialogImageButtonTypeGlass = ViewBindings.findChildViewById(rootView, id);
      if (NewItemDialogImageButtonTypeGlass == null) {
        break missingId;
      }

      id = R.id.NewItemDialog_TextView_TagNo;
      TextView NewItemDialogTextViewTagNo = ViewBindings.findChildViewById(rootView, id);
      if (NewItemDialogTextViewTagNo == null) {
        break missingId;
      }

      return new FragmentItemListDialogBinding((LinearLayout) rootView,
          NewItemDialogImageButtonCancel, NewItemDialogImageButtonOk,
          NewItemDialogImageButtonTypeEar, NewItemDialogImageButtonTypeGlass,
          NewItemDialogTextViewTagNo);
    }
    // Reached only through a break, with id still set to the failing lookup. getResourceName turns
    // it into a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

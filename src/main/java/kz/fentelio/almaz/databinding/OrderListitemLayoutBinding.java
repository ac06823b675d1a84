/*
 * Binds the order_listitem_layout tree: a RelativeLayout root, four TextViews and two ImageViews,
 * found by their ids. Each inflate overload builds the tree and hands it to bind, which checks the
 * six ids in a fixed order. bind either returns a binding with every field set or throws a
 * NullPointerException naming the first id that is missing.
 */
package kz.fentelio.almaz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.fentelio.almaz.R;

/**
 * There are no setters and each view reference is final, so new content goes into these views
 * rather than replacing them.
 */
public final class OrderListitemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView orderListItemClientTextview;

  @NonNull
  public final ImageView orderListItemDoneImageView;

  @NonNull
  public final TextView orderListItemDuedateTextview;

  @NonNull
  public final TextView orderListItemIdTextview;

  @NonNull
  public final ImageView orderListItemOperationImageView;

  @NonNull
  public final TextView orderListItemTagTextview;

  /**
   * Private and called only from bind, so every argument has already passed a null check; the six
   * views must be given in the order of the fields.
   */
  private OrderListitemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView orderListItemClientTextview,
      @NonNull ImageView orderListItemDoneImageView,
      @NonNull TextView orderListItemDuedateTextview, @NonNull TextView orderListItemIdTextview,
      @NonNull ImageView orderListItemOperationImageView,
      @NonNull TextView orderListItemTagTextview) {
    this.rootView = rootView;
    this.orderListItemClientTextview = orderListItemClientTextview;
    this.orderListItemDoneImageView = orderListItemDoneImageView;
    this.orderListItemDuedateTextview = orderListItemDuedateTextview;
    this.orderListItemIdTextview = orderListItemIdTextview;
    this.orderListItemOperationImageView = orderListItemOperationImageView;
    this.orderListItemTagTextview = orderListItemTagTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderListitemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderListitemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout parameters but is never attached by the inflater; the addView below does
    // the attaching, and calling with attachToParent true and a null parent fails there.
    View root = inflater.inflate(R.layout.order_listitem_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderListitemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The six lookups run in field order, so with the client text view and the tag text view
      // both absent, only orderListItem_clientTextview is named. Each result is assigned to its
      // declared type, so a view of another class under an id throws ClassCastException rather
      // than breaking out of the block.
      id = R.id.orderListItem_clientTextview;
      TextView orderListItemClientTextview = ViewBindings.findChildViewById(rootView, id);
      if (orderListItemClientTextview == null) {
        break missingId;
      }

      id = R.id.orderListItem_doneImageView;
      ImageView orderListItemDoneImageView = ViewBindings.findChildViewById(rootView, id);
      if (orderListItemDoneImageView == null) {
        break missingId;
      }

      id = R.id.orderListItem_duedateTextview;
      TextView orderListItemDuedateTextview = ViewBindings.findChildViewById(rootView, id);
      if (orderListItemDuedateTextview == null) {
        break missingId;
      }

      id = R.id.orderListItem_idTextview;
      TextView orderListItemIdTextview = ViewBindings.findChildViewById(rootView, id);
      if (orderListItemIdTextview == null) {
        break missingId;
      }

      id = R.id.orderListItem_operationImageView;
      ImageView orderListItemOperationImageView = ViewBindings.findChildViewById(rootView, id);
      if (orderListItemOperationImageView == null) {
        break missingId;
      }

      id = R.id.orderListItem_tagTextview;
      TextView orderListItemTagTextview = ViewBindings.findChildViewById(rootView, id);
      if (orderListItemTagTextview == null) {
        break missingId;
      }

      // Reached only when all six views are found; a root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      return new OrderListitemLayoutBinding((RelativeLayout) rootView,
          orderListItemClientTextview, orderListItemDoneImageView,
          orderListItemDuedateTextview, orderListItemIdTextview,
          orderListItemOperationImageView, orderListItemTagTextview);
    }
    // Gives the name of the failed id in package:type/entry form, for example
    // kz.fentelio.almaz:id/orderListItem_tagTextview.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never see a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the assetlistitem_layout tree: a RelativeLayout root with fifteen required children,
 * namely six ImageViews, eight TextViews and one TableLayout. inflate builds the tree from the
 * layout resource and passes its root to bind, which can also be given a tree inflated elsewhere.
 * bind looks up the children in the alphabetical order of their id names and creates the binding
 * only after all fifteen are found. The first absent view ends the search and is named in the
 * thrown exception. The private constructor takes the views in that same order and stores them in
 * final fields.
 */
package kz.fentelio.almaz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.fentelio.almaz.R;

public final class AssetlistitemLayoutBinding implements ViewBinding {
  /**
   * bind sets this by casting the root passed to it, so the layout's root element must be a
   * RelativeLayout or binding fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView assetListItemDeathImg;

  @NonNull
  public final TextView assetListItemFarm;

  @NonNull
  public final TextView assetListItemId;

  @NonNull
  public final ImageView assetListItemImage;

  @NonNull
  public final TableLayout assetListItemImgTable;

  @NonNull
  public final TextView assetListItemInventoryno;

  @NonNull
  public final ImageView assetListItemKillIcon;

  @NonNull
  public final ImageView assetListItemMoveIcon;

  @NonNull
  public final TextView assetListItemNickname;

  @NonNull
  public final TextView assetListItemOwner;

  @NonNull
  public final TextView assetListItemPassportno;

  @NonNull
  public final ImageView assetListItemSellIcon;

  @NonNull
  public final TextView assetListItemTag;

  @NonNull
  public final ImageView assetListItemVisitIcon;

  @NonNull
  public final TextView assetListItemWeight;

  /**
   * Parameter order matches the lookup order in bind. Since many parameters share a type, swapping
   * two arguments of the same type would still compile and bind the wrong views.
   */
  private AssetlistitemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView assetListItemDeathImg, @NonNull TextView assetListItemFarm,
      @NonNull TextView assetListItemId, @NonNull ImageView assetListItemImage,
      @NonNull TableLayout assetListItemImgTable, @NonNull TextView assetListItemInventoryno,
      @NonNull ImageView assetListItemKillIcon, @NonNull ImageView assetListItemMoveIcon,
      @NonNull TextView assetListItemNickname, @NonNull TextView assetListItemOwner,
      @NonNull TextView assetListItemPassportno, @NonNull ImageView assetListItemSellIcon,
      @NonNull TextView assetListItemTag, @NonNull ImageView assetListItemVisitIcon,
      @NonNull TextView assetListItemWeight) {
    this.rootView = rootView;
    this.assetListItemDeathImg = assetListItemDeathImg;
    this.assetListItemFarm = assetListItemFarm;
    this.assetListItemId = assetListItemId;
    this.assetListItemImage = assetListItemImage;
    this.assetListItemImgTable = assetListItemImgTable;
    this.assetListItemInventoryno = assetListItemInventoryno;
    this.assetListItemKillIcon = assetListItemKillIcon;
    this.assetListItemMoveIcon = assetListItemMoveIcon;
    this.assetListItemNickname = assetListItemNickname;
    this.assetListItemOwner = assetListItemOwner;
    this.assetListItemPassportno = assetListItemPassportno;
    this.assetListItemSellIcon = assetListItemSellIcon;
    this.assetListItemTag = assetListItemTag;
    this.assetListItemVisitIcon = assetListItemVisitIcon;
    this.assetListItemWeight = assetListItemWeight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root carries no layout params from a
   * container.
   */
  @NonNull
  public static AssetlistitemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetlistitemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the inflater only borrows parent for layout params. The addView
    // below does the attaching itself and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.assetlistitem_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetlistitemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // All locals are scoped to this block, so a failed bind leaves nothing half-built, and a break
    // skips the return and reaches the throw with id set to the missing view. For example, if
    // deathImg through imgTable are found but assetListItem_inventoryno is absent, the message
    // names inventoryno and the remaining nine ids are never looked up.
    missingId: {
      id = R.id.assetListItem_deathImg;
      // findChildViewById returns whatever type the receiving variable declares. If the view with
      // this id is not an ImageView, the assignment throws ClassCastException rather than taking
      // the missing-view path.
      ImageView assetListItemDeathImg = ViewBindings.findChildViewById(rootView, id);
      if (assetListItemDeathImg == null) {
        break missingId;
      }

      id = R.id.assetListItem_farm;
      TextView assetListItemFarm = ViewBindings.findChildViewById(rootView, id);
      if (assetListItemFarm == null) {
        break missingId;
      }

      id = R.id.assetListItem_id;
      TextView assetListItemId = ViewBindings.findChildViewById(rootView, id);
      if (assetListItemId == null) {
        break missingId;
      }

      id = R.id.assetListItem_image;
      ImageView assetListItemImage = ViewBindings.findChildViewById(rootView, id);
      if (assetListItemImage == null) {
        break missingId;
      }

      id = R.id.assetListItem_imgTable;
      TableLayout assetListItemImgTable = ViewBindings.findChildViewById(rootView, id);
      if (assetListItemImgTable == null) {
        break missingId;
      }

      id = R.id.assetListItem_inventoryno;
      TextView assetListItemInventoryno = ViewBindings.findChildViewById(rootView, id);
      if (assetListItemInventoryno == null) {
        break missingId;
      }

      id = R.id.assetListItem_killIcon;
      ImageView assetListItemKillIcon = ViewBindings.findChildViewById(rootView, id);
      if (assetListItemKillIcon == null) {
        break missingId;
      }

      id = R.id.assetListItem_moveIcon;
      ImageView assetListItemMoveIcon = ViewBindings.findChildViewById(rootView, id);
      if (assetListItemMoveIcon == null) {
        break missingId;
      }

      id = R.id.assetListItem_nickname;
      TextView assetListItemNickname = ViewBindings.findChildViewById(rootView, id);
      if (assetListItemNickname == null) {
        break missingId;
      }

      id = R.id.assetListItem_owner;
      TextView assetListItemOwner = ViewBindings.findChildViewById(rootView, id);
      if (assetListItemOwner == null) {
        break missingId;
      }

      id = R.id.assetListItem_passportno;
      TextView assetListItemPassportno = ViewBindings.findChildViewById(rootView, id);
      if (assetListItemPassportno == null) {
        break missingId;
      }

      id = R.id.assetListItem_sellIcon;
      ImageView assetListItemSellIcon = ViewBindings.findChildViewById(rootView, id);
      if (assetListItemSellIcon == null) {
        break missingId;
      }

      id = R.id.assetListItem_tag;
      TextView assetListItemTag = ViewBindings.findChildViewById(rootView, id);
      if (assetListItemTag == null) {
        break missingId;
      }

      id = R.id.assetListItem_visitIcon;
      ImageView assetListItemVisitIcon = ViewBindings.findChildViewById(rootView, id);
      if (assetListItemVisitIcon == null) {
        break missingId;
      }

      id = R.id.assetListItem_weight;
      TextView assetListItemWeight = ViewBindings.findChildViewById(rootView, id);
      if (assetListItemWeight == null) {
        break missingId;
      }

      return new AssetlistitemLayoutBinding((RelativeLayout) rootView, assetListItemDeathImg,
          assetListItemFarm, assetListItemId, assetListItemImage, assetListItemImgTable,
          assetListItemInventoryno, assetListItemKillIcon, assetListItemMoveIcon,
          assetListItemNickname, assetListItemOwner, assetListItemPassportno, assetListItemSellIcon,
          assetListItemTag, assetListItemVisitIcon, assetListItemWeight);
    }
    // The name comes from the id's resource entry in package:type/entry form, so the message
    // pinpoints the layout child to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

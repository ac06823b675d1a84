/*
 * Wraps the orders-list layout's view tree in one object whose public final fields hold each
 * required child, so calling code reaches views without repeated lookups. Both inflate overloads
 * end in bind, which resolves seventeen child ids beneath the root and only then calls the private
 * constructor, so no instance exists with a field left unset. A child that cannot be found stops
 * bind with a NullPointerException naming that id, and a root that is not a RelativeLayout fails
 * at the cast. The class keeps no state beyond these view references.
 */
package kz.fentelio.almaz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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
 * Implementing ViewBinding lets code that handles bindings in general ask for the root view
 * through getRoot without knowing this class.
 */
public final class FragmentOrdersListBinding implements ViewBinding {
/**
 * Kept private so the root is reached only through getRoot, while the children are public final
 * fields that are assigned once in the constructor.
 */
private final @NonNull RelativeLayout rootView;

public final @NonNull Button ordersListFragmentBackButton;

public final @NonNull LinearLayout ordersListFragmentBottomLayout;

public final @NonNull TextView ordersListFragmentClientFilterTextView;

public final @NonNull ImageView ordersListFragmentClientImageView;

public final @NonNull TextView ordersListFragmentFarmFilterTextView;

public final @NonNull ImageView ordersListFragmentFarmImageView;

public final @NonNull ImageButton ordersListFragmentFilterImageButton;

public final @NonNull TextView ordersListFragmentKillFilterTextView;

public final @NonNull ImageView ordersListFragmentKillImageView;

public final @NonNull TextView ordersListFragmentMoveFilterTextView;

public final @NonNull ImageView ordersListFragmentMoveImageView;

public final @NonNull ListView ordersListFragmentOrdersListView;

public final @NonNull TextView ordersListFragmentOtherFilterTextView;

public final @NonNull ImageView ordersListFragmentOtherImageView;

/**
 * A RelativeLayout like the root, but a distinct view: bind finds it by its own id beneath the
 * root, and the root itself is never searched.
 */
public final @NonNull RelativeLayout ordersListFragmentTopLayout;

public final @NonNull TextView ordersListFragmentVisitFilterTextView;

public final @NonNull ImageView ordersListFragmentVisitImageView;

/**
 * Private, so bind is the only way to create an instance; bind has already rejected null for every
 * argument, and the constructor just stores the references without checks of its own.
 */
private FragmentOrdersListBinding(@NonNull RelativeLayout rootView, @NonNull Button ordersListFragmentBackButton,
    @NonNull LinearLayout ordersListFragmentBottomLayout,
    @NonNull TextView ordersListFragmentClientFilterTextView,
    @NonNull ImageView ordersListFragmentClientImageView,
    @NonNull TextView ordersListFragmentFarmFilterTextView,
    @NonNull ImageView ordersListFragmentFarmImageView,
    @NonNull ImageButton ordersListFragmentFilterImageButton,
    @NonNull TextView ordersListFragmentKillFilterTextView,
    @NonNull ImageView ordersListFragmentKillImageView,
    @NonNull TextView ordersListFragmentMoveFilterTextView,
    @NonNull ImageView ordersListFragmentMoveImageView,
    @NonNull ListView ordersListFragmentOrdersListView,
    @NonNull TextView ordersListFragmentOtherFilterTextView,
    @NonNull ImageView ordersListFragmentOtherImageView,
    @NonNull RelativeLayout ordersListFragmentTopLayout,
    @NonNull TextView ordersListFragmentVisitFilterTextView,
    @NonNull ImageView ordersListFragmentVisitImageView) {
  this.rootView = rootView;
  this.ordersListFragmentBackButton = ordersListFragmentBackButton;
  this.ordersListFragmentBottomLayout = ordersListFragmentBottomLayout;
  this.ordersListFragmentClientFilterTextView = ordersListFragmentClientFilterTextView;
  this.ordersListFragmentClientImageView = ordersListFragmentClientImageView;
  this.ordersListFragmentFarmFilterTextView = ordersListFragmentFarmFilterTextView;
  this.ordersListFragmentFarmImageView = ordersListFragmentFarmImageView;
  this.ordersListFragmentFilterImageButton = ordersListFragmentFilterImageButton;
  this.ordersListFragmentKillFilterTextView = ordersListFragmentKillFilterTextView;
  this.ordersListFragmentKillImageView = ordersListFragmentKillImageView;
  this.ordersListFragmentMoveFilterTextView = ordersListFragmentMoveFilterTextView;
  this.ordersListFragmentMoveImageView = ordersListFragmentMoveImageView;
  this.ordersListFragmentOrdersListView = ordersListFragmentOrdersListView;
  this.ordersListFragmentOtherFilterTextView = ordersListFragmentOtherFilterTextView;
  this.ordersListFragmentOtherImageView = ordersListFragmentOtherImageView;
  this.ordersListFragmentTopLayout = ordersListFragmentTopLayout;
  this.ordersListFragmentVisitFilterTextView = ordersListFragmentVisitFilterTextView;
  this.ordersListFragmentVisitImageView = ordersListFragmentVisitImageView;
}

/**
 * The return type is narrowed from View to RelativeLayout, matching the cast in bind, so callers
 * need no cast of their own.
 */
@Override
public @NonNull RelativeLayout getRoot() {
  return rootView;
}

/**
 * No parent is given, so the inflated root gets no layout params from a parent and is left
 * detached for the caller to place.
 */
public static @NonNull FragmentOrdersListBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

/**
 * When attachToParent is true, parent must be non-null, because addView is called on it.
 */
public static @NonNull FragmentOrdersListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
    boolean attachToParent) {
  // Inflating with attach set to false returns the layout's own root rather than parent, and bind
  // needs that root; a non-null parent still lets the inflater build layout params for it.
  View root = inflater.inflate(R.layout.fragment_orders_list, parent, false);
  // Attaching after inflation keeps those params and adds the root as parent's last child.
  if (attachToParent) {
    parent.addView(root);
  }
  // Returns whatever bind builds, so any lookup failure propagates to the caller of inflate.
  return bind(root);
}

/**
 * Also usable on a tree inflated elsewhere; rootView must be a RelativeLayout with all seventeen
 * ids somewhere beneath it.
 */
public static @NonNull FragmentOrdersListBinding bind(@NonNull View rootView) {
  // Looks up every required child view; the first missing one leaves the block with its id.
  int id;
  // The only successful exit is the return inside this block; each failed check breaks out to the
  // throw below, and id is declared outside the block so the throw can still read the last id that
  // was tried.
  missingId: {
    // Lookups run in field-name order, so when several views are missing only the first one is
    // reported: with both backButton and topLayout absent, the message names backButton.
    id = R.id.ordersListFragment_backButton;
    // The result type is inferred from the variable, so a view of another class under this id ends
    // in a ClassCastException here rather than a null.
    Button ordersListFragmentBackButton = ViewBindings.findChildViewById(rootView, id);
    if (ordersListFragmentBackButton == null) {
      break missingId;
    }

    id = R.id.ordersListFragment_bottomLayout;
    LinearLayout ordersListFragmentBottomLayout = ViewBindings.findChildViewById(rootView, id);
    if (ordersListFragmentBottomLayout == null) {
      break missingId;
    }

    id = R.id.ordersListFragment_clientFilterTextView;
    TextView ordersListFragmentClientFilterTextView = ViewBindings.findChildViewById(rootView, id);
    if (ordersListFragmentClientFilterTextView == null) {
      break missingId;
    }

    id = R.id.ordersListFragment_clientImageView;
    ImageView ordersListFragmentClientImageView = ViewBindings.findChildViewById(rootView, id);
    if (ordersListFragmentClientImageView == null) {
      break missingId;
    }

    id = R.id.ordersListFragment_farmFilterTextView;
    TextView ordersListFragmentFarmFilterTextView = ViewBindings.findChildViewById(rootView, id);
    if (ordersListFragmentFarmFilterTextView == null) {
      break missingId;
    }

    id = R.id.ordersListFragment_farmImageView;
    ImageView ordersListFragmentFarmImageView = ViewBindings.findChildViewById(rootView, id);
    if (ordersListFragmentFarmImageView == null) {
      break missingId;
    }

    id = R.id.ordersListFragment_filterImageButton;
    ImageButton ordersListFragmentFilterImageButton = ViewBindings.findChildViewById(rootView, id);
    if (ordersListFragmentFilterImageButton == null) {
      break missingId;
    }

    id = R.id.ordersListFragment_killFilterTextView;
    TextView ordersListFragmentKillFilterTextView = ViewBindings.findChildViewById(rootView, id);
    if (ordersListFragmentKillFilterTextView == null) {
      break missingId;
    }

    id = R.id.ordersListFragment_killImageView;
    ImageView ordersListFragmentKillImageView = ViewBindings.findChildViewById(rootView, id);
    if (ordersListFragmentKillImageView == null) {
      break missingId;
    }

    id = R.id.ordersListFragment_moveFilterTextView;
    TextView ordersListFragmentMoveFilterTextView = ViewBindings.findChildViewById(rootView, id);
    if (ordersListFragmentMoveFilterTextView == null) {
      break missingId;
    }

    id = R.id.ordersListFragment_moveImageView;
    ImageView ordersListFragmentMoveImageView = ViewBindings.findChildViewById(rootView, id);
    if (ordersListFragmentMoveImageView == null) {
      break missingId;
    }

    id = R.id.ordersListFragment_ordersListView;
    ListView ordersListFragmentOrdersListView = ViewBindings.findChildViewById(rootView, id);
    if (ordersListFragmentOrdersListView == null) {
      break missingId;
    }

    id = R.id.ordersListFragment_otherFilterTextView;
    TextView ordersListFragmentOtherFilterTextView = ViewBindings.findChildViewById(rootView, id);
    if (ordersListFragmentOtherFilterTextView == null) {
      break missingId;
    }

    id = R.id.ordersListFragment_otherImageView;
    ImageView ordersListFragmentOtherImageView = ViewBindings.findChildViewById(rootView, id);
    if (ordersListFragmentOtherImageView == null) {
      break missingId;
    }

    id = R.id.ordersListFragment_topLayout;
    RelativeLayout ordersListFragmentTopLayout = ViewBindings.findChildViewById(rootView, id);
    if (ordersListFragmentTopLayout == null) {
      break missingId;
    }

    id = R.id.ordersListFragment_visitFilterTextView;
    TextView ordersListFragmentVisitFilterTextView = ViewBindings.findChildViewById(rootView, id);
    if (ordersListFragmentVisitFilterTextView == null) {
      break missingId;
    }

    id = R.id.ordersListFragment_visitImageView;
    ImageView ordersListFragmentVisitImageView = ViewBindings.findChildViewById(rootView, id);
    if (ordersListFragmentVisitImageView == null) {
      break missingId;
    }

    // The cast is the only check on the root's type; a root of another class throws
    // ClassCastException here, after every lookup has succeeded.
    return new FragmentOrdersListBinding((RelativeLayout) rootView, ordersListFragmentBackButton,
        ordersListFragmentBottomLayout, ordersListFragmentClientFilterTextView,
        ordersListFragmentClientImageView, ordersListFragmentFarmFilterTextView,
        ordersListFragmentFarmImageView, ordersListFragmentFilterImageButton,
        ordersListFragmentKillFilterTextView, ordersListFragmentKillImageView,
        ordersListFragmentMoveFilterTextView, ordersListFragmentMoveImageView,
        ordersListFragmentOrdersListView, ordersListFragmentOtherFilterTextView,
        ordersListFragmentOtherImageView, ordersListFragmentTopLayout,
        ordersListFragmentVisitFilterTextView, ordersListFragmentVisitImageView);
  }
  // Reached only through a break; getResourceName turns the int id into its full name, for example
  // kz.fentelio.almaz:id/ordersListFragment_backButton.
  String missingId = rootView.getResources().getResourceName(id);
  // concat adds that name to the fixed prefix, so the message says which view is missing.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}

/*
 * Binds the scan layout, whose root is a FrameLayout, to twelve typed child references: a
 * ListView, a Button, two layouts and eight TextViews. Either inflate overload ends in bind, which
 * looks up each id beneath the root in a fixed order and constructs the object only once all
 * twelve are found. The first id that finds nothing is turned into its resource name and thrown as
 * a NullPointerException. A root that is not a FrameLayout throws ClassCastException at
 * construction.
 */
package kz.fentelio.almaz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.fentelio.almaz.R;

public final class FragmentScanBinding implements ViewBinding {
/**
 * Typed as FrameLayout to match the cast in bind, and getRoot returns it with that type.
 */
private final @NonNull FrameLayout rootView;

public final @NonNull LinearLayout scanFragmentBottomButtonsLayout;

public final @NonNull Button scanFragmentButtonBack;

public final @NonNull TextView scanFragmentDateTimeTextView;

public final @NonNull TextView scanFragmentFarmTextView;

public final @NonNull TextView scanFragmentInspetorTextView;

public final @NonNull TextView scanFragmentLogTextView;

/**
 * The two header and two value fields are four separate views, and bind checks each of them on its
 * own.
 */
public final @NonNull TextView scanFragmentStatHeader1TextView;

public final @NonNull TextView scanFragmentStatHeader2TextView;

public final @NonNull TextView scanFragmentStatValue1TextView;

public final @NonNull TextView scanFragmentStatValue2TextView;

public final @NonNull ListView scanFragmentTagsListView;

public final @NonNull RelativeLayout scanFragmentTopStatisticsLayout;

/**
 * Called only from bind, with arguments in field order after every one has been checked for null.
 */
private FragmentScanBinding(@NonNull FrameLayout rootView,
    @NonNull LinearLayout scanFragmentBottomButtonsLayout, @NonNull Button scanFragmentButtonBack,
    @NonNull TextView scanFragmentDateTimeTextView, @NonNull TextView scanFragmentFarmTextView,
    @NonNull TextView scanFragmentInspetorTextView, @NonNull TextView scanFragmentLogTextView,
    @NonNull TextView scanFragmentStatHeader1TextView,
    @NonNull TextView scanFragmentStatHeader2TextView,
    @NonNull TextView scanFragmentStatValue1TextView,
    @NonNull TextView scanFragmentStatValue2TextView, @NonNull ListView scanFragmentTagsListView,
    @NonNull RelativeLayout scanFragmentTopStatisticsLayout) {
  this.rootView = rootView;
  this.scanFragmentBottomButtonsLayout = scanFragmentBottomButtonsLayout;
  this.scanFragmentButtonBack = scanFragmentButtonBack;
  this.scanFragmentDateTimeTextView = scanFragmentDateTimeTextView;
  this.scanFragmentFarmTextView = scanFragmentFarmTextView;
  this.scanFragmentInspetorTextView = scanFragmentInspetorTextView;
  this.scanFragmentLogTextView = scanFragmentLogTextView;
  this.scanFragmentStatHeader1TextView = scanFragmentStatHeader1TextView;
  this.scanFragmentStatHeader2TextView = scanFragmentStatHeader2TextView;
  this.scanFragmentStatValue1TextView = scanFragmentStatValue1TextView;
  this.scanFragmentStatValue2TextView = scanFragmentStatValue2TextView;
  this.scanFragmentTagsListView = scanFragmentTagsListView;
  this.scanFragmentTopStatisticsLayout = scanFragmentTopStatisticsLayout;
}

@Override
public @NonNull FrameLayout getRoot() {
  return rootView;
}

/**
 * With a null parent the root is inflated detached and gets no parent layout params.
 */
public static @NonNull FragmentScanBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

public static @NonNull FragmentScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
    boolean attachToParent) {
  // Attach is false so the returned view is the layout root rather than parent; parent only shapes
  // the root's layout params here.
  View root = inflater.inflate(R.layout.fragment_scan, parent, false);
  // parent must be non-null when attachToParent is true, since addView is called on it.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

/**
 * rootView must hold all twelve ids beneath it; rootView itself is not searched, so an id set on
 * the root counts as missing.
 */
public static @NonNull FragmentScanBinding bind(@NonNull View rootView) {
  // Looks up every required child view; the first missing one leaves the block with its id.
  int id;
  missingId: {
    // Checked in field order: if only TagsListView and LogTextView were absent, LogTextView would
    // be reported because it comes first.
    id = R.id.scanFragment_BottomButtonsLayout;
    // The assignment fixes the expected class, so a view of another type under this id throws
    // ClassCastException instead of giving null.
    LinearLayout scanFragmentBottomButtonsLayout = ViewBindings.findChildViewById(rootView, id);
    if (scanFragmentBottomButtonsLayout == null) {
      break missingId;
    }

    id = R.id.scanFragment_Button_Back;
    Button scanFragmentButtonBack = ViewBindings.findChildViewById(rootView, id);
    if (scanFragmentButtonBack == null) {
      break missingId;
    }

    id = R.id.scanFragment_DateTimeTextView;
    TextView scanFragmentDateTimeTextView = ViewBindings.findChildViewById(rootView, id);
    if (scanFragmentDateTimeTextView == null) {
      break missingId;
    }

    id = R.id.scanFragment_FarmTextView;
    TextView scanFragmentFarmTextView = ViewBindings.findChildViewById(rootView, id);
    if (scanFragmentFarmTextView == null) {
      break missingId;
    }

    id = R.id.scanFragment_InspetorTextView;
    TextView scanFragmentInspetorTextView = ViewBindings.findChildViewById(rootView, id);
    if (scanFragmentInspetorTextView == null) {
      break missingId;
    }

    id = R.id.scanFragment_LogTextView;
    TextView scanFragmentLogTextView = ViewBindings.findChildViewById(rootView, id);
    if (scanFragmentLogTextView == null) {
      break missingId;
    }

    id = R.id.scanFragment_StatHeader1TextView;
    TextView scanFragmentStatHeader1TextView = ViewBindings.findChildViewById(rootView, id);
    if (scanFragmentStatHeader1TextView == null) {
      break missingId;
    }

    id = R.id.scanFragment_StatHeader2TextView;
    TextView scanFragmentStatHeader2TextView = ViewBindings.findChildViewById(rootView, id);
    if (scanFragmentStatHeader2TextView == null) {
      break missingId;
    }

    id = R.id.scanFragment_StatValue1TextView;
    TextView scanFragmentStatValue1TextView = ViewBindings.findChildViewById(rootView, id);
    if (scanFragmentStatValue1TextView == null) {
      break missingId;
    }

    id = R.id.scanFragment_StatValue2TextView;
    TextView scanFragmentStatValue2TextView = ViewBindings.findChildViewById(rootView, id);
    if (scanFragmentStatValue2TextView == null) {
      break missingId;
    }

    id = R.id.scanFragment_TagsListView;
    ListView scanFragmentTagsListView = ViewBindings.findChildViewById(rootView, id);
    if (scanFragmentTagsListView == null) {
      break missingId;
    }

    id = R.id.scanFragment_TopStatisticsLayout;
    RelativeLayout scanFragmentTopStatisticsLayout = ViewBindings.findChildViewById(rootView, id);
    if (scanFragmentTopStatisticsLayout == null) {
      break missingId;
    }

    // Reached only after all twelve lookups succeed; the cast is the only point where the root's
    // type is checked.
    return new FragmentScanBinding((FrameLayout) rootView, scanFragmentBottomButtonsLayout,
        scanFragmentButtonBack, scanFragmentDateTimeTextView, scanFragmentFarmTextView,
        scanFragmentInspetorTextView, scanFragmentLogTextView, scanFragmentStatHeader1TextView,
        scanFragmentStatHeader2TextView, scanFragmentStatValue1TextView,
        scanFragmentStatValue2TextView, scanFragmentTagsListView, scanFragmentTopStatisticsLayout);
  }
  // A missing log view, for example, would be reported as
  // kz.fentelio.almaz:id/scanFragment_LogTextView.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}

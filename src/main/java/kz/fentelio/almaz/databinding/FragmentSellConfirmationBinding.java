/*
 * Binds the sell-confirmation layout: a RelativeLayout root holding three Buttons, a LinearLayout,
 * two TextViews, an EditText and a TableLayout, each kept as a public final field. The inflate
 * overloads inflate the layout detached, attach it to the parent on request, and pass the root to
 * bind. bind builds the object only after all eight children are found beneath the root. The first
 * missing child raises a NullPointerException with its resource name.
 */
package kz.fentelio.almaz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.fentelio.almaz.R;

public final class FragmentSellConfirmationBinding implements ViewBinding {
private final @NonNull RelativeLayout rootView;

public final @NonNull Button sellConfirmationFragmentBackButton;

public final @NonNull LinearLayout sellConfirmationFragmentBottomButtonsLayout;

public final @NonNull Button sellConfirmationFragmentCancelButton;

public final @NonNull TextView sellConfirmationFragmentInfoTextView;

public final @NonNull TextView sellConfirmationFragmentOwnerContactTextView;

/**
 * The binding only holds this reference; it never reads or checks the text entered in it.
 */
public final @NonNull EditText sellConfirmationFragmentPriceEditText;

public final @NonNull Button sellConfirmationFragmentSaveButton;

/**
 * Only the table's own id is looked up, so any rows inside it are reached through this field.
 */
public final @NonNull TableLayout sellConfirmationFragmentTable;

/**
 * Private, so instances come only from bind, after all eight arguments are known to be non-null.
 */
private FragmentSellConfirmationBinding(@NonNull RelativeLayout rootView,
    @NonNull Button sellConfirmationFragmentBackButton,
    @NonNull LinearLayout sellConfirmationFragmentBottomButtonsLayout,
    @NonNull Button sellConfirmationFragmentCancelButton,
    @NonNull TextView sellConfirmationFragmentInfoTextView,
    @NonNull TextView sellConfirmationFragmentOwnerContactTextView,
    @NonNull EditText sellConfirmationFragmentPriceEditText,
    @NonNull Button sellConfirmationFragmentSaveButton,
    @NonNull TableLayout sellConfirmationFragmentTable) {
  this.rootView = rootView;
  this.sellConfirmationFragmentBackButton = sellConfirmationFragmentBackButton;
  this.sellConfirmationFragmentBottomButtonsLayout = sellConfirmationFragmentBottomButtonsLayout;
  this.sellConfirmationFragmentCancelButton = sellConfirmationFragmentCancelButton;
  this.sellConfirmationFragmentInfoTextView = sellConfirmationFragmentInfoTextView;
  this.sellConfirmationFragmentOwnerContactTextView = sellConfirmationFragmentOwnerContactTextView;
  this.sellConfirmationFragmentPriceEditText = sellConfirmationFragmentPriceEditText;
  this.sellConfirmationFragmentSaveButton = sellConfirmationFragmentSaveButton;
  this.sellConfirmationFragmentTable = sellConfirmationFragmentTable;
}

@Override
public @NonNull RelativeLayout getRoot() {
  return rootView;
}

public static @NonNull FragmentSellConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
  // Passes no parent and attach false, so the root comes back detached.
  return inflate(inflater, null, false);
}

public static @NonNull FragmentSellConfirmationBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Attach is false so this returns the layout root that bind expects; a given parent only
  // supplies layout params.
  View root = inflater.inflate(R.layout.fragment_sell_confirmation, parent, false);
  // Requires a non-null parent when attachToParent is true.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

/**
 * rootView must be a RelativeLayout with all eight ids beneath it; the root itself is not
 * searched.
 */
public static @NonNull FragmentSellConfirmationBinding bind(@NonNull View rootView) {
  // Looks up every required child view; the first missing one leaves the block with its id.
  int id;
  missingId: {
    // Checked in field order: with both the back and save buttons missing, the message names the
    // back button.
    id = R.id.sellConfirmationFragment_backButton;
    Button sellConfirmationFragmentBackButton = ViewBindings.findChildViewById(rootView, id);
    if (sellConfirmationFragmentBackButton == null) {
      break missingId;
    }

    id = R.id.sellConfirmationFragment_bottomButtonsLayout;
    LinearLayout sellConfirmationFragmentBottomButtonsLayout = ViewBindings.findChildViewById(rootView, id);
    if (sellConfirmationFragmentBottomButtonsLayout == null) {
      break missingId;
    }

    id = R.id.sellConfirmationFragment_cancelButton;
    Button sellConfirmationFragmentCancelButton = ViewBindings.findChildViewById(rootView, id);
    if (sellConfirmationFragmentCancelButton == null) {
      break missingId;
    }

    id = R.id.sellConfirmationFragment_infoTextView;
    TextView sellConfirmationFragmentInfoTextView = ViewBindings.findChildViewById(rootView, id);
    if (sellConfirmationFragmentInfoTextView == null) {
      break missingId;
    }

    id = R.id.sellConfirmationFragment_ownerContactTextView;
    TextView sellConfirmationFragmentOwnerContactTextView = ViewBindings.findChildViewById(rootView, id);
    if (sellConfirmationFragmentOwnerContactTextView == null) {
      break missingId;
    }

    id = R.id.sellConfirmationFragment_priceEditText;
    // This must be an EditText; a plain TextView with this id would fail the implicit cast and
    // throw ClassCastException rather than give null.
    EditText sellConfirmationFragmentPriceEditText = ViewBindings.findChildViewById(rootView, id);
    if (sellConfirmationFragmentPriceEditText == null) {
      break missingId;
    }

    id = R.id.sellConfirmationFragment_saveButton;
    Button sellConfirmationFragmentSaveButton = ViewBindings.findChildViewById(rootView, id);
    if (sellConfirmationFragmentSaveButton == null) {
      break missingId;
    }

    id = R.id.sellConfirmationFragment_table;
    TableLayout sellConfirmationFragmentTable = ViewBindings.findChildViewById(rootView, id);
    if (sellConfirmationFragmentTable == null) {
      break missingId;
    }

    // Reached only when every lookup succeeded; a root of another class throws ClassCastException
    // here.
    return new FragmentSellConfirmationBinding((RelativeLayout) rootView,
        sellConfirmationFragmentBackButton, sellConfirmationFragmentBottomButtonsLayout,
        sellConfirmationFragmentCancelButton, sellConfirmationFragmentInfoTextView,
        sellConfirmationFragmentOwnerContactTextView, sellConfirmationFragmentPriceEditText,
        sellConfirmationFragmentSaveButton, sellConfirmationFragmentTable);
  }
  // Turns the int id into a full name such as kz.fentelio.almaz:id/sellConfirmationFragment_table
  // for the exception message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}

/*
 * Binds the fragment_kill_confirmation layout to final public fields: a RelativeLayout root
 * holding twelve typed child views, which are five EditTexts, three Buttons, two TextViews, a
 * LinearLayout and a TableLayout. Both inflate overloads pass the new view tree to bind. bind
 * looks up each child by id and constructs the binding only once all twelve are found. The first
 * missing id ends bind with a NullPointerException naming that resource, so callers get either a
 * fully populated binding or none.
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

public final class FragmentKillConfirmationBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the given view to RelativeLayout, so a layout whose root
   * is another type throws ClassCastException once the lookups have passed.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Fields are declared in alphabetical order of name. bind checks them in that same order and the
   * constructor takes them in it, and that order decides which missing id gets reported.
   */
  @NonNull
  public final EditText killConfirmationFragmentAddressEditText;

  @NonNull
  public final Button killConfirmationFragmentBackButton;

  /**
   * Typed as LinearLayout, so the layout must declare this id on a LinearLayout or a subclass. Any
   * other view type fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final LinearLayout killConfirmationFragmentBottomButtonsLayout;

  @NonNull
  public final Button killConfirmationFragmentCancelButton;

  @NonNull
  public final EditText killConfirmationFragmentCommentEditText;

  @NonNull
  public final EditText killConfirmationFragmentContactEditText;

  @NonNull
  public final EditText killConfirmationFragmentDateEditText;

  @NonNull
  public final TextView killConfirmationFragmentFarmerContactTextView;

  @NonNull
  public final TextView killConfirmationFragmentInfoTextView;

  @NonNull
  public final Button killConfirmationFragmentSaveButton;

  /**
   * The same type rule applies: the view carrying killConfirmationFragment_table must be a
   * TableLayout.
   */
  @NonNull
  public final TableLayout killConfirmationFragmentTable;

  @NonNull
  public final EditText killConfirmationFragmentTelephoneEditText;

  /**
   * Private, and reached only from bind after all twelve lookups returned non-null, so no argument
   * is null.
   */
  private FragmentKillConfirmationBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText killConfirmationFragmentAddressEditText,
      @NonNull Button killConfirmationFragmentBackButton,
      @NonNull LinearLayout killConfirmationFragmentBottomButtonsLayout,
      @NonNull Button killConfirmationFragmentCancelButton,
      @NonNull EditText killConfirmationFragmentCommentEditText,
      @NonNull EditText killConfirmationFragmentContactEditText,
      @NonNull EditText killConfirmationFragmentDateEditText,
      @NonNull TextView killConfirmationFragmentFarmerContactTextView,
      @NonNull TextView killConfirmationFragmentInfoTextView,
      @NonNull Button killConfirmationFragmentSaveButton,
      @NonNull TableLayout killConfirmationFragmentTable,
      @NonNull EditText killConfirmationFragmentTelephoneEditText) {
    this.rootView = rootView;
    this.killConfirmationFragmentAddressEditText = killConfirmationFragmentAddressEditText;
    this.killConfirmationFragmentBackButton = killConfirmationFragmentBackButton;
    this.killConfirmationFragmentBottomButtonsLayout = killConfirmationFragmentBottomButtonsLayout;
    this.killConfirmationFragmentCancelButton = killConfirmationFragmentCancelButton;
    this.killConfirmationFragmentCommentEditText = killConfirmationFragmentCommentEditText;
    this.killConfirmationFragmentContactEditText = killConfirmationFragmentContactEditText;
    this.killConfirmationFragmentDateEditText = killConfirmationFragmentDateEditText;
    this.killConfirmationFragmentFarmerContactTextView = killConfirmationFragmentFarmerContactTextView;
    this.killConfirmationFragmentInfoTextView = killConfirmationFragmentInfoTextView;
    this.killConfirmationFragmentSaveButton = killConfirmationFragmentSaveButton;
    this.killConfirmationFragmentTable = killConfirmationFragmentTable;
    this.killConfirmationFragmentTelephoneEditText = killConfirmationFragmentTelephoneEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKillConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKillConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is left to addView so bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_kill_confirmation, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKillConfirmationBinding bind(@NonNull View rootView) {
    // Each lookup records its id; a missing view breaks out to report that id.
    int id;
    // Because checking stops at the first null, only one absence is reported per call. For
    // example, if both dateEditText and saveButton are absent, id holds
    // killConfirmationFragment_dateEditText at the break. Once the date field is added, the next
    // call reports saveButton.
    missingId: {
      id = R.id.killConfirmationFragment_addressEditText;
      EditText killConfirmationFragmentAddressEditText = ViewBindings.findChildViewById(rootView, id);
      if (killConfirmationFragmentAddressEditText == null) {
        break missingId;
      }

      id = R.id.killConfirmationFragment_backButton;
      Button killConfirmationFragmentBackButton = ViewBindings.findChildViewById(rootView, id);
      if (killConfirmationFragmentBackButton == null) {
        break missingId;
      }

      id = R.id.killConfirmationFragment_bottomButtonsLayout;
      // findChildViewById returns null when no view with this id is found under the root, and that
      // null routes to the break.
      LinearLayout killConfirmationFragmentBottomButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (killConfirmationFragmentBottomButtonsLayout == null) {
        break missingId;
      }

      id = R.id.killConfirmationFragment_cancelButton;
      Button killConfirmationFragmentCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (killConfirmationFragmentCancelButton == null) {
        break missingId;
      }

      id = R.id.killConfirmationFragment_commentEditText;
      EditText killConfirmationFragmentCommentEditText = ViewBindings.findChildViewById(rootView, id);
      if (killConfirmationFragmentCommentEditText == null) {
        break missingId;
      }

      id = R.id.killConfirmationFragment_contactEditText;
      EditText killConfirmationFragmentContactEditText = ViewBindings.findChildViewById(rootView, id);
      if (killConfirmationFragmentContactEditText == null) {
        break missingId;
      }

      id = R.id.killConfirmationFragment_dateEditText;
      EditText killConfirmationFragmentDateEditText = ViewBindings.findChildViewById(rootView, id);
      if (killConfirmationFragmentDateEditText == null) {
        break missingId;
      }

      id = R.id.killConfirmationFragment_farmerContactTextView;
      TextView killConfirmationFragmentFarmerContactTextView = ViewBindings.findChildViewById(rootView, id);
      if (killConfirmationFragmentFarmerContactTextView == null) {
        break missingId;
      }

      id = R.id.killConfirmationFragment_infoTextView;
      TextView killConfirmationFragmentInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (killConfirmationFragmentInfoTextView == null) {
        break missingId;
      }

      id = R.id.killConfirmationFragment_saveButton;
      Button killConfirmationFragmentSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (killConfirmationFragmentSaveButton == null) {
        break missingId;
      }

      id = R.id.killConfirmationFragment_table;
      TableLayout killConfirmationFragmentTable = ViewBindings.findChildViewById(rootView, id);
      if (killConfirmationFragmentTable == null) {
        break missingId;
      }

      id = R.id.killConfirmationFragment_telephoneEditText;
      EditText killConfirmationFragmentTelephoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (killConfirmationFragmentTelephoneEditText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order exactly. With five EditText and three Button
      // parameters, swapping two of the same type still compiles but binds the wrong widget to a
      // field.
      return new FragmentKillConfirmationBinding((RelativeLayout) rootView,
          killConfirmationFragmentAddressEditText, killConfirmationFragmentBackButton,
          killConfirmationFragmentBottomButtonsLayout, killConfirmationFragmentCancelButton,
          killConfirmationFragmentCommentEditText, killConfirmationFragmentContactEditText,
          killConfirmationFragmentDateEditText, killConfirmationFragmentFarmerContactTextView,
          killConfirmationFragmentInfoTextView, killConfirmationFragmentSaveButton,
          killConfirmationFragmentTable, killConfirmationFragmentTelephoneEditText);
    }
    // Reached only via a break, with id left at the failed lookup. For example, a missing table
    // gives a resource name ending in id/killConfirmationFragment_table, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

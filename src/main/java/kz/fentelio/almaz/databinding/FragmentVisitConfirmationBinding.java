/*
 * Gives typed access to the child views of the fragment_visit_confirmation layout: the info and
 * farmer-contact text, the date and comment fields, a table, and the back, cancel and save buttons
 * inside a bottom layout. inflate hands the inflated root to bind. bind checks nine IDs in a set
 * order and either builds the binding or throws with the name of the first missing ID. Each field
 * is fixed at construction, so the binding holds references into a single view tree for as long as
 * it is kept.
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

public final class FragmentVisitConfirmationBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; declared as RelativeLayout to match the cast bind applies to the
   * view it receives.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button visitConfirmationFragmentBackButton;

  @NonNull
  public final LinearLayout visitConfirmationFragmentBottomButtonsLayout;

  @NonNull
  public final Button visitConfirmationFragmentCancelButton;

  @NonNull
  public final EditText visitConfirmationFragmentCommentEditText;

  @NonNull
  public final EditText visitConfirmationFragmentDateEditText;

  @NonNull
  public final TextView visitConfirmationFragmentFarmerContactTextView;

  @NonNull
  public final TextView visitConfirmationFragmentInfoTextView;

  @NonNull
  public final Button visitConfirmationFragmentSaveButton;

  @NonNull
  public final TableLayout visitConfirmationFragmentTable;

  /**
   * Reachable only from bind, so every argument has passed a non-null check before any field is
   * assigned.
   */
  private FragmentVisitConfirmationBinding(@NonNull RelativeLayout rootView,
      @NonNull Button visitConfirmationFragmentBackButton,
      @NonNull LinearLayout visitConfirmationFragmentBottomButtonsLayout,
      @NonNull Button visitConfirmationFragmentCancelButton,
      @NonNull EditText visitConfirmationFragmentCommentEditText,
      @NonNull EditText visitConfirmationFragmentDateEditText,
      @NonNull TextView visitConfirmationFragmentFarmerContactTextView,
      @NonNull TextView visitConfirmationFragmentInfoTextView,
      @NonNull Button visitConfirmationFragmentSaveButton,
      @NonNull TableLayout visitConfirmationFragmentTable) {
    this.rootView = rootView;
    this.visitConfirmationFragmentBackButton = visitConfirmationFragmentBackButton;
    this.visitConfirmationFragmentBottomButtonsLayout = visitConfirmationFragmentBottomButtonsLayout;
    this.visitConfirmationFragmentCancelButton = visitConfirmationFragmentCancelButton;
    this.visitConfirmationFragmentCommentEditText = visitConfirmationFragmentCommentEditText;
    this.visitConfirmationFragmentDateEditText = visitConfirmationFragmentDateEditText;
    this.visitConfirmationFragmentFarmerContactTextView = visitConfirmationFragmentFarmerContactTextView;
    this.visitConfirmationFragmentInfoTextView = visitConfirmationFragmentInfoTextView;
    this.visitConfirmationFragmentSaveButton = visitConfirmationFragmentSaveButton;
    this.visitConfirmationFragmentTable = visitConfirmationFragmentTable;
  }

  /**
   * Gives back the root that bind was called with, letting the caller insert it into the hierarchy
   * while using the typed fields.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, leaving the root detached and without
   * container layout parameters.
   */
  @NonNull
  public static FragmentVisitConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is needed when attachToParent is true, since the root is then added with
   * parent.addView.
   */
  @NonNull
  public static FragmentVisitConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call because the inflater would then return the
    // parent, not the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_visit_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root inflated from this layout. It throws NullPointerException for the first of
   * the nine IDs not found, and ClassCastException if the root is not a RelativeLayout.
   */
  @NonNull
  public static FragmentVisitConfirmationBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // Any null lookup leaves this labeled block early, skipping the return and falling through to
    // the error path.
    missingId: {
      // Storing each ID before its lookup lets the code after the block report which one failed;
      // the back button is checked first, so it is named whenever it is missing, regardless of the
      // other views.
      id = R.id.visitConfirmationFragment_backButton;
      Button visitConfirmationFragmentBackButton = ViewBindings.findChildViewById(rootView, id);
      if (visitConfirmationFragmentBackButton == null) {
        break missingId;
      }

      id = R.id.visitConfirmationFragment_bottomButtonsLayout;
      LinearLayout visitConfirmationFragmentBottomButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (visitConfirmationFragmentBottomButtonsLayout == null) {
        break missingId;
      }

      id = R.id.visitConfirmationFragment_cancelButton;
      Button visitConfirmationFragmentCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (visitConfirmationFragmentCancelButton == null) {
        break missingId;
      }

      id = R.id.visitConfirmationFragment_commentEditText;
      EditText visitConfirmationFragmentCommentEditText = ViewBindings.findChildViewById(rootView, id);
      if (visitConfirmationFragmentCommentEditText == null) {
        break missingId;
      }

      id = R.id.visitConfirmationFragment_dateEditText;
      EditText visitConfirmationFragmentDateEditText = ViewBindings.findChildViewById(rootView, id);
      if (visitConfirmationFragmentDateEditText == null) {
        break missingId;
      }

      id = R.id.visitConfirmationFragment_farmerContactTextView;
      TextView visitConfirmationFragmentFarmerContactTextView = ViewBindings.findChildViewById(rootView, id);
      if (visitConfirmationFragmentFarmerContactTextView == null) {
        break missingId;
      }

      id = R.id.visitConfirmationFragment_infoTextView;
      TextView visitConfirmationFragmentInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (visitConfirmationFragmentInfoTextView == null) {
        break missingId;
      }

      id = R.id.visitConfirmationFragment_saveButton;
      Button visitConfirmationFragmentSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (visitConfirmationFragmentSaveButton == null) {
        break missingId;
      }

      id = R.id.visitConfirmationFragment_table;
      TableLayout visitConfirmationFragmentTable = ViewBindings.findChildViewById(rootView, id);
      if (visitConfirmationFragmentTable == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all nine views are found, so a missing child
      // is reported first.
      return new FragmentVisitConfirmationBinding((RelativeLayout) rootView,
          visitConfirmationFragmentBackButton, visitConfirmationFragmentBottomButtonsLayout,
          visitConfirmationFragmentCancelButton, visitConfirmationFragmentCommentEditText,
          visitConfirmationFragmentDateEditText, visitConfirmationFragmentFarmerContactTextView,
          visitConfirmationFragmentInfoTextView, visitConfirmationFragmentSaveButton,
          visitConfirmationFragmentTable);
    }
    // Looks up the full resource name of the failed ID, for example the package name followed by
    // ":id/visitConfirmationFragment_table".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Maps the fragment_move_confirmation layout, whose root is a RelativeLayout, onto a holder with
 * nine required view fields: three buttons, two edit texts, two text views, a LinearLayout and a
 * TableLayout. The inflate overloads create the tree and pass its root to bind. bind looks up each
 * id in order and either builds the unchanging holder or throws a NullPointerException naming the
 * first missing view.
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

/**
 * Can be built only through bind, since the constructor is private, so every public field has
 * already passed a null check.
 */
public final class FragmentMoveConfirmationBinding implements ViewBinding {
  /**
   * Typed RelativeLayout. bind casts the supplied root to this type after the nine lookups, so a
   * root of another class throws ClassCastException there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button moveConfirmationFragmentBackButton;

  @NonNull
  public final LinearLayout moveConfirmationFragmentBottomButtonsLayout;

  @NonNull
  public final Button moveConfirmationFragmentCancelButton;

  /**
   * Both EditText fields are exposed directly; the holder neither reads nor writes their text.
   */
  @NonNull
  public final EditText moveConfirmationFragmentCommentEditText;

  @NonNull
  public final EditText moveConfirmationFragmentDateEditText;

  @NonNull
  public final TextView moveConfirmationFragmentFarmerContactTextView;

  @NonNull
  public final TextView moveConfirmationFragmentInfoTextView;

  @NonNull
  public final Button moveConfirmationFragmentSaveButton;

  @NonNull
  public final TableLayout moveConfirmationFragmentTable;

  /**
   * Stores the views bind found, in field declaration order, with no further checks.
   */
  private FragmentMoveConfirmationBinding(@NonNull RelativeLayout rootView,
      @NonNull Button moveConfirmationFragmentBackButton,
      @NonNull LinearLayout moveConfirmationFragmentBottomButtonsLayout,
      @NonNull Button moveConfirmationFragmentCancelButton,
      @NonNull EditText moveConfirmationFragmentCommentEditText,
      @NonNull EditText moveConfirmationFragmentDateEditText,
      @NonNull TextView moveConfirmationFragmentFarmerContactTextView,
      @NonNull TextView moveConfirmationFragmentInfoTextView,
      @NonNull Button moveConfirmationFragmentSaveButton,
      @NonNull TableLayout moveConfirmationFragmentTable) {
    this.rootView = rootView;
    this.moveConfirmationFragmentBackButton = moveConfirmationFragmentBackButton;
    this.moveConfirmationFragmentBottomButtonsLayout = moveConfirmationFragmentBottomButtonsLayout;
    this.moveConfirmationFragmentCancelButton = moveConfirmationFragmentCancelButton;
    this.moveConfirmationFragmentCommentEditText = moveConfirmationFragmentCommentEditText;
    this.moveConfirmationFragmentDateEditText = moveConfirmationFragmentDateEditText;
    this.moveConfirmationFragmentFarmerContactTextView = moveConfirmationFragmentFarmerContactTextView;
    this.moveConfirmationFragmentInfoTextView = moveConfirmationFragmentInfoTextView;
    this.moveConfirmationFragmentSaveButton = moveConfirmationFragmentSaveButton;
    this.moveConfirmationFragmentTable = moveConfirmationFragmentTable;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoveConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it after inflation.
   */
  @NonNull
  public static FragmentMoveConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the inflated root comes back rather than parent, while
    // parent still shapes the root's layout params. The attach is done by hand just after.
    View root = inflater.inflate(R.layout.fragment_move_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree that holds the nine ids beneath the given root. Lookups run in
   * declaration order, and the first null ends binding.
   */
  @NonNull
  public static FragmentMoveConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so after a break it names exactly the view that was absent. For
    // example, if the cancel button is missing, the back button and bottom layout were found and
    // id holds moveConfirmationFragment_cancelButton.
    missingId: {
      id = R.id.moveConfirmationFragment_backButton;
      Button moveConfirmationFragmentBackButton = ViewBindings.findChildViewById(rootView, id);
      if (moveConfirmationFragmentBackButton == null) {
        break missingId;
      }

      id = R.id.moveConfirmationFragment_bottomButtonsLayout;
      LinearLayout moveConfirmationFragmentBottomButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (moveConfirmationFragmentBottomButtonsLayout == null) {
        break missingId;
      }

      id = R.id.moveConfirmationFragment_cancelButton;
      Button moveConfirmationFragmentCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (moveConfirmationFragmentCancelButton == null) {
        break missingId;
      }

      id = R.id.moveConfirmationFragment_commentEditText;
      EditText moveConfirmationFragmentCommentEditText = ViewBindings.findChildViewById(rootView, id);
      if (moveConfirmationFragmentCommentEditText == null) {
        break missingId;
      }

      id = R.id.moveConfirmationFragment_dateEditText;
      EditText moveConfirmationFragmentDateEditText = ViewBindings.findChildViewById(rootView, id);
      if (moveConfirmationFragmentDateEditText == null) {
        break missingId;
      }

      id = R.id.moveConfirmationFragment_farmerContactTextView;
      TextView moveConfirmationFragmentFarmerContactTextView = ViewBindings.findChildViewById(rootView, id);
      if (moveConfirmationFragmentFarmerContactTextView == null) {
        break missingId;
      }

      id = R.id.moveConfirmationFragment_infoTextView;
      TextView moveConfirmationFragmentInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (moveConfirmationFragmentInfoTextView == null) {
        break missingId;
      }

      id = R.id.moveConfirmationFragment_saveButton;
      Button moveConfirmationFragmentSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (moveConfirmationFragmentSaveButton == null) {
        break missingId;
      }

      id = R.id.moveConfirmationFragment_table;
      TableLayout moveConfirmationFragmentTable = ViewBindings.findChildViewById(rootView, id);
      if (moveConfirmationFragmentTable == null) {
        break missingId;
      }

      // The constructor list holds three Button and two TextView parameters, so this argument
      // order must match it exactly; a swap would compile and bind the wrong views.
      return new FragmentMoveConfirmationBinding((RelativeLayout) rootView,
          moveConfirmationFragmentBackButton, moveConfirmationFragmentBottomButtonsLayout,
          moveConfirmationFragmentCancelButton, moveConfirmationFragmentCommentEditText,
          moveConfirmationFragmentDateEditText, moveConfirmationFragmentFarmerContactTextView,
          moveConfirmationFragmentInfoTextView, moveConfirmationFragmentSaveButton,
          moveConfirmationFragmentTable);
    }
    // Reached only after a break. The message joins the fixed prefix with the package:type/entry
    // name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the fragment_one_asset_review layout: a RelativeLayout root
 * under which bind finds fifteen views. These are two LinearLayouts, an ImageView, a details
 * TextView, nickname and comment EditTexts, a back Button and eight ImageButtons. inflate turns
 * the layout into a view tree and passes its root to bind, which resolves the fifteen ids in turn
 * and builds an instance through the private constructor only after all succeed. The first id that
 * yields no view ends the lookups and is reported in a NullPointerException, so a returned
 * instance never holds a null field. The binding holds references only and sets no text, images or
 * listeners itself.
 */
package kz.fentelio.almaz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.fentelio.almaz.R;

/**
 * Sixteen references are held: the private root and fifteen public final views, each assigned once
 * in the constructor.
 */
public final class FragmentOneAssetReviewBinding implements ViewBinding {
  /**
   * Read through getRoot; it is the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button oneAssetReviewFragmentBackButton;

  @NonNull
  public final LinearLayout oneAssetReviewFragmentBottomLayout;

  /**
   * The comment and nickname fields are EditText, so their current text can be read through these
   * references; the binding stores none of it.
   */
  @NonNull
  public final EditText oneAssetReviewFragmentCommentEditText;

  @NonNull
  public final TextView oneAssetReviewFragmentDetailsTextView;

  @NonNull
  public final ImageView oneAssetReviewFragmentImageView;

  /**
   * Eight of the fifteen views are ImageButtons: kill, location, move, next, previous, refresh,
   * sell and visit. The binding attaches no listeners to any of them.
   */
  @NonNull
  public final ImageButton oneAssetReviewFragmentKillButton;

  @NonNull
  public final ImageButton oneAssetReviewFragmentLocationButton;

  @NonNull
  public final ImageButton oneAssetReviewFragmentMoveButton;

  @NonNull
  public final ImageButton oneAssetReviewFragmentNextButton;

  @NonNull
  public final EditText oneAssetReviewFragmentNicknameEditText;

  @NonNull
  public final ImageButton oneAssetReviewFragmentPreviousButton;

  @NonNull
  public final ImageButton oneAssetReviewFragmentRefreshButton;

  @NonNull
  public final ImageButton oneAssetReviewFragmentSellButton;

  @NonNull
  public final LinearLayout oneAssetReviewFragmentTopLayout;

  @NonNull
  public final ImageButton oneAssetReviewFragmentVisitButton;

  /**
   * Assigns each argument to the field of the same name, without null checks; bind is its only
   * caller and has already rejected nulls.
   */
  private FragmentOneAssetReviewBinding(@NonNull RelativeLayout rootView,
      @NonNull Button oneAssetReviewFragmentBackButton,
      @NonNull LinearLayout oneAssetReviewFragmentBottomLayout,
      @NonNull EditText oneAssetReviewFragmentCommentEditText,
      @NonNull TextView oneAssetReviewFragmentDetailsTextView,
      @NonNull ImageView oneAssetReviewFragmentImageView,
      @NonNull ImageButton oneAssetReviewFragmentKillButton,
      @NonNull ImageButton oneAssetReviewFragmentLocationButton,
      @NonNull ImageButton oneAssetReviewFragmentMoveButton,
      @NonNull ImageButton oneAssetReviewFragmentNextButton,
      @NonNull EditText oneAssetReviewFragmentNicknameEditText,
      @NonNull ImageButton oneAssetReviewFragmentPreviousButton,
      @NonNull ImageButton oneAssetReviewFragmentRefreshButton,
      @NonNull ImageButton oneAssetReviewFragmentSellButton,
      @NonNull LinearLayout oneAssetReviewFragmentTopLayout,
      @NonNull ImageButton oneAssetReviewFragmentVisitButton) {
    this.rootView = rootView;
    this.oneAssetReviewFragmentBackButton = oneAssetReviewFragmentBackButton;
    this.oneAssetReviewFragmentBottomLayout = oneAssetReviewFragmentBottomLayout;
    this.oneAssetReviewFragmentCommentEditText = oneAssetReviewFragmentCommentEditText;
    this.oneAssetReviewFragmentDetailsTextView = oneAssetReviewFragmentDetailsTextView;
    this.oneAssetReviewFragmentImageView = oneAssetReviewFragmentImageView;
    this.oneAssetReviewFragmentKillButton = oneAssetReviewFragmentKillButton;
    this.oneAssetReviewFragmentLocationButton = oneAssetReviewFragmentLocationButton;
    this.oneAssetReviewFragmentMoveButton = oneAssetReviewFragmentMoveButton;
    this.oneAssetReviewFragmentNextButton = oneAssetReviewFragmentNextButton;
    this.oneAssetReviewFragmentNicknameEditText = oneAssetReviewFragmentNicknameEditText;
    this.oneAssetReviewFragmentPreviousButton = oneAssetReviewFragmentPreviousButton;
    this.oneAssetReviewFragmentRefreshButton = oneAssetReviewFragmentRefreshButton;
    this.oneAssetReviewFragmentSellButton = oneAssetReviewFragmentSellButton;
    this.oneAssetReviewFragmentTopLayout = oneAssetReviewFragmentTopLayout;
    this.oneAssetReviewFragmentVisitButton = oneAssetReviewFragmentVisitButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root narrowed to RelativeLayout, the same object all fifteen views were found
    // under.
    return rootView;
  }

  @NonNull
  public static FragmentOneAssetReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching. The returned root is
    // detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOneAssetReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. A non-null parent is still used to generate
    // layout params for the root from its XML attributes.
    View root = inflater.inflate(R.layout.fragment_one_asset_review, parent, false);
    // If attachToParent is true, the parent may not be null. Adding happens before bind, so a bind
    // failure leaves the root already added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a root inflated elsewhere, as long as it is a RelativeLayout and all fifteen ids
   * can be found under it.
   */
  @NonNull
  public static FragmentOneAssetReviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Leaving this block by break is the failure path, since the block itself ends in a return.
    // For example, a layout lacking the visit button passes all fourteen earlier lookups and then
    // breaks with id equal to R.id.oneAssetReviewFragment_VisitButton, which the message names. A
    // layout lacking both the back and visit buttons reports only the back button, because it is
    // checked first.
    missingId: {
      id = R.id.oneAssetReviewFragment_BackButton;
      Button oneAssetReviewFragmentBackButton = ViewBindings.findChildViewById(rootView, id);
      if (oneAssetReviewFragmentBackButton == null) {
        break missingId;
      }

      id = R.id.oneAssetReviewFragment_BottomLayout;
      LinearLayout oneAssetReviewFragmentBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (oneAssetReviewFragmentBottomLayout == null) {
        break missingId;
      }

      id = R.id.oneAssetReviewFragment_CommentEditText;
      EditText oneAssetReviewFragmentCommentEditText = ViewBindings.findChildViewById(rootView, id);
      if (oneAssetReviewFragmentCommentEditText == null) {
        break missingId;
      }

      id = R.id.oneAssetReviewFragment_detailsTextView;
      TextView oneAssetReviewFragmentDetailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (oneAssetReviewFragmentDetailsTextView == null) {
        break missingId;
      }

      id = R.id.oneAssetReviewFragment_imageView;
      ImageView oneAssetReviewFragmentImageView = ViewBindings.findChildViewById(rootView, id);
      if (oneAssetReviewFragmentImageView == null) {
        break missingId;
      }

      id = R.id.oneAssetReviewFragment_KillButton;
      ImageButton oneAssetReviewFragmentKillButton = ViewBindings.findChildViewById(rootView, id);
      if (oneAssetReviewFragmentKillButton == null) {
        break missingId;
      }

      id = R.id.oneAssetReviewFragment_LocationButton;
      ImageButton oneAssetReviewFragmentLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (oneAssetReviewFragmentLocationButton == null) {
        break missingId;
      }

      id = R.id.oneAssetReviewFragment_MoveButton;
      ImageButton oneAssetReviewFragmentMoveButton = ViewBindings.findChildViewById(rootView, id);
      if (oneAssetReviewFragmentMoveButton == null) {
        break missingId;
      }

      id = R.id.oneAssetReviewFragment_NextButton;
      ImageButton oneAssetReviewFragmentNextButton = ViewBindings.findChildViewById(rootView, id);
      if (oneAssetReviewFragmentNextButton == null) {
        break missingId;
      }

      id = R.id.oneAssetReviewFragment_nicknameEditText;
      EditText oneAssetReviewFragmentNicknameEditText = ViewBindings.findChildViewById(rootView, id);
      if (oneAssetReviewFragmentNicknameEditText == null) {
        break missingId;
      }

      id = R.id.oneAssetReviewFragment_PreviousButton;
      ImageButton oneAssetReviewFragmentPreviousButton = ViewBindings.findChildViewById(rootView, id);
      if (oneAssetReviewFragmentPreviousButton == null) {
        break missingId;
      }

      id = R.id.oneAssetReviewFragment_RefreshButton;
      ImageButton oneAssetReviewFragmentRefreshButton = ViewBindings.findChildViewById(rootView, id);
      if (oneAssetReviewFragmentRefreshButton == null) {
        break missingId;
      }

      id = R.id.oneAssetReviewFragment_SellButton;
      ImageButton oneAssetReviewFragmentSellButton = ViewBindings.findChildViewById(rootView, id);
      if (oneAssetReviewFragmentSellButton == null) {
        break missingId;
      }

      id = R.id.oneAssetReviewFragment_TopLayout;
      LinearLayout oneAssetReviewFragmentTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (oneAssetReviewFragmentTopLayout == null) {
        break missingId;
      }

      id = R.id.oneAssetReviewFragment_VisitButton;
      ImageButton oneAssetReviewFragmentVisitButton = ViewBindings.findChildViewById(rootView, id);
      if (oneAssetReviewFragmentVisitButton == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order. The
      // cast throws ClassCastException if rootView is not a RelativeLayout.
      return new FragmentOneAssetReviewBinding((RelativeLayout) rootView,
          oneAssetReviewFragmentBackButton, oneAssetReviewFragmentBottomLayout,
          oneAssetReviewFragmentCommentEditText, oneAssetReviewFragmentDetailsTextView,
          oneAssetReviewFragmentImageView, oneAssetReviewFragmentKillButton,
          oneAssetReviewFragmentLocationButton, oneAssetReviewFragmentMoveButton,
          oneAssetReviewFragmentNextButton, oneAssetReviewFragmentNicknameEditText,
          oneAssetReviewFragmentPreviousButton, oneAssetReviewFragmentRefreshButton,
          oneAssetReviewFragmentSellButton, oneAssetReviewFragmentTopLayout,
          oneAssetReviewFragmentVisitButton);
    }
    // getResourceName converts the failing id to its full package:type/entry name. It runs only
    // after a break, so id is always one of the fifteen ids above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

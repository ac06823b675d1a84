/*
 * Binds the fragment_asset_list layout to typed view references. Either inflate method builds the
 * tree from R.layout.fragment_asset_list and hands its root to bind, which looks up nineteen views
 * by id and passes them, with the root, to the private constructor. Every field is final and set
 * once, so an instance holds the views of one inflated tree. If any id is absent, bind creates no
 * instance and throws NullPointerException naming the first missing id in lookup order; the root
 * must also be a RelativeLayout, because bind casts it to one.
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
 * Instances come only from bind, because the constructor is private; callers reach the child views
 * through the public final fields and the root through getRoot.
 */
public final class FragmentAssetListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from View to
   * RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below holds the view found under its matching R.id in bind, and none can be
   * null after construction, because bind leaves before the constructor on any null lookup.
   */
  @NonNull
  public final ListView assetListFragmentAssetListView;

  @NonNull
  public final LinearLayout assetListFragmentBottomPanel;

  @NonNull
  public final Button assetListFragmentButtonAdd;

  @NonNull
  public final Button assetListFragmentButtonBack;

  @NonNull
  public final Button assetListFragmentButtonRefresh;

  @NonNull
  public final TextView assetListFragmentCountCowTextView;

  @NonNull
  public final TextView assetListFragmentCountFarmTextView;

  @NonNull
  public final TextView assetListFragmentCountHorseTextView;

  @NonNull
  public final TextView assetListFragmentCountOtherTextView;

  @NonNull
  public final TextView assetListFragmentCountOwnerTextView;

  @NonNull
  public final TextView assetListFragmentCountSheepTextView;

  @NonNull
  public final ImageView assetListFragmentCowImage;

  @NonNull
  public final ImageButton assetListFragmentFilterImageButton;

  @NonNull
  public final ImageView assetListFragmentHorseImage;

  @NonNull
  public final ImageView assetListFragmentLocationImage;

  @NonNull
  public final ImageView assetListFragmentOtherImage;

  @NonNull
  public final ImageView assetListFragmentOwnerImage;

  @NonNull
  public final ImageView assetListFragmentSheepImage;

  @NonNull
  public final RelativeLayout assetListFragmentTopPanel;

  /**
   * Parameters follow the same order as the lookups in bind; nothing is checked here, so the
   * non-null guarantee rests on bind alone.
   */
  private FragmentAssetListBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView assetListFragmentAssetListView,
      @NonNull LinearLayout assetListFragmentBottomPanel, @NonNull Button assetListFragmentButtonAdd,
      @NonNull Button assetListFragmentButtonBack, @NonNull Button assetListFragmentButtonRefresh,
      @NonNull TextView assetListFragmentCountCowTextView,
      @NonNull TextView assetListFragmentCountFarmTextView,
      @NonNull TextView assetListFragmentCountHorseTextView,
      @NonNull TextView assetListFragmentCountOtherTextView,
      @NonNull TextView assetListFragmentCountOwnerTextView,
      @NonNull TextView assetListFragmentCountSheepTextView,
      @NonNull ImageView assetListFragmentCowImage,
      @NonNull ImageButton assetListFragmentFilterImageButton,
      @NonNull ImageView assetListFragmentHorseImage,
      @NonNull ImageView assetListFragmentLocationImage,
      @NonNull ImageView assetListFragmentOtherImage,
      @NonNull ImageView assetListFragmentOwnerImage,
      @NonNull ImageView assetListFragmentSheepImage,
      @NonNull RelativeLayout assetListFragmentTopPanel) {
    this.rootView = rootView;
    this.assetListFragmentAssetListView = assetListFragmentAssetListView;
    this.assetListFragmentBottomPanel = assetListFragmentBottomPanel;
    this.assetListFragmentButtonAdd = assetListFragmentButtonAdd;
    this.assetListFragmentButtonBack = assetListFragmentButtonBack;
    this.assetListFragmentButtonRefresh = assetListFragmentButtonRefresh;
    this.assetListFragmentCountCowTextView = assetListFragmentCountCowTextView;
    this.assetListFragmentCountFarmTextView = assetListFragmentCountFarmTextView;
    this.assetListFragmentCountHorseTextView = assetListFragmentCountHorseTextView;
    this.assetListFragmentCountOtherTextView = assetListFragmentCountOtherTextView;
    this.assetListFragmentCountOwnerTextView = assetListFragmentCountOwnerTextView;
    this.assetListFragmentCountSheepTextView = assetListFragmentCountSheepTextView;
    this.assetListFragmentCowImage = assetListFragmentCowImage;
    this.assetListFragmentFilterImageButton = assetListFragmentFilterImageButton;
    this.assetListFragmentHorseImage = assetListFragmentHorseImage;
    this.assetListFragmentLocationImage = assetListFragmentLocationImage;
    this.assetListFragmentOtherImage = assetListFragmentOtherImage;
    this.assetListFragmentOwnerImage = assetListFragmentOwnerImage;
    this.assetListFragmentSheepImage = assetListFragmentSheepImage;
    this.assetListFragmentTopPanel = assetListFragmentTopPanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssetListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the inflater has no parent from
    // which to build layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params that suit it, but attachment
    // is false, so this call returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_asset_list, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if an id is missing the exception is thrown while the new
    // root is already inside parent.
    return bind(root);
  }

  /**
   * Works on any view tree that holds every id below, not only one from inflate. findChildViewById
   * returns a generic type, so a view found under an id but of another class fails with
   * ClassCastException at the assignment rather than reaching the null check.
   */
  @NonNull
  public static FragmentAssetListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every check breaks out of this labeled block, so the code after it runs only when a lookup
    // returned null. The label and the later String variable share the name missingId, which Java
    // allows because labels have their own namespace.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so if both the list view and
      // the top panel are absent, only assetListFragment_assetListView is reported.
      id = R.id.assetListFragment_assetListView;
      ListView assetListFragmentAssetListView = ViewBindings.findChildViewById(rootView, id);
      if (assetListFragmentAssetListView == null) {
        break missingId;
      }

      id = R.id.assetListFragment_bottomPanel;
      LinearLayout assetListFragmentBottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (assetListFragmentBottomPanel == null) {
        break missingId;
      }

      id = R.id.assetListFragment_buttonAdd;
      Button assetListFragmentButtonAdd = ViewBindings.findChildViewById(rootView, id);
      if (assetListFragmentButtonAdd == null) {
        break missingId;
      }

      id = R.id.assetListFragment_buttonBack;
      Button assetListFragmentButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (assetListFragmentButtonBack == null) {
        break missingId;
      }

      id = R.id.assetListFragment_buttonRefresh;
      Button assetListFragmentButtonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (assetListFragmentButtonRefresh == null) {
        break missingId;
      }

      id = R.id.assetListFragment_countCowTextView;
      TextView assetListFragmentCountCowTextView = ViewBindings.findChildViewById(rootView, id);
      if (assetListFragmentCountCowTextView == null) {
        break missingId;
      }

      id = R.id.assetListFragment_countFarmTextView;
      TextView assetListFragmentCountFarmTextView = ViewBindings.findChildViewById(rootView, id);
      if (assetListFragmentCountFarmTextView == null) {
        break missingId;
      }

      id = R.id.assetListFragment_countHorseTextView;
      TextView assetListFragmentCountHorseTextView = ViewBindings.findChildViewById(rootView, id);
      if (assetListFragmentCountHorseTextView == null) {
        break missingId;
      }

      id = R.id.assetListFragment_countOtherTextView;
      TextView assetListFragmentCountOtherTextView = ViewBindings.findChildViewById(rootView, id);
      if (assetListFragmentCountOtherTextView == null) {
        break missingId;
      }

      id = R.id.assetListFragment_countOwnerTextView;
      TextView assetListFragmentCountOwnerTextView = ViewBindings.findChildViewById(rootView, id);
      if (assetListFragmentCountOwnerTextView == null) {
        break missingId;
      }

      id = R.id.assetListFragment_countSheepTextView;
      TextView assetListFragmentCountSheepTextView = ViewBindings.findChildViewById(rootView, id);
      if (assetListFragmentCountSheepTextView == null) {
        break missingId;
      }

      id = R.id.assetListFragment_cowImage;
      ImageView assetListFragmentCowImage = ViewBindings.findChildViewById(rootView, id);
      if (assetListFragmentCowImage == null) {
        break missingId;
      }

      id = R.id.assetListFragment_filterImageButton;
      ImageButton assetListFragmentFilterImageButton = ViewBindings.findChildViewById(rootView, id);
      if (assetListFragmentFilterImageButton == null) {
        break missingId;
      }

      id = R.id.assetListFragment_horseImage;
      ImageView assetListFragmentHorseImage = ViewBindings.findChildViewById(rootView, id);
      if (assetListFragmentHorseImage == null) {
        break missingId;
      }

      id = R.id.assetListFragment_locationImage;
      ImageView assetListFragmentLocationImage = ViewBindings.findChildViewById(rootView, id);
      if (assetListFragmentLocationImage == null) {
        break missingId;
      }

      id = R.id.assetListFragment_otherImage;
      ImageView assetListFragmentOtherImage = ViewBindings.findChildViewById(rootView, id);
      if (assetListFragmentOtherImage == null) {
        break missingId;
      }

      id = R.id.assetListFragment_ownerImage;
      ImageView assetListFragmentOwnerImage = ViewBindings.findChildViewById(rootView, id);
      if (assetListFragmentOwnerImage == null) {
        break missingId;
      }

      id = R.id.assetListFragment_sheepImage;
      ImageView assetListFragmentSheepImage = ViewBindings.findChildViewById(rootView, id);
      if (assetListFragmentSheepImage == null) {
        break missingId;
      }

      id = R.id.assetListFragment_topPanel;
      RelativeLayout assetListFragmentTopPanel = ViewBindings.findChildViewById(rootView, id);
      if (assetListFragmentTopPanel == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed. The cast runs last, so a root that is not
      // a RelativeLayout still passes every lookup before it throws ClassCastException.
      return new FragmentAssetListBinding((RelativeLayout) rootView, assetListFragmentAssetListView,
          assetListFragmentBottomPanel, assetListFragmentButtonAdd, assetListFragmentButtonBack,
          assetListFragmentButtonRefresh, assetListFragmentCountCowTextView,
          assetListFragmentCountFarmTextView, assetListFragmentCountHorseTextView,
          assetListFragmentCountOtherTextView, assetListFragmentCountOwnerTextView,
          assetListFragmentCountSheepTextView, assetListFragmentCowImage,
          assetListFragmentFilterImageButton, assetListFragmentHorseImage,
          assetListFragmentLocationImage, assetListFragmentOtherImage, assetListFragmentOwnerImage,
          assetListFragmentSheepImage, assetListFragmentTopPanel);
    }
    // id still holds the value set just before the failed lookup. getResourceName returns the full
    // name, for example "kz.fentelio.almaz:id/assetListFragment_topPanel" when the top panel
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The literal already ends in a space, so concat joins it directly to the resource name; the
    // exception is a NullPointerException even though no null is dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

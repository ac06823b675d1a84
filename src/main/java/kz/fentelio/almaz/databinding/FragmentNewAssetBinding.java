/*
 * Builds a typed handle on one inflated screen layout: a root RelativeLayout plus thirty-three
 * named child views, namely buttons, text fields, check boxes, spinners, a linear layout, a radio
 * group, two radio buttons, an image view and a text view. Callers either call inflate, which
 * inflates R.layout.fragment_new_asset and passes the result to bind, or call bind directly on a
 * view tree they already hold. bind finds every child by its id in a fixed order, and only when
 * all are found does it hand them to the private constructor; otherwise it throws with the name of
 * the first missing id. The resulting object holds no state beyond these final view references.
 */
package kz.fentelio.almaz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.fentelio.almaz.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The constructor is
 * private, so instances come only from the static inflate and bind methods, and every instance has
 * passed the full lookup in bind.
 */
public final class FragmentNewAssetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and set once in the constructor, so it keeps pointing at the
   * same view for the life of this binding, even if the view tree is later rearranged.
   */
  @NonNull
  public final Button newAssetFragmentBackButton;

  @NonNull
  public final EditText newAssetFragmentBirthdayEditText;

  @NonNull
  public final CheckBox newAssetFragmentBirthdayFixCheckbox;

  @NonNull
  public final CheckBox newAssetFragmentBirthlocationNameFixCheckbox;

  @NonNull
  public final Spinner newAssetFragmentBirthlocationNameSpinner;

  @NonNull
  public final LinearLayout newAssetFragmentBottomButonsLinearLayout;

  @NonNull
  public final CheckBox newAssetFragmentBreedFixCheckbox;

  @NonNull
  public final Spinner newAssetFragmentBreedSpinner;

  @NonNull
  public final Button newAssetFragmentClearButton;

  @NonNull
  public final EditText newAssetFragmentCommentEditText;

  @NonNull
  public final CheckBox newAssetFragmentCommentFixCheckbox;

  @NonNull
  public final EditText newAssetFragmentFatherTagEditText;

  @NonNull
  public final CheckBox newAssetFragmentFatherTagFixCheckbox;

  @NonNull
  public final ImageView newAssetFragmentImageView;

  @NonNull
  public final EditText newAssetFragmentInventorynoEditText;

  @NonNull
  public final CheckBox newAssetFragmentMaleFixCheckbox;

  /**
   * The radio group and the two radio buttons below are found by three separate id lookups in
   * bind, so code can reach either button directly without going through the group.
   */
  @NonNull
  public final RadioGroup newAssetFragmentMaleRadioGroup;

  @NonNull
  public final RadioButton newAssetFragmentMaleRadioGroupFemale;

  @NonNull
  public final RadioButton newAssetFragmentMaleRadioGroupMale;

  @NonNull
  public final EditText newAssetFragmentMotherTagEditText;

  @NonNull
  public final CheckBox newAssetFragmentMotherTagFixCheckbox;

  @NonNull
  public final EditText newAssetFragmentNicknameEditText;

  @NonNull
  public final CheckBox newAssetFragmentNicknameFixCheckbox;

  @NonNull
  public final CheckBox newAssetFragmentOwnerFixCheckbox;

  @NonNull
  public final Spinner newAssetFragmentOwnerSpinner;

  @NonNull
  public final EditText newAssetFragmentPassportnoEditText;

  @NonNull
  public final Button newAssetFragmentSaveButton;

  @NonNull
  public final EditText newAssetFragmentSpecialmarksEditText;

  @NonNull
  public final EditText newAssetFragmentTag1EditText;

  @NonNull
  public final EditText newAssetFragmentTag2EditText;

  @NonNull
  public final TextView newAssetFragmentTopCaption;

  @NonNull
  public final CheckBox newAssetFragmentTypeFixCheckbox;

  @NonNull
  public final Spinner newAssetFragmentTypeSpinner;

  /**
   * Takes the views in the same order as the fields and as the lookups in bind. Many parameters
   * share a type, so swapping two of the same type in a call would still compile but would bind
   * the wrong views; keep the argument list in bind aligned with this one.
   */
  private FragmentNewAssetBinding(@NonNull RelativeLayout rootView,
      @NonNull Button newAssetFragmentBackButton,
      @NonNull EditText newAssetFragmentBirthdayEditText,
      @NonNull CheckBox newAssetFragmentBirthdayFixCheckbox,
      @NonNull CheckBox newAssetFragmentBirthlocationNameFixCheckbox,
      @NonNull Spinner newAssetFragmentBirthlocationNameSpinner,
      @NonNull LinearLayout newAssetFragmentBottomButonsLinearLayout,
      @NonNull CheckBox newAssetFragmentBreedFixCheckbox, @NonNull Spinner newAssetFragmentBreedSpinner,
      @NonNull Button newAssetFragmentClearButton,
      @NonNull EditText newAssetFragmentCommentEditText,
      @NonNull CheckBox newAssetFragmentCommentFixCheckbox,
      @NonNull EditText newAssetFragmentFatherTagEditText,
      @NonNull CheckBox newAssetFragmentFatherTagFixCheckbox,
      @NonNull ImageView newAssetFragmentImageView,
      @NonNull EditText newAssetFragmentInventorynoEditText,
      @NonNull CheckBox newAssetFragmentMaleFixCheckbox,
      @NonNull RadioGroup newAssetFragmentMaleRadioGroup,
      @NonNull RadioButton newAssetFragmentMaleRadioGroupFemale,
      @NonNull RadioButton newAssetFragmentMaleRadioGroupMale,
      @NonNull EditText newAssetFragmentMotherTagEditText,
      @NonNull CheckBox newAssetFragmentMotherTagFixCheckbox,
      @NonNull EditText newAssetFragmentNicknameEditText,
      @NonNull CheckBox newAssetFragmentNicknameFixCheckbox,
      @NonNull CheckBox newAssetFragmentOwnerFixCheckbox,
      @NonNull Spinner newAssetFragmentOwnerSpinner,
      @NonNull EditText newAssetFragmentPassportnoEditText,
      @NonNull Button newAssetFragmentSaveButton,
      @NonNull EditText newAssetFragmentSpecialmarksEditText,
      @NonNull EditText newAssetFragmentTag1EditText,
      @NonNull EditText newAssetFragmentTag2EditText,
      @NonNull TextView newAssetFragmentTopCaption,
      @NonNull CheckBox newAssetFragmentTypeFixCheckbox, @NonNull Spinner newAssetFragmentTypeSpinner) {
    // Plain assignments only: no view is checked or changed here, because bind has already ensured
    // that every argument is non-null.
    this.rootView = rootView;
    this.newAssetFragmentBackButton = newAssetFragmentBackButton;
    this.newAssetFragmentBirthdayEditText = newAssetFragmentBirthdayEditText;
    this.newAssetFragmentBirthdayFixCheckbox = newAssetFragmentBirthdayFixCheckbox;
    this.newAssetFragmentBirthlocationNameFixCheckbox = newAssetFragmentBirthlocationNameFixCheckbox;
    this.newAssetFragmentBirthlocationNameSpinner = newAssetFragmentBirthlocationNameSpinner;
    this.newAssetFragmentBottomButonsLinearLayout = newAssetFragmentBottomButonsLinearLayout;
    this.newAssetFragmentBreedFixCheckbox = newAssetFragmentBreedFixCheckbox;
    this.newAssetFragmentBreedSpinner = newAssetFragmentBreedSpinner;
    this.newAssetFragmentClearButton = newAssetFragmentClearButton;
    this.newAssetFragmentCommentEditText = newAssetFragmentCommentEditText;
    this.newAssetFragmentCommentFixCheckbox = newAssetFragmentCommentFixCheckbox;
    this.newAssetFragmentFatherTagEditText = newAssetFragmentFatherTagEditText;
    this.newAssetFragmentFatherTagFixCheckbox = newAssetFragmentFatherTagFixCheckbox;
    this.newAssetFragmentImageView = newAssetFragmentImageView;
    this.newAssetFragmentInventorynoEditText = newAssetFragmentInventorynoEditText;
    this.newAssetFragmentMaleFixCheckbox = newAssetFragmentMaleFixCheckbox;
    this.newAssetFragmentMaleRadioGroup = newAssetFragmentMaleRadioGroup;
    this.newAssetFragmentMaleRadioGroupFemale = newAssetFragmentMaleRadioGroupFemale;
    this.newAssetFragmentMaleRadioGroupMale = newAssetFragmentMaleRadioGroupMale;
    this.newAssetFragmentMotherTagEditText = newAssetFragmentMotherTagEditText;
    this.newAssetFragmentMotherTagFixCheckbox = newAssetFragmentMotherTagFixCheckbox;
    this.newAssetFragmentNicknameEditText = newAssetFragmentNicknameEditText;
    this.newAssetFragmentNicknameFixCheckbox = newAssetFragmentNicknameFixCheckbox;
    this.newAssetFragmentOwnerFixCheckbox = newAssetFragmentOwnerFixCheckbox;
    this.newAssetFragmentOwnerSpinner = newAssetFragmentOwnerSpinner;
    this.newAssetFragmentPassportnoEditText = newAssetFragmentPassportnoEditText;
    this.newAssetFragmentSaveButton = newAssetFragmentSaveButton;
    this.newAssetFragmentSpecialmarksEditText = newAssetFragmentSpecialmarksEditText;
    this.newAssetFragmentTag1EditText = newAssetFragmentTag1EditText;
    this.newAssetFragmentTag2EditText = newAssetFragmentTag2EditText;
    this.newAssetFragmentTopCaption = newAssetFragmentTopCaption;
    this.newAssetFragmentTypeFixCheckbox = newAssetFragmentTypeFixCheckbox;
    this.newAssetFragmentTypeSpinner = newAssetFragmentTypeSpinner;
  }

  /**
   * Returns the exact view that bind received, which is the view to hand to whatever displays this
   * screen.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * For when there is no parent. With a null parent the inflater has no parent to take layout
   * parameters from, and nothing is attached.
   */
  @NonNull
  public static FragmentNewAssetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. When attachToParent is true,
   * parent.addView is called on it, so a null parent would throw a NullPointerException there.
   */
  @NonNull
  public static FragmentNewAssetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false as attachToRoot even when attaching, because with true the inflater returns the
    // parent rather than the layout's own root, and bind needs that root. Passing parent still
    // lets the inflater build layout parameters that suit it.
    View root = inflater.inflate(R.layout.fragment_new_asset, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child, using the layout parameters set during
      // inflation.
      parent.addView(root);
    }
    // A missing child id therefore surfaces here as a NullPointerException from bind, by which
    // point the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one made by inflate, such as a view a fragment has already
   * inflated. The given view must contain a view for each of the thirty-three ids. It must also be
   * a RelativeLayout, or the cast at the end throws a ClassCastException.
   */
  @NonNull
  public static FragmentNewAssetBinding bind(@NonNull View rootView) {
    // Each lookup records its id; a missing view breaks out to the error below.
    int id;
    // The labeled block replaces a chain of nested ifs. Each successful lookup falls through to
    // the next, and the return at the end of the block is reached only if no lookup broke out, so
    // control leaves the block by break only when a view is missing.
    missingId: {
      // Lookups run in alphabetical order of the field names, so when several views are missing,
      // the error names the one that sorts first. For example, if both the back button and the
      // save button are absent, the message names newAssetFragment_backButton, because the break
      // happens before the save button is ever searched for.
      id = R.id.newAssetFragment_backButton;
      // findChildViewById searches the views inside rootView for this id and returns null when
      // none matches. The result is assigned to a Button, so a view that has this id but is of
      // another class fails with a ClassCastException instead of a break.
      Button newAssetFragmentBackButton = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentBackButton == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_birthdayEditText;
      EditText newAssetFragmentBirthdayEditText = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentBirthdayEditText == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_birthdayFixCheckbox;
      CheckBox newAssetFragmentBirthdayFixCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentBirthdayFixCheckbox == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_birthlocationNameFixCheckbox;
      CheckBox newAssetFragmentBirthlocationNameFixCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentBirthlocationNameFixCheckbox == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_birthlocationNameSpinner;
      Spinner newAssetFragmentBirthlocationNameSpinner = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentBirthlocationNameSpinner == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_bottomButonsLinearLayout;
      LinearLayout newAssetFragmentBottomButonsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentBottomButonsLinearLayout == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_breedFixCheckbox;
      CheckBox newAssetFragmentBreedFixCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentBreedFixCheckbox == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_breedSpinner;
      Spinner newAssetFragmentBreedSpinner = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentBreedSpinner == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_clearButton;
      Button newAssetFragmentClearButton = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentClearButton == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_commentEditText;
      EditText newAssetFragmentCommentEditText = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentCommentEditText == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_commentFixCheckbox;
      CheckBox newAssetFragmentCommentFixCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentCommentFixCheckbox == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_fatherTagEditText;
      EditText newAssetFragmentFatherTagEditText = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentFatherTagEditText == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_fatherTagFixCheckbox;
      CheckBox newAssetFragmentFatherTagFixCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentFatherTagFixCheckbox == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_imageView;
      ImageView newAssetFragmentImageView = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentImageView == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_inventorynoEditText;
      EditText newAssetFragmentInventorynoEditText = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentInventorynoEditText == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_maleFixCheckbox;
      CheckBox newAssetFragmentMaleFixCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentMaleFixCheckbox == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_maleRadioGroup;
      RadioGroup newAssetFragmentMaleRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentMaleRadioGroup == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_maleRadioGroup_Female;
      RadioButton newAssetFragmentMaleRadioGroupFemale = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentMaleRadioGroupFemale == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_maleRadioGroup_Male;
      RadioButton newAssetFragmentMaleRadioGroupMale = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentMaleRadioGroupMale == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_motherTagEditText;
      EditText newAssetFragmentMotherTagEditText = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentMotherTagEditText == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_motherTagFixCheckbox;
      CheckBox newAssetFragmentMotherTagFixCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentMotherTagFixCheckbox == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_nicknameEditText;
      EditText newAssetFragmentNicknameEditText = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentNicknameEditText == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_nicknameFixCheckbox;
      CheckBox newAssetFragmentNicknameFixCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentNicknameFixCheckbox == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_ownerFixCheckbox;
      CheckBox newAssetFragmentOwnerFixCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentOwnerFixCheckbox == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_ownerSpinner;
      Spinner newAssetFragmentOwnerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentOwnerSpinner == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_passportnoEditText;
      EditText newAssetFragmentPassportnoEditText = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentPassportnoEditText == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_saveButton;
      Button newAssetFragmentSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentSaveButton == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_specialmarksEditText;
      EditText newAssetFragmentSpecialmarksEditText = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentSpecialmarksEditText == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_tag1EditText;
      EditText newAssetFragmentTag1EditText = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentTag1EditText == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_tag2EditText;
      EditText newAssetFragmentTag2EditText = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentTag2EditText == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_topCaption;
      TextView newAssetFragmentTopCaption = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentTopCaption == null) {
        break missingId;
      }

      id = R.id.newAssetFragment_typeFixCheckbox;
      CheckBox newAssetFragmentTypeFixCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentTypeFixCheckbox == null) {
        break missingId;
      }

      // Last lookup. Once it passes, every local above is non-null, which matches the NonNull
      // annotations on the constructor.
      id = R.id.newAssetFragment_typeSpinner;
      Spinner newAssetFragmentTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (newAssetFragmentTypeSpinner == null) {
        break missingId;
      }

      // The root's type is checked only by this cast. A root of any other ViewGroup type throws a
      // ClassCastException here, even though all of its children were found.
      return new FragmentNewAssetBinding((RelativeLayout) rootView, newAssetFragmentBackButton,
          newAssetFragmentBirthdayEditText, newAssetFragmentBirthdayFixCheckbox,
          newAssetFragmentBirthlocationNameFixCheckbox, newAssetFragmentBirthlocationNameSpinner,
          newAssetFragmentBottomButonsLinearLayout, newAssetFragmentBreedFixCheckbox,
          newAssetFragmentBreedSpinner, newAssetFragmentClearButton, newAssetFragmentCommentEditText,
          newAssetFragmentCommentFixCheckbox, newAssetFragmentFatherTagEditText,
          newAssetFragmentFatherTagFixCheckbox, newAssetFragmentImageView,
          newAssetFragmentInventorynoEditText, newAssetFragmentMaleFixCheckbox,
          newAssetFragmentMaleRadioGroup, newAssetFragmentMaleRadioGroupFemale,
          newAssetFragmentMaleRadioGroupMale, newAssetFragmentMotherTagEditText,
          newAssetFragmentMotherTagFixCheckbox, newAssetFragmentNicknameEditText,
          newAssetFragmentNicknameFixCheckbox, newAssetFragmentOwnerFixCheckbox,
          newAssetFragmentOwnerSpinner, newAssetFragmentPassportnoEditText,
          newAssetFragmentSaveButton, newAssetFragmentSpecialmarksEditText,
          newAssetFragmentTag1EditText, newAssetFragmentTag2EditText, newAssetFragmentTopCaption,
          newAssetFragmentTypeFixCheckbox, newAssetFragmentTypeSpinner);
    }
    // Turns the numeric id back into its full resource name for the message, for example
    // "kz.fentelio.almaz:id/newAssetFragment_saveButton". It uses the view's own resources,
    // so the name comes from the package that inflated it.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id holds the id of the lookup that failed. The view tree is
    // left unchanged, and no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

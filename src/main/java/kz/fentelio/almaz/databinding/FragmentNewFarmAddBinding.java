/*
 * Gives typed access to the views of the fragment_new_farm_add layout. inflate builds the view
 * tree from that layout and passes its root to bind. bind looks up twelve child views by id in a
 * fixed order and hands them, with the root, to the private constructor. bind is the constructor's
 * only caller, and it throws instead of returning when any lookup yields null, so every field of
 * an instance refers to a view. An instance keeps no state beyond these references to one inflated
 * tree.
 */
package kz.fentelio.almaz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.fentelio.almaz.R;

/**
 * Each bound view appears three times: as a field, as a constructor parameter and as a lookup in
 * bind. A view added to or dropped from this set has to change in all three places.
 */
public final class FragmentNewFarmAddBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addFarmFragmentHeaderTextView;

  @NonNull
  public final Button addNewFarmBackButton;

  @NonNull
  public final LinearLayout addNewFarmFragmentBottomLayout;

  @NonNull
  public final EditText addNewFarmFragmentFarmAddress;

  /**
   * The cow, horse and sheep capacity fields are bound as EditText, like the name, address and
   * telephone fields. The binding does no parsing or range checking of any of their text.
   */
  @NonNull
  public final EditText addNewFarmFragmentFarmCowCapacity;

  @NonNull
  public final EditText addNewFarmFragmentFarmHorseCapacity;

  /**
   * Location and owner login are typed as TextView, so through this binding they offer only the
   * TextView API, unlike the EditText fields.
   */
  @NonNull
  public final TextView addNewFarmFragmentFarmLocation;

  @NonNull
  public final EditText addNewFarmFragmentFarmName;

  @NonNull
  public final TextView addNewFarmFragmentFarmOwnerLogin;

  @NonNull
  public final EditText addNewFarmFragmentFarmSheepCapacity;

  @NonNull
  public final EditText addNewFarmFragmentFarmTelephone;

  @NonNull
  public final Button addNewFarmSaveButton;

  /**
   * Stores the references unchanged and checks nothing; it relies on bind having rejected every
   * null lookup.
   */
  private FragmentNewFarmAddBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addFarmFragmentHeaderTextView, @NonNull Button addNewFarmBackButton,
      @NonNull LinearLayout addNewFarmFragmentBottomLayout,
      @NonNull EditText addNewFarmFragmentFarmAddress,
      @NonNull EditText addNewFarmFragmentFarmCowCapacity,
      @NonNull EditText addNewFarmFragmentFarmHorseCapacity,
      @NonNull TextView addNewFarmFragmentFarmLocation,
      @NonNull EditText addNewFarmFragmentFarmName,
      @NonNull TextView addNewFarmFragmentFarmOwnerLogin,
      @NonNull EditText addNewFarmFragmentFarmSheepCapacity,
      @NonNull EditText addNewFarmFragmentFarmTelephone, @NonNull Button addNewFarmSaveButton) {
    this.rootView = rootView;
    this.addFarmFragmentHeaderTextView = addFarmFragmentHeaderTextView;
    this.addNewFarmBackButton = addNewFarmBackButton;
    this.addNewFarmFragmentBottomLayout = addNewFarmFragmentBottomLayout;
    this.addNewFarmFragmentFarmAddress = addNewFarmFragmentFarmAddress;
    this.addNewFarmFragmentFarmCowCapacity = addNewFarmFragmentFarmCowCapacity;
    this.addNewFarmFragmentFarmHorseCapacity = addNewFarmFragmentFarmHorseCapacity;
    this.addNewFarmFragmentFarmLocation = addNewFarmFragmentFarmLocation;
    this.addNewFarmFragmentFarmName = addNewFarmFragmentFarmName;
    this.addNewFarmFragmentFarmOwnerLogin = addNewFarmFragmentFarmOwnerLogin;
    this.addNewFarmFragmentFarmSheepCapacity = addNewFarmFragmentFarmSheepCapacity;
    this.addNewFarmFragmentFarmTelephone = addNewFarmFragmentFarmTelephone;
    this.addNewFarmSaveButton = addNewFarmSaveButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewFarmAddBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root
    // gets none from its XML attributes and the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewFarmAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. When a parent is given it only supplies layout params
    // for the root, and attaching, if asked for, is done separately below.
    View root = inflater.inflate(R.layout.fragment_new_farm_add, parent, false);
    // attachToParent true needs a non-null parent. The root is added before bind runs, so if bind
    // then throws, the root is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewFarmAddBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block holds the success path, which returns from inside it, and a null lookup
    // breaks out with id still set to that lookup's id. For example, if the farm address view is
    // absent, the first three lookups succeed and id becomes R.id.addNewFarmFragment_farmAddress.
    // The break then skips the remaining eight lookups, and the throw below names that id alone.
    missingId: {
      id = R.id.addFarmFragment_headerTextView;
      TextView addFarmFragmentHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (addFarmFragmentHeaderTextView == null) {
        break missingId;
      }

      id = R.id.addNewFarm_BackButton;
      Button addNewFarmBackButton = ViewBindings.findChildViewById(rootView, id);
      if (addNewFarmBackButton == null) {
        break missingId;
      }

      id = R.id.addNewFarmFragment_bottomLayout;
      LinearLayout addNewFarmFragmentBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (addNewFarmFragmentBottomLayout == null) {
        break missingId;
      }

      id = R.id.addNewFarmFragment_farmAddress;
      EditText addNewFarmFragmentFarmAddress = ViewBindings.findChildViewById(rootView, id);
      if (addNewFarmFragmentFarmAddress == null) {
        break missingId;
      }

      id = R.id.addNewFarmFragment_farmCowCapacity;
      EditText addNewFarmFragmentFarmCowCapacity = ViewBindings.findChildViewById(rootView, id);
      if (addNewFarmFragmentFarmCowCapacity == null) {
        break missingId;
      }

      id = R.id.addNewFarmFragment_farmHorseCapacity;
      EditText addNewFarmFragmentFarmHorseCapacity = ViewBindings.findChildViewById(rootView, id);
      if (addNewFarmFragmentFarmHorseCapacity == null) {
        break missingId;
      }

      id = R.id.addNewFarmFragment_farmLocation;
      TextView addNewFarmFragmentFarmLocation = ViewBindings.findChildViewById(rootView, id);
      if (addNewFarmFragmentFarmLocation == null) {
        break missingId;
      }

      id = R.id.addNewFarmFragment_farmName;
      EditText addNewFarmFragmentFarmName = ViewBindings.findChildViewById(rootView, id);
      if (addNewFarmFragmentFarmName == null) {
        break missingId;
      }

      id = R.id.addNewFarmFragment_farmOwnerLogin;
      TextView addNewFarmFragmentFarmOwnerLogin = ViewBindings.findChildViewById(rootView, id);
      if (addNewFarmFragmentFarmOwnerLogin == null) {
        break missingId;
      }

      id = R.id.addNewFarmFragment_farmSheepCapacity;
      EditText addNewFarmFragmentFarmSheepCapacity = ViewBindings.findChildViewById(rootView, id);
      if (addNewFarmFragmentFarmSheepCapacity == null) {
        break missingId;
      }

      id = R.id.addNewFarmFragment_farmTelephone;
      EditText addNewFarmFragmentFarmTelephone = ViewBindings.findChildViewById(rootView, id);
      if (addNewFarmFragmentFarmTelephone == null) {
        break missingId;
      }

      id = R.id.addNewFarm_SaveButton;
      Button addNewFarmSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (addNewFarmSaveButton == null) {
        break missingId;
      }

      // The cast needs rootView to be a RelativeLayout; any other root fails here with a
      // ClassCastException, even when all twelve children were found.
      return new FragmentNewFarmAddBinding((RelativeLayout) rootView, addFarmFragmentHeaderTextView,
          addNewFarmBackButton, addNewFarmFragmentBottomLayout, addNewFarmFragmentFarmAddress,
          addNewFarmFragmentFarmCowCapacity, addNewFarmFragmentFarmHorseCapacity,
          addNewFarmFragmentFarmLocation, addNewFarmFragmentFarmName,
          addNewFarmFragmentFarmOwnerLogin, addNewFarmFragmentFarmSheepCapacity,
          addNewFarmFragmentFarmTelephone, addNewFarmSaveButton);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

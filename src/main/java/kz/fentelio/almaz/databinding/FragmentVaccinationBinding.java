/*
 * Gives typed access to the child views of the fragment_vaccination layout: the top statistics
 * area with its farm, date-time and two header/value pairs, the vaccination list, the vaccine name
 * entry and its header, and the bottom buttons. The inflate overloads hand the inflated root to
 * bind. bind looks up fourteen IDs in a fixed order and passes the views to the private
 * constructor only when every one of them is present. The stored references never change after
 * construction, so each binding belongs to exactly the view tree that bind received.
 */
package kz.fentelio.almaz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.fentelio.almaz.R;

public final class FragmentVaccinationBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; typed as RelativeLayout because bind casts the root to
   * that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout vaccinationFragmentBottomButtonsLayout;

  @NonNull
  public final Button vaccinationFragmentButtonBack;

  @NonNull
  public final TextView vaccinationFragmentDateTimeTextView;

  @NonNull
  public final TextView vaccinationFragmentFarmTextView;

  /**
   * The field name follows the ID vaccinationFragment_InspetorTextView exactly, spelling included,
   * so renaming one without the other breaks the lookup in bind.
   */
  @NonNull
  public final TextView vaccinationFragmentInspetorTextView;

  @NonNull
  public final TextView vaccinationFragmentStatHeader1TextView;

  @NonNull
  public final TextView vaccinationFragmentStatHeader2TextView;

  @NonNull
  public final TextView vaccinationFragmentStatValue1TextView;

  @NonNull
  public final TextView vaccinationFragmentStatValue2TextView;

  @NonNull
  public final LinearLayout vaccinationFragmentStatsLayout;

  @NonNull
  public final RelativeLayout vaccinationFragmentTopStatisticsLayout;

  @NonNull
  public final ListView vaccinationFragmentVaccinationListView;

  @NonNull
  public final EditText vaccinationFragmentVaccineNameEditText;

  @NonNull
  public final TextView vaccinationFragmentVaccineNameHdr;

  /**
   * Only bind calls this constructor, after confirming that each of the fourteen views exists,
   * which is what makes the NonNull annotations on the fields hold.
   */
  private FragmentVaccinationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout vaccinationFragmentBottomButtonsLayout,
      @NonNull Button vaccinationFragmentButtonBack,
      @NonNull TextView vaccinationFragmentDateTimeTextView,
      @NonNull TextView vaccinationFragmentFarmTextView,
      @NonNull TextView vaccinationFragmentInspetorTextView,
      @NonNull TextView vaccinationFragmentStatHeader1TextView,
      @NonNull TextView vaccinationFragmentStatHeader2TextView,
      @NonNull TextView vaccinationFragmentStatValue1TextView,
      @NonNull TextView vaccinationFragmentStatValue2TextView,
      @NonNull LinearLayout vaccinationFragmentStatsLayout,
      @NonNull RelativeLayout vaccinationFragmentTopStatisticsLayout,
      @NonNull ListView vaccinationFragmentVaccinationListView,
      @NonNull EditText vaccinationFragmentVaccineNameEditText,
      @NonNull TextView vaccinationFragmentVaccineNameHdr) {
    this.rootView = rootView;
    this.vaccinationFragmentBottomButtonsLayout = vaccinationFragmentBottomButtonsLayout;
    this.vaccinationFragmentButtonBack = vaccinationFragmentButtonBack;
    this.vaccinationFragmentDateTimeTextView = vaccinationFragmentDateTimeTextView;
    this.vaccinationFragmentFarmTextView = vaccinationFragmentFarmTextView;
    this.vaccinationFragmentInspetorTextView = vaccinationFragmentInspetorTextView;
    this.vaccinationFragmentStatHeader1TextView = vaccinationFragmentStatHeader1TextView;
    this.vaccinationFragmentStatHeader2TextView = vaccinationFragmentStatHeader2TextView;
    this.vaccinationFragmentStatValue1TextView = vaccinationFragmentStatValue1TextView;
    this.vaccinationFragmentStatValue2TextView = vaccinationFragmentStatValue2TextView;
    this.vaccinationFragmentStatsLayout = vaccinationFragmentStatsLayout;
    this.vaccinationFragmentTopStatisticsLayout = vaccinationFragmentTopStatisticsLayout;
    this.vaccinationFragmentVaccinationListView = vaccinationFragmentVaccinationListView;
    this.vaccinationFragmentVaccineNameEditText = vaccinationFragmentVaccineNameEditText;
    this.vaccinationFragmentVaccineNameHdr = vaccinationFragmentVaccineNameHdr;
  }

  /**
   * Returns the root given to bind; callers place this view in the hierarchy and keep the binding
   * for its typed fields.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with a null parent and attachToParent false, so
   * the root is left detached and without parent-derived layout parameters.
   */
  @NonNull
  public static FragmentVaccinationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent may be given without attaching, just to supply layout parameters. attachToParent true
   * with a null parent fails at parent.addView with a NullPointerException.
   */
  @NonNull
  public static FragmentVaccinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off keeps root pointing at the layout's own RelativeLayout;
    // letting the inflater attach would return the parent instead, and the cast in bind would then
    // apply to the wrong view.
    View root = inflater.inflate(R.layout.fragment_vaccination, parent, false);
    // Attaching happens only after inflation and before binding, so a lookup failure in bind can
    // still throw after the root has been added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root inflated elsewhere as well as on one from inflate. Any of the fourteen IDs
   * missing gives a NullPointerException, and a non-RelativeLayout root gives a
   * ClassCastException.
   */
  @NonNull
  public static FragmentVaccinationBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // Breaking out of this labeled block is the only way past the return, so the code after it
    // runs only when a lookup returned null.
    missingId: {
      // id is overwritten just before each lookup, leaving it equal to the failed ID when the
      // block is left; with both the back button and the list view missing, the back button is
      // reported because it is checked first.
      id = R.id.vaccinationFragment_BottomButtonsLayout;
      LinearLayout vaccinationFragmentBottomButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (vaccinationFragmentBottomButtonsLayout == null) {
        break missingId;
      }

      id = R.id.vaccinationFragment_Button_Back;
      Button vaccinationFragmentButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (vaccinationFragmentButtonBack == null) {
        break missingId;
      }

      id = R.id.vaccinationFragment_DateTimeTextView;
      TextView vaccinationFragmentDateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (vaccinationFragmentDateTimeTextView == null) {
        break missingId;
      }

      id = R.id.vaccinationFragment_FarmTextView;
      TextView vaccinationFragmentFarmTextView = ViewBindings.findChildViewById(rootView, id);
      if (vaccinationFragmentFarmTextView == null) {
        break missingId;
      }

      id = R.id.vaccinationFragment_InspetorTextView;
      TextView vaccinationFragmentInspetorTextView = ViewBindings.findChildViewById(rootView, id);
      if (vaccinationFragmentInspetorTextView == null) {
        break missingId;
      }

      id = R.id.vaccinationFragment_StatHeader1TextView;
      TextView vaccinationFragmentStatHeader1TextView = ViewBindings.findChildViewById(rootView, id);
      if (vaccinationFragmentStatHeader1TextView == null) {
        break missingId;
      }

      id = R.id.vaccinationFragment_StatHeader2TextView;
      TextView vaccinationFragmentStatHeader2TextView = ViewBindings.findChildViewById(rootView, id);
      if (vaccinationFragmentStatHeader2TextView == null) {
        break missingId;
      }

      id = R.id.vaccinationFragment_StatValue1TextView;
      TextView vaccinationFragmentStatValue1TextView = ViewBindings.findChildViewById(rootView, id);
      if (vaccinationFragmentStatValue1TextView == null) {
        break missingId;
      }

      id = R.id.vaccinationFragment_StatValue2TextView;
      TextView vaccinationFragmentStatValue2TextView = ViewBindings.findChildViewById(rootView, id);
      if (vaccinationFragmentStatValue2TextView == null) {
        break missingId;
      }

      // This ID's segment after the underscore starts with a lowercase letter, as do the list,
      // vaccine name and header IDs below, while the field names capitalize it; the layout must
      // use the ID exactly as written here.
      id = R.id.vaccinationFragment_statsLayout;
      LinearLayout vaccinationFragmentStatsLayout = ViewBindings.findChildViewById(rootView, id);
      if (vaccinationFragmentStatsLayout == null) {
        break missingId;
      }

      id = R.id.vaccinationFragment_TopStatisticsLayout;
      RelativeLayout vaccinationFragmentTopStatisticsLayout = ViewBindings.findChildViewById(rootView, id);
      if (vaccinationFragmentTopStatisticsLayout == null) {
        break missingId;
      }

      id = R.id.vaccinationFragment_vaccinationListView;
      ListView vaccinationFragmentVaccinationListView = ViewBindings.findChildViewById(rootView, id);
      if (vaccinationFragmentVaccinationListView == null) {
        break missingId;
      }

      id = R.id.vaccinationFragment_vaccineNameEditText;
      EditText vaccinationFragmentVaccineNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (vaccinationFragmentVaccineNameEditText == null) {
        break missingId;
      }

      id = R.id.vaccinationFragment_vaccineNameHdr;
      TextView vaccinationFragmentVaccineNameHdr = ViewBindings.findChildViewById(rootView, id);
      if (vaccinationFragmentVaccineNameHdr == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only once all fourteen lookups have succeeded, so the
      // missing-view error takes precedence over a wrong root type.
      return new FragmentVaccinationBinding((RelativeLayout) rootView,
          vaccinationFragmentBottomButtonsLayout, vaccinationFragmentButtonBack,
          vaccinationFragmentDateTimeTextView, vaccinationFragmentFarmTextView,
          vaccinationFragmentInspetorTextView, vaccinationFragmentStatHeader1TextView,
          vaccinationFragmentStatHeader2TextView, vaccinationFragmentStatValue1TextView,
          vaccinationFragmentStatValue2TextView, vaccinationFragmentStatsLayout,
          vaccinationFragmentTopStatisticsLayout, vaccinationFragmentVaccinationListView,
          vaccinationFragmentVaccineNameEditText, vaccinationFragmentVaccineNameHdr);
    }
    // Converts the stored integer ID into its full resource name, for example the package name
    // followed by ":id/vaccinationFragment_FarmTextView", so the error names the view rather than
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name appended, so the failure is easy to
    // trace back to the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

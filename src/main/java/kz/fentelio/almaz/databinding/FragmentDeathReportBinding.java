/*
 * Binds the fragment_death_report layout to typed references in the same way: inflate builds the
 * tree, and bind finds ten views by id under the root and passes them to the private constructor.
 * The fields are final and are filled only when every lookup succeeds; otherwise bind throws
 * NullPointerException naming the first missing id. The root must be a RelativeLayout.
 */
package kz.fentelio.almaz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Created only through bind, since the constructor is private; the views stay reachable for as
 * long as the binding is kept.
 */
public final class FragmentDeathReportBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as RelativeLayout, matching the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The public fields are set once in the constructor and are never null, because bind returns
   * only after every lookup is non-null.
   */
  @NonNull
  public final LinearLayout deathFragmentBottomButtonsLayout;

  @NonNull
  public final Button deathFragmentButtonBack;

  @NonNull
  public final TextView deathFragmentDateTimeTextView;

  @NonNull
  public final ListView deathFragmentDeathListView;

  @NonNull
  public final TextView deathFragmentFarmTextView;

  @NonNull
  public final TextView deathFragmentInspetorTextView;

  @NonNull
  public final TextView deathFragmentStatHeader1TextView;

  @NonNull
  public final TextView deathFragmentStatValue1TextView;

  @NonNull
  public final LinearLayout deathFragmentStatsLayout;

  @NonNull
  public final RelativeLayout deathFragmentTopStatisticsLayout;

  /**
   * Arguments arrive in bind's lookup order and are stored without checks.
   */
  private FragmentDeathReportBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout deathFragmentBottomButtonsLayout,
      @NonNull Button deathFragmentButtonBack, @NonNull TextView deathFragmentDateTimeTextView,
      @NonNull ListView deathFragmentDeathListView, @NonNull TextView deathFragmentFarmTextView,
      @NonNull TextView deathFragmentInspetorTextView,
      @NonNull TextView deathFragmentStatHeader1TextView,
      @NonNull TextView deathFragmentStatValue1TextView,
      @NonNull LinearLayout deathFragmentStatsLayout,
      @NonNull RelativeLayout deathFragmentTopStatisticsLayout) {
    this.rootView = rootView;
    this.deathFragmentBottomButtonsLayout = deathFragmentBottomButtonsLayout;
    this.deathFragmentButtonBack = deathFragmentButtonBack;
    this.deathFragmentDateTimeTextView = deathFragmentDateTimeTextView;
    this.deathFragmentDeathListView = deathFragmentDeathListView;
    this.deathFragmentFarmTextView = deathFragmentFarmTextView;
    this.deathFragmentInspetorTextView = deathFragmentInspetorTextView;
    this.deathFragmentStatHeader1TextView = deathFragmentStatHeader1TextView;
    this.deathFragmentStatValue1TextView = deathFragmentStatValue1TextView;
    this.deathFragmentStatsLayout = deathFragmentStatsLayout;
    this.deathFragmentTopStatisticsLayout = deathFragmentTopStatisticsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeathReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is detached and has no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeathReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, so the inflater returns the layout's own root, which is
    // what bind needs; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_death_report, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById is generic, so a view found under an id but of the wrong class throws
   * ClassCastException at the assignment rather than breaking out.
   */
  @NonNull
  public static FragmentDeathReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Leaving the block by break is the only way to reach the error path; a full pass ends in the
    // return inside it.
    missingId: {
      // Ids are checked in this order and the first null ends the search, so the order decides
      // which single id the error names.
      id = R.id.deathFragment_BottomButtonsLayout;
      LinearLayout deathFragmentBottomButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (deathFragmentBottomButtonsLayout == null) {
        break missingId;
      }

      id = R.id.deathFragment_Button_Back;
      Button deathFragmentButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (deathFragmentButtonBack == null) {
        break missingId;
      }

      id = R.id.deathFragment_DateTimeTextView;
      TextView deathFragmentDateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (deathFragmentDateTimeTextView == null) {
        break missingId;
      }

      id = R.id.deathFragment_deathListView;
      ListView deathFragmentDeathListView = ViewBindings.findChildViewById(rootView, id);
      if (deathFragmentDeathListView == null) {
        break missingId;
      }

      id = R.id.deathFragment_FarmTextView;
      TextView deathFragmentFarmTextView = ViewBindings.findChildViewById(rootView, id);
      if (deathFragmentFarmTextView == null) {
        break missingId;
      }

      id = R.id.deathFragment_InspetorTextView;
      TextView deathFragmentInspetorTextView = ViewBindings.findChildViewById(rootView, id);
      if (deathFragmentInspetorTextView == null) {
        break missingId;
      }

      id = R.id.deathFragment_StatHeader1TextView;
      TextView deathFragmentStatHeader1TextView = ViewBindings.findChildViewById(rootView, id);
      if (deathFragmentStatHeader1TextView == null) {
        break missingId;
      }

      id = R.id.deathFragment_StatValue1TextView;
      TextView deathFragmentStatValue1TextView = ViewBindings.findChildViewById(rootView, id);
      if (deathFragmentStatValue1TextView == null) {
        break missingId;
      }

      id = R.id.deathFragment_statsLayout;
      LinearLayout deathFragmentStatsLayout = ViewBindings.findChildViewById(rootView, id);
      if (deathFragmentStatsLayout == null) {
        break missingId;
      }

      id = R.id.deathFragment_TopStatisticsLayout;
      RelativeLayout deathFragmentTopStatisticsLayout = ViewBindings.findChildViewById(rootView, id);
      if (deathFragmentTopStatisticsLayout == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all ten lookups succeed.
      return new FragmentDeathReportBinding((RelativeLayout) rootView,
          deathFragmentBottomButtonsLayout, deathFragmentButtonBack, deathFragmentDateTimeTextView,
          deathFragmentDeathListView, deathFragmentFarmTextView, deathFragmentInspetorTextView,
          deathFragmentStatHeader1TextView, deathFragmentStatValue1TextView,
          deathFragmentStatsLayout, deathFragmentTopStatisticsLayout);
    }
    // For example, if deathFragment_FarmTextView is absent, id still holds
    // R.id.deathFragment_FarmTextView and the name resolves to
    // kz.fentelio.almaz:id/deathFragment_FarmTextView.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the literal followed directly by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

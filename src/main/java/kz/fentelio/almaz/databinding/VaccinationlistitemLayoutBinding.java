/*
 * Holds the three TextViews of one vaccinationlistitem_layout row (id, tag and vaccine) together
 * with the RelativeLayout root they sit in. Instances are made only through bind, called either
 * directly on an existing view or by the inflate overloads, so code holding a binding can read the
 * three fields without null checks.
 */
package kz.fentelio.almaz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.fentelio.almaz.R;

public final class VaccinationlistitemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView vaccinationListItemId;

  @NonNull
  public final TextView vaccinationListItemTag;

  @NonNull
  public final TextView vaccinationListItemVaccine;

  /**
   * Private, so only bind, after checking every lookup, can create an instance.
   */
  private VaccinationlistitemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView vaccinationListItemId, @NonNull TextView vaccinationListItemTag,
      @NonNull TextView vaccinationListItemVaccine) {
    this.rootView = rootView;
    this.vaccinationListItemId = vaccinationListItemId;
    this.vaccinationListItemTag = vaccinationListItemTag;
    this.vaccinationListItemVaccine = vaccinationListItemVaccine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VaccinationlistitemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives the root layout params from that parent
   * without adding it, leaving the attach to whoever owns the parent.
   */
  @NonNull
  public static VaccinationlistitemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vaccinationlistitem_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VaccinationlistitemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // A row layout with vaccinationListItem_id and vaccinationListItem_vaccine but no
    // vaccinationListItem_tag breaks at the second check, so the message names the tag id and the
    // vaccine view is never looked up.
    missingId: {
      id = R.id.vaccinationListItem_id;
      TextView vaccinationListItemId = ViewBindings.findChildViewById(rootView, id);
      if (vaccinationListItemId == null) {
        break missingId;
      }

      id = R.id.vaccinationListItem_tag;
      TextView vaccinationListItemTag = ViewBindings.findChildViewById(rootView, id);
      if (vaccinationListItemTag == null) {
        break missingId;
      }

      id = R.id.vaccinationListItem_vaccine;
      TextView vaccinationListItemVaccine = ViewBindings.findChildViewById(rootView, id);
      if (vaccinationListItemVaccine == null) {
        break missingId;
      }

      return new VaccinationlistitemLayoutBinding((RelativeLayout) rootView, vaccinationListItemId,
          vaccinationListItemTag, vaccinationListItemVaccine);
    }
    // getResourceName throws Resources.NotFoundException if the id is unknown to rootView's
    // resources; otherwise it yields the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a tagreadingdata_layout view tree in an object that exposes its RelativeLayout root and
 * ten child views as final fields, each looked up once by id. Callers either use an inflate
 * overload, which builds the tree from the layout resource and then hands it to bind, or call bind
 * on a tree they already have. bind checks every required child in a fixed order and either
 * returns a fully populated instance or throws, so a returned binding never holds a null view.
 */
package kz.fentelio.almaz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.fentelio.almaz.R;

public final class TagreadingdataLayoutBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tagReadingDataDateTime;

  @NonNull
  public final TextView tagReadingDataId;

  @NonNull
  public final TableLayout tagReadingDataImgTable;

  @NonNull
  public final ImageView tagReadingDataKillImg;

  @NonNull
  public final TextView tagReadingDataLocation;

  @NonNull
  public final ImageView tagReadingDataMoveImg;

  @NonNull
  public final ImageView tagReadingDataOtherImg;

  @NonNull
  public final ImageView tagReadingDataSellImg;

  @NonNull
  public final TextView tagReadingDataTag;

  @NonNull
  public final ImageView tagReadingDataVisitImg;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private TagreadingdataLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tagReadingDataDateTime, @NonNull TextView tagReadingDataId,
      @NonNull TableLayout tagReadingDataImgTable, @NonNull ImageView tagReadingDataKillImg,
      @NonNull TextView tagReadingDataLocation, @NonNull ImageView tagReadingDataMoveImg,
      @NonNull ImageView tagReadingDataOtherImg, @NonNull ImageView tagReadingDataSellImg,
      @NonNull TextView tagReadingDataTag, @NonNull ImageView tagReadingDataVisitImg) {
    this.rootView = rootView;
    this.tagReadingDataDateTime = tagReadingDataDateTime;
    this.tagReadingDataId = tagReadingDataId;
    this.tagReadingDataImgTable = tagReadingDataImgTable;
    this.tagReadingDataKillImg = tagReadingDataKillImg;
    this.tagReadingDataLocation = tagReadingDataLocation;
    this.tagReadingDataMoveImg = tagReadingDataMoveImg;
    this.tagReadingDataOtherImg = tagReadingDataOtherImg;
    this.tagReadingDataSellImg = tagReadingDataSellImg;
    this.tagReadingDataTag = tagReadingDataTag;
    this.tagReadingDataVisitImg = tagReadingDataVisitImg;
  }

  /**
   * Returns the same view that was passed to bind, narrowed to RelativeLayout by the cast there.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): with no parent the XML root gets no layout
   * params from a parent, and the caller must place getRoot() in a hierarchy itself.
   */
  @NonNull
  public static TagreadingdataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagreadingdataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the layout's own root; with true it would return parent, and bind
    // would search the wrong tree.
    View root = inflater.inflate(R.layout.tagreadingdata_layout, parent, false);
    // When attachToParent is true, parent must be non-null; the view is added before binding, so
    // if bind then throws, the view stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagreadingdataLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Checks run in the same order as the fields, so the exception names the earliest absent view;
    // a layout lacking both tagReadingData_Id and tagReadingData_Tag reports tagReadingData_Id.
    missingId: {
      id = R.id.tagReadingData_DateTime;
      // findChildViewById searches the children of rootView for the id and returns null when none
      // matches, which is what drives each break.
      TextView tagReadingDataDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tagReadingDataDateTime == null) {
        break missingId;
      }

      id = R.id.tagReadingData_Id;
      TextView tagReadingDataId = ViewBindings.findChildViewById(rootView, id);
      if (tagReadingDataId == null) {
        break missingId;
      }

      id = R.id.tagReadingData_imgTable;
      TableLayout tagReadingDataImgTable = ViewBindings.findChildViewById(rootView, id);
      if (tagReadingDataImgTable == null) {
        break missingId;
      }

      id = R.id.tagReadingData_killImg;
      ImageView tagReadingDataKillImg = ViewBindings.findChildViewById(rootView, id);
      if (tagReadingDataKillImg == null) {
        break missingId;
      }

      id = R.id.tagReadingData_Location;
      TextView tagReadingDataLocation = ViewBindings.findChildViewById(rootView, id);
      if (tagReadingDataLocation == null) {
        break missingId;
      }

      id = R.id.tagReadingData_moveImg;
      ImageView tagReadingDataMoveImg = ViewBindings.findChildViewById(rootView, id);
      if (tagReadingDataMoveImg == null) {
        break missingId;
      }

      id = R.id.tagReadingData_otherImg;
      ImageView tagReadingDataOtherImg = ViewBindings.findChildViewById(rootView, id);
      if (tagReadingDataOtherImg == null) {
        break missingId;
      }

      id = R.id.tagReadingData_sellImg;
      ImageView tagReadingDataSellImg = ViewBindings.findChildViewById(rootView, id);
      if (tagReadingDataSellImg == null) {
        break missingId;
      }

      id = R.id.tagReadingData_Tag;
      TextView tagReadingDataTag = ViewBindings.findChildViewById(rootView, id);
      if (tagReadingDataTag == null) {
        break missingId;
      }

      id = R.id.tagReadingData_visitImg;
      ImageView tagReadingDataVisitImg = ViewBindings.findChildViewById(rootView, id);
      if (tagReadingDataVisitImg == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast requires the layout's root element
      // to be a RelativeLayout, otherwise a ClassCastException is thrown instead.
      return new TagreadingdataLayoutBinding((RelativeLayout) rootView, tagReadingDataDateTime,
          tagReadingDataId, tagReadingDataImgTable, tagReadingDataKillImg, tagReadingDataLocation,
          tagReadingDataMoveImg, tagReadingDataOtherImg, tagReadingDataSellImg, tagReadingDataTag,
          tagReadingDataVisitImg);
    }
    // Reached only by a break, so id still holds the failed id; getResourceName turns it into its
    // full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout missing a required child is caught at bind time rather than at
    // the first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

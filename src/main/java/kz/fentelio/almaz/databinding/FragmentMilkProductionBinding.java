/*
 * Maps the fragment_milk_production layout onto a holder object whose fields point at its 33
 * required views, so callers reach each view through a typed field instead of repeated lookups.
 * Either inflate overload builds the view tree from the layout resource and hands its root to
 * bind. bind looks up every id in a fixed order and builds the holder only when all of them are
 * found. If a single view is absent, binding stops with a NullPointerException naming that view's
 * resource. Once built, the holder never changes: every field is final and is set once by the
 * private constructor.
 */
package kz.fentelio.almaz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.fentelio.almaz.R;

/**
 * Implements ViewBinding, so getRoot exposes the top view. The constructor is private, so
 * instances come only from inflate or bind, and every field below has passed a null check before
 * construction.
 */
public final class FragmentMilkProductionBinding implements ViewBinding {
  /**
   * Kept private and typed as FrameLayout. bind casts the given root to this type only after all
   * 33 lookups succeed, so a root of any other class fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is final and non-null, because bind returns a holder only after that
   * field's lookup succeeded; callers need no null checks.
   */
  @NonNull
  public final LinearLayout milkFragmentBottomButtonsLayout;

  @NonNull
  public final Button milkFragmentButtonBack;

  @NonNull
  public final TextView milkFragmentCurrentTagTextView;

  @NonNull
  public final TextView milkFragmentCurrentVolumeTextView;

  @NonNull
  public final TableLayout milkFragmentCurrentWeighingTable;

  @NonNull
  public final TextView milkFragmentDateTimeTextView;

  @NonNull
  public final TextView milkFragmentFarmTextView;

  @NonNull
  public final TextView milkFragmentInspetorTextView;

  /**
   * Held as a LinearLayout because that is the type bind requests for the
   * milkFragmentKeyboardScroll id.
   */
  @NonNull
  public final LinearLayout milkFragmentKeyboardScroll;

  @NonNull
  public final TableLayout milkFragmentKeyboardTable;

  /**
   * Twelve Button fields follow: ten for ids ending _0 to _9, then _dot and _ok. bind finds them
   * by searching beneath rootView, not inside milkFragmentKeyboardTable, so they only need to sit
   * somewhere under the root.
   */
  @NonNull
  public final Button milkFragmentKeyboardTable0;

  @NonNull
  public final Button milkFragmentKeyboardTable1;

  @NonNull
  public final Button milkFragmentKeyboardTable2;

  @NonNull
  public final Button milkFragmentKeyboardTable3;

  @NonNull
  public final Button milkFragmentKeyboardTable4;

  @NonNull
  public final Button milkFragmentKeyboardTable5;

  @NonNull
  public final Button milkFragmentKeyboardTable6;

  @NonNull
  public final Button milkFragmentKeyboardTable7;

  @NonNull
  public final Button milkFragmentKeyboardTable8;

  @NonNull
  public final Button milkFragmentKeyboardTable9;

  @NonNull
  public final Button milkFragmentKeyboardTableDot;

  @NonNull
  public final Button milkFragmentKeyboardTableOk;

  @NonNull
  public final TextView milkFragmentNicknameTextView;

  @NonNull
  public final TextView milkFragmentPassportTextView;

  /**
   * Header and value text views come in two numbered pairs, and bind looks up each one separately
   * by its own id.
   */
  @NonNull
  public final TextView milkFragmentStatHeader1TextView;

  @NonNull
  public final TextView milkFragmentStatHeader2TextView;

  @NonNull
  public final LinearLayout milkFragmentStatHeaderLayout;

  @NonNull
  public final TextView milkFragmentStatValue1TextView;

  @NonNull
  public final TextView milkFragmentStatValue2TextView;

  @NonNull
  public final LinearLayout milkFragmentTopInfoLayout;

  /**
   * The only RelativeLayout field; every other container here is a LinearLayout or a TableLayout.
   */
  @NonNull
  public final RelativeLayout milkFragmentTopStatisticsLayout;

  /**
   * The holder only references this ListView; binding sets no adapter or items on it.
   */
  @NonNull
  public final ListView milkFragmentVolumeListView;

  /**
   * Typed ImageButton, unlike the Button fields, matching the type bind requests for
   * milkFragment_volumeReset.
   */
  @NonNull
  public final ImageButton milkFragmentVolumeReset;

  private FragmentMilkProductionBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout milkFragmentBottomButtonsLayout, @NonNull Button milkFragmentButtonBack,
      @NonNull TextView milkFragmentCurrentTagTextView,
      @NonNull TextView milkFragmentCurrentVolumeTextView,
      @NonNull TableLayout milkFragmentCurrentWeighingTable,
      @NonNull TextView milkFragmentDateTimeTextView, @NonNull TextView milkFragmentFarmTextView,
      @NonNull TextView milkFragmentInspetorTextView,
      @NonNull LinearLayout milkFragmentKeyboardScroll,
      @NonNull TableLayout milkFragmentKeyboardTable, @NonNull Button milkFragmentKeyboardTable0,
      @NonNull Button milkFragmentKeyboardTable1, @NonNull Button milkFragmentKeyboardTable2,
      @NonNull Button milkFragmentKeyboardTable3, @NonNull Button milkFragmentKeyboardTable4,
      @NonNull Button milkFragmentKeyboardTable5, @NonNull Button milkFragmentKeyboardTable6,
      @NonNull Button milkFragmentKeyboardTable7, @NonNull Button milkFragmentKeyboardTable8,
      @NonNull Button milkFragmentKeyboardTable9, @NonNull Button milkFragmentKeyboardTableDot,
      @NonNull Button milkFragmentKeyboardTableOk,
      @NonNull TextView milkFragmentNicknameTextView,
      @NonNull TextView milkFragmentPassportTextView,
      @NonNull TextView milkFragmentStatHeader1TextView,
      @NonNull TextView milkFragmentStatHeader2TextView,
      @NonNull LinearLayout milkFragmentStatHeaderLayout,
      @NonNull TextView milkFragmentStatValue1TextView,
      @NonNull TextView milkFragmentStatValue2TextView,
      @NonNull LinearLayout milkFragmentTopInfoLayout,
      @NonNull RelativeLayout milkFragmentTopStatisticsLayout,
      @NonNull ListView milkFragmentVolumeListView, @NonNull ImageButton milkFragmentVolumeReset) {
    // Plain reference assignments; the holder changes no view and keeps no other state.
    this.rootView = rootView;
    this.milkFragmentBottomButtonsLayout = milkFragmentBottomButtonsLayout;
    this.milkFragmentButtonBack = milkFragmentButtonBack;
    this.milkFragmentCurrentTagTextView = milkFragmentCurrentTagTextView;
    this.milkFragmentCurrentVolumeTextView = milkFragmentCurrentVolumeTextView;
    this.milkFragmentCurrentWeighingTable = milkFragmentCurrentWeighingTable;
    this.milkFragmentDateTimeTextView = milkFragmentDateTimeTextView;
    this.milkFragmentFarmTextView = milkFragmentFarmTextView;
    this.milkFragmentInspetorTextView = milkFragmentInspetorTextView;
    this.milkFragmentKeyboardScroll = milkFragmentKeyboardScroll;
    this.milkFragmentKeyboardTable = milkFragmentKeyboardTable;
    this.milkFragmentKeyboardTable0 = milkFragmentKeyboardTable0;
    this.milkFragmentKeyboardTable1 = milkFragmentKeyboardTable1;
    this.milkFragmentKeyboardTable2 = milkFragmentKeyboardTable2;
    this.milkFragmentKeyboardTable3 = milkFragmentKeyboardTable3;
    this.milkFragmentKeyboardTable4 = milkFragmentKeyboardTable4;
    this.milkFragmentKeyboardTable5 = milkFragmentKeyboardTable5;
    this.milkFragmentKeyboardTable6 = milkFragmentKeyboardTable6;
    this.milkFragmentKeyboardTable7 = milkFragmentKeyboardTable7;
    this.milkFragmentKeyboardTable8 = milkFragmentKeyboardTable8;
    this.milkFragmentKeyboardTable9 = milkFragmentKeyboardTable9;
    this.milkFragmentKeyboardTableDot = milkFragmentKeyboardTableDot;
    this.milkFragmentKeyboardTableOk = milkFragmentKeyboardTableOk;
    this.milkFragmentNicknameTextView = milkFragmentNicknameTextView;
    this.milkFragmentPassportTextView = milkFragmentPassportTextView;
    this.milkFragmentStatHeader1TextView = milkFragmentStatHeader1TextView;
    this.milkFragmentStatHeader2TextView = milkFragmentStatHeader2TextView;
    this.milkFragmentStatHeaderLayout = milkFragmentStatHeaderLayout;
    this.milkFragmentStatValue1TextView = milkFragmentStatValue1TextView;
    this.milkFragmentStatValue2TextView = milkFragmentStatValue2TextView;
    this.milkFragmentTopInfoLayout = milkFragmentTopInfoLayout;
    this.milkFragmentTopStatisticsLayout = milkFragmentTopStatisticsLayout;
    this.milkFragmentVolumeListView = milkFragmentVolumeListView;
    this.milkFragmentVolumeReset = milkFragmentVolumeReset;
  }

  /**
   * Returns the root passed to the constructor, narrowed to FrameLayout so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attachment. Without a parent, LayoutInflater
   * derives no container layout params for the root.
   */
  @NonNull
  public static FragmentMilkProductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it;
   * with false, parent may be null.
   */
  @NonNull
  public static FragmentMilkProductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but always using false lets LayoutInflater give the root layout params suited
    // to parent without attaching it. The inflated layout itself comes back rather than parent.
    View root = inflater.inflate(R.layout.fragment_milk_production, parent, false);
    // Attaching by hand keeps root pointing at the inflated view, which bind needs. Inflating with
    // attachToRoot true would have returned parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if an id is missing, the exception is thrown while the
    // root may already sit inside parent.
    return bind(root);
  }

  /**
   * Works on any view tree that is already built, such as a root inflated elsewhere. It performs
   * 33 id lookups in declaration order and either returns a fully populated holder or throws.
   */
  @NonNull
  public static FragmentMilkProductionBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is declared outside the labeled block so it still
    // names the failing view after a break.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return at its end. The
    // code after the block therefore runs only after a break.
    missingId: {
      id = R.id.milkFragment_BottomButtonsLayout;
      // findChildViewById searches beneath rootView and yields null when no view carries the id.
      // The result is assigned to the declared variable type.
      LinearLayout milkFragmentBottomButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentBottomButtonsLayout == null) {
        break missingId;
      }

      id = R.id.milkFragment_Button_Back;
      // Lookups stop at the first absence. For example, with both milkFragment_Button_Back and
      // milkFragment_FarmTextView missing, id still holds the Button_Back id at the break, and
      // only that one is reported.
      Button milkFragmentButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentButtonBack == null) {
        break missingId;
      }

      id = R.id.milkFragment_currentTagTextView;
      TextView milkFragmentCurrentTagTextView = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentCurrentTagTextView == null) {
        break missingId;
      }

      id = R.id.milkFragment_currentVolumeTextView;
      TextView milkFragmentCurrentVolumeTextView = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentCurrentVolumeTextView == null) {
        break missingId;
      }

      id = R.id.milkFragment_CurrentWeighingTable;
      TableLayout milkFragmentCurrentWeighingTable = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentCurrentWeighingTable == null) {
        break missingId;
      }

      id = R.id.milkFragment_DateTimeTextView;
      TextView milkFragmentDateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentDateTimeTextView == null) {
        break missingId;
      }

      id = R.id.milkFragment_FarmTextView;
      TextView milkFragmentFarmTextView = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentFarmTextView == null) {
        break missingId;
      }

      id = R.id.milkFragment_InspetorTextView;
      TextView milkFragmentInspetorTextView = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentInspetorTextView == null) {
        break missingId;
      }

      id = R.id.milkFragmentKeyboardScroll;
      // This lookup asks for a LinearLayout. If a view of another class carries this id, the
      // assignment throws ClassCastException instead of taking the missing-view path.
      LinearLayout milkFragmentKeyboardScroll = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentKeyboardScroll == null) {
        break missingId;
      }

      id = R.id.milkFragment_keyboardTable;
      TableLayout milkFragmentKeyboardTable = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentKeyboardTable == null) {
        break missingId;
      }

      id = R.id.milkFragment_keyboardTable_0;
      // Each digit button is fetched on its own from rootView. The order 0 through 9, then dot and
      // ok, decides which missing key is reported first.
      Button milkFragmentKeyboardTable0 = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentKeyboardTable0 == null) {
        break missingId;
      }

      id = R.id.milkFragment_keyboardTable_1;
      Button milkFragmentKeyboardTable1 = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentKeyboardTable1 == null) {
        break missingId;
      }

      id = R.id.milkFragment_keyboardTable_2;
      Button milkFragmentKeyboardTable2 = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentKeyboardTable2 == null) {
        break missingId;
      }

      id = R.id.milkFragment_keyboardTable_3;
      Button milkFragmentKeyboardTable3 = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentKeyboardTable3 == null) {
        break missingId;
      }

      id = R.id.milkFragment_keyboardTable_4;
      Button milkFragmentKeyboardTable4 = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentKeyboardTable4 == null) {
        break missingId;
      }

      id = R.id.milkFragment_keyboardTable_5;
      Button milkFragmentKeyboardTable5 = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentKeyboardTable5 == null) {
        break missingId;
      }

      id = R.id.milkFragment_keyboardTable_6;
      Button milkFragmentKeyboardTable6 = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentKeyboardTable6 == null) {
        break missingId;
      }

      id = R.id.milkFragment_keyboardTable_7;
      Button milkFragmentKeyboardTable7 = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentKeyboardTable7 == null) {
        break missingId;
      }

      id = R.id.milkFragment_keyboardTable_8;
      Button milkFragmentKeyboardTable8 = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentKeyboardTable8 == null) {
        break missingId;
      }

      id = R.id.milkFragment_keyboardTable_9;
      Button milkFragmentKeyboardTable9 = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentKeyboardTable9 == null) {
        break missingId;
      }

      id = R.id.milkFragment_keyboardTable_dot;
      Button milkFragmentKeyboardTableDot = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentKeyboardTableDot == null) {
        break missingId;
      }

      id = R.id.milkFragment_keyboardTable_ok;
      Button milkFragmentKeyboardTableOk = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentKeyboardTableOk == null) {
        break missingId;
      }

      id = R.id.milkFragment_NicknameTextView;
      TextView milkFragmentNicknameTextView = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentNicknameTextView == null) {
        break missingId;
      }

      id = R.id.milkFragment_PassportTextView;
      TextView milkFragmentPassportTextView = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentPassportTextView == null) {
        break missingId;
      }

      id = R.id.milkFragment_StatHeader1TextView;
      TextView milkFragmentStatHeader1TextView = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentStatHeader1TextView == null) {
        break missingId;
      }

      id = R.id.milkFragment_StatHeader2TextView;
      TextView milkFragmentStatHeader2TextView = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentStatHeader2TextView == null) {
        break missingId;
      }

      id = R.id.milkFragment_StatHeaderLayout;
      LinearLayout milkFragmentStatHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentStatHeaderLayout == null) {
        break missingId;
      }

      id = R.id.milkFragment_StatValue1TextView;
      TextView milkFragmentStatValue1TextView = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentStatValue1TextView == null) {
        break missingId;
      }

      id = R.id.milkFragment_StatValue2TextView;
      TextView milkFragmentStatValue2TextView = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentStatValue2TextView == null) {
        break missingId;
      }

      id = R.id.milkFragment_TopInfoLayout;
      LinearLayout milkFragmentTopInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentTopInfoLayout == null) {
        break missingId;
      }

      id = R.id.milkFragment_TopStatisticsLayout;
      RelativeLayout milkFragmentTopStatisticsLayout = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentTopStatisticsLayout == null) {
        break missingId;
      }

      id = R.id.milkFragment_volumeListView;
      // Requested as ListView. This lookup and the reset ImageButton below are the final two
      // checks before construction.
      ListView milkFragmentVolumeListView = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentVolumeListView == null) {
        break missingId;
      }

      id = R.id.milkFragment_volumeReset;
      // Last lookup; only once it succeeds are all 33 views known to be non-null.
      ImageButton milkFragmentVolumeReset = ViewBindings.findChildViewById(rootView, id);
      if (milkFragmentVolumeReset == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only here, after every lookup has passed. The argument
      // order must match the constructor's parameter order, because neighbouring parameters share
      // types and a swap would still compile.
      return new FragmentMilkProductionBinding((FrameLayout) rootView,
          milkFragmentBottomButtonsLayout, milkFragmentButtonBack, milkFragmentCurrentTagTextView,
          milkFragmentCurrentVolumeTextView, milkFragmentCurrentWeighingTable,
          milkFragmentDateTimeTextView, milkFragmentFarmTextView, milkFragmentInspetorTextView,
          milkFragmentKeyboardScroll, milkFragmentKeyboardTable, milkFragmentKeyboardTable0,
          milkFragmentKeyboardTable1, milkFragmentKeyboardTable2, milkFragmentKeyboardTable3,
          milkFragmentKeyboardTable4, milkFragmentKeyboardTable5, milkFragmentKeyboardTable6,
          milkFragmentKeyboardTable7, milkFragmentKeyboardTable8, milkFragmentKeyboardTable9,
          milkFragmentKeyboardTableDot, milkFragmentKeyboardTableOk, milkFragmentNicknameTextView,
          milkFragmentPassportTextView, milkFragmentStatHeader1TextView,
          milkFragmentStatHeader2TextView, milkFragmentStatHeaderLayout,
          milkFragmentStatValue1TextView, milkFragmentStatValue2TextView,
          milkFragmentTopInfoLayout, milkFragmentTopStatisticsLayout, milkFragmentVolumeListView,
          milkFragmentVolumeReset);
    }
    // Reached only through a break, when id holds the first id that was not found. getResourceName
    // turns it into a package:type/entry string, such as one ending in
    // id/milkFragment_volumeReset.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers see a missing view the same way as a null
    // dereference. The message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_weighting layout to typed, non-null fields, so callers reach its 28 named
 * views and the root FrameLayout without doing their own lookups. Either inflate overload builds
 * the tree from R.layout.fragment_weighting and passes it to bind, and bind can also take a tree
 * inflated elsewhere. bind looks up each id in a fixed order, stops at the first one that is
 * absent, and throws with that id's resource name. It calls the private constructor only when
 * every lookup succeeds. Instances hold nothing beyond these final references, so one binding
 * stays tied to the single view tree it was built from.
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
 * Final, so no subclass can change how the views are found; the constructor sets every field below
 * once and nothing reassigns it.
 */
public final class FragmentWeightingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind stores it here only after casting the
   * passed view to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Public final references that callers read directly; since bind rejects any null lookup, none
   * of them is ever null once a binding exists.
   */
  @NonNull
  public final LinearLayout weightFragmentBottomButtonsLayout;

  @NonNull
  public final Button weightFragmentButtonBack;

  @NonNull
  public final TextView weightFragmentCurrentTagTextView;

  /**
   * Held as a TableLayout reference; this class adds no rows, so any rows come from the layout or
   * from caller code.
   */
  @NonNull
  public final TableLayout weightFragmentCurrentWeighingTable;

  @NonNull
  public final TextView weightFragmentCurrentWeightTextView;

  @NonNull
  public final TextView weightFragmentDateTimeTextView;

  @NonNull
  public final TextView weightFragmentFarmTextView;

  @NonNull
  public final TextView weightFragmentInspetorTextView;

  /**
   * The keypad table and each key are separate fields bound by separate ids, so a key is reached
   * directly rather than by searching inside the table.
   */
  @NonNull
  public final TableLayout weightFragmentKeyboardTable;

  /**
   * The digit keys 0 to 9 are ten fields named by their digit; bind finds them in ascending order,
   * so with keys 3 and 7 both absent the error names weightFragment_keyboardTable_3.
   */
  @NonNull
  public final Button weightFragmentKeyboardTable0;

  @NonNull
  public final Button weightFragmentKeyboardTable1;

  @NonNull
  public final Button weightFragmentKeyboardTable2;

  @NonNull
  public final Button weightFragmentKeyboardTable3;

  @NonNull
  public final Button weightFragmentKeyboardTable4;

  @NonNull
  public final Button weightFragmentKeyboardTable5;

  @NonNull
  public final Button weightFragmentKeyboardTable6;

  @NonNull
  public final Button weightFragmentKeyboardTable7;

  @NonNull
  public final Button weightFragmentKeyboardTable8;

  @NonNull
  public final Button weightFragmentKeyboardTable9;

  /**
   * The dot and ok keys are Buttons bound right after the ten digits, so code that treats a key as
   * a Button works for all twelve keypad fields.
   */
  @NonNull
  public final Button weightFragmentKeyboardTableDot;

  @NonNull
  public final Button weightFragmentKeyboardTableOk;

  /**
   * The two header and two value TextViews are four independent fields; nothing in this class
   * pairs a header with a value, so that is left to the caller.
   */
  @NonNull
  public final TextView weightFragmentStatHeader1TextView;

  @NonNull
  public final TextView weightFragmentStatHeader2TextView;

  @NonNull
  public final TextView weightFragmentStatValue1TextView;

  @NonNull
  public final TextView weightFragmentStatValue2TextView;

  @NonNull
  public final RelativeLayout weightFragmentTopStatisticsLayout;

  /**
   * A plain ListView reference; this class sets no adapter on it, so it shows no rows until the
   * caller supplies one.
   */
  @NonNull
  public final ListView weightFragmentWeightListView;

  /**
   * The reset control is an ImageButton, unlike the Buttons above, and it is the last lookup in
   * bind, so it is reported missing only when all 27 earlier views were found.
   */
  @NonNull
  public final ImageButton weightFragmentWeightReset;

  private FragmentWeightingBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout weightFragmentBottomButtonsLayout,
      @NonNull Button weightFragmentButtonBack, @NonNull TextView weightFragmentCurrentTagTextView,
      @NonNull TableLayout weightFragmentCurrentWeighingTable,
      @NonNull TextView weightFragmentCurrentWeightTextView,
      @NonNull TextView weightFragmentDateTimeTextView,
      @NonNull TextView weightFragmentFarmTextView,
      @NonNull TextView weightFragmentInspetorTextView,
      @NonNull TableLayout weightFragmentKeyboardTable,
      @NonNull Button weightFragmentKeyboardTable0,
      @NonNull Button weightFragmentKeyboardTable1, @NonNull Button weightFragmentKeyboardTable2,
      @NonNull Button weightFragmentKeyboardTable3, @NonNull Button weightFragmentKeyboardTable4,
      @NonNull Button weightFragmentKeyboardTable5, @NonNull Button weightFragmentKeyboardTable6,
      @NonNull Button weightFragmentKeyboardTable7, @NonNull Button weightFragmentKeyboardTable8,
      @NonNull Button weightFragmentKeyboardTable9,
      @NonNull Button weightFragmentKeyboardTableDot,
      @NonNull Button weightFragmentKeyboardTableOk,
      @NonNull TextView weightFragmentStatHeader1TextView,
      @NonNull TextView weightFragmentStatHeader2TextView,
      @NonNull TextView weightFragmentStatValue1TextView,
      @NonNull TextView weightFragmentStatValue2TextView,
      @NonNull RelativeLayout weightFragmentTopStatisticsLayout,
      @NonNull ListView weightFragmentWeightListView,
      @NonNull ImageButton weightFragmentWeightReset) {
    this.rootView = rootView;
    this.weightFragmentBottomButtonsLayout = weightFragmentBottomButtonsLayout;
    this.weightFragmentButtonBack = weightFragmentButtonBack;
    this.weightFragmentCurrentTagTextView = weightFragmentCurrentTagTextView;
    this.weightFragmentCurrentWeighingTable = weightFragmentCurrentWeighingTable;
    this.weightFragmentCurrentWeightTextView = weightFragmentCurrentWeightTextView;
    this.weightFragmentDateTimeTextView = weightFragmentDateTimeTextView;
    this.weightFragmentFarmTextView = weightFragmentFarmTextView;
    this.weightFragmentInspetorTextView = weightFragmentInspetorTextView;
    this.weightFragmentKeyboardTable = weightFragmentKeyboardTable;
    this.weightFragmentKeyboardTable0 = weightFragmentKeyboardTable0;
    this.weightFragmentKeyboardTable1 = weightFragmentKeyboardTable1;
    this.weightFragmentKeyboardTable2 = weightFragmentKeyboardTable2;
    this.weightFragmentKeyboardTable3 = weightFragmentKeyboardTable3;
    this.weightFragmentKeyboardTable4 = weightFragmentKeyboardTable4;
    this.weightFragmentKeyboardTable5 = weightFragmentKeyboardTable5;
    this.weightFragmentKeyboardTable6 = weightFragmentKeyboardTable6;
    this.weightFragmentKeyboardTable7 = weightFragmentKeyboardTable7;
    this.weightFragmentKeyboardTable8 = weightFragmentKeyboardTable8;
    this.weightFragmentKeyboardTable9 = weightFragmentKeyboardTable9;
    this.weightFragmentKeyboardTableDot = weightFragmentKeyboardTableDot;
    this.weightFragmentKeyboardTableOk = weightFragmentKeyboardTableOk;
    this.weightFragmentStatHeader1TextView = weightFragmentStatHeader1TextView;
    this.weightFragmentStatHeader2TextView = weightFragmentStatHeader2TextView;
    this.weightFragmentStatValue1TextView = weightFragmentStatValue1TextView;
    this.weightFragmentStatValue2TextView = weightFragmentStatValue2TextView;
    this.weightFragmentTopStatisticsLayout = weightFragmentTopStatisticsLayout;
    this.weightFragmentWeightListView = weightFragmentWeightListView;
    this.weightFragmentWeightReset = weightFragmentWeightReset;
  }

  /**
   * Returns the same FrameLayout on every call; it is the top of the tree that every other field
   * was found beneath.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * container; use the three-argument form when the parent's parameters matter.
   */
  @NonNull
  public static FragmentWeightingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally attaches, then binds. If attachToParent is true, parent must be non-null
   * because addView is called on it; when it is false, parent may be null and is used only during
   * inflation.
   */
  @NonNull
  public static FragmentWeightingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so inflate returns the layout's own root
    // instead of parent; bind needs that root, and the addView below does the attaching
    // separately.
    View root = inflater.inflate(R.layout.fragment_weighting, parent, false);
    // addView runs before bind, so if bind then throws, the new view stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a FrameLayout holding all 28 ids, whether it came from
   * the inflate methods or from elsewhere. Each lookup searches below rootView, and a single
   * failure ends the search with a NullPointerException.
   */
  @NonNull
  public static FragmentWeightingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // First lookup. The order of lookups decides which id the error names: if both this layout
      // and the reset button are absent, only weightFragment_BottomButtonsLayout is reported.
      id = R.id.weightFragment_BottomButtonsLayout;
      // The result is assigned to the field's own type, so a view of another class under this id
      // throws ClassCastException here instead of breaking out of the block.
      LinearLayout weightFragmentBottomButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (weightFragmentBottomButtonsLayout == null) {
        break missingId;
      }

      id = R.id.weightFragment_Button_Back;
      Button weightFragmentButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (weightFragmentButtonBack == null) {
        break missingId;
      }

      id = R.id.weightFragment_currentTagTextView;
      TextView weightFragmentCurrentTagTextView = ViewBindings.findChildViewById(rootView, id);
      if (weightFragmentCurrentTagTextView == null) {
        break missingId;
      }

      id = R.id.weightFragment_CurrentWeighingTable;
      TableLayout weightFragmentCurrentWeighingTable = ViewBindings.findChildViewById(rootView, id);
      if (weightFragmentCurrentWeighingTable == null) {
        break missingId;
      }

      id = R.id.weightFragment_currentWeightTextView;
      TextView weightFragmentCurrentWeightTextView = ViewBindings.findChildViewById(rootView, id);
      if (weightFragmentCurrentWeightTextView == null) {
        break missingId;
      }

      id = R.id.weightFragment_DateTimeTextView;
      TextView weightFragmentDateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (weightFragmentDateTimeTextView == null) {
        break missingId;
      }

      id = R.id.weightFragment_FarmTextView;
      TextView weightFragmentFarmTextView = ViewBindings.findChildViewById(rootView, id);
      if (weightFragmentFarmTextView == null) {
        break missingId;
      }

      id = R.id.weightFragment_InspetorTextView;
      TextView weightFragmentInspetorTextView = ViewBindings.findChildViewById(rootView, id);
      if (weightFragmentInspetorTextView == null) {
        break missingId;
      }

      id = R.id.weightFragment_keyboardTable;
      TableLayout weightFragmentKeyboardTable = ViewBindings.findChildViewById(rootView, id);
      if (weightFragmentKeyboardTable == null) {
        break missingId;
      }

      id = R.id.weightFragment_keyboardTable_0;
      Button weightFragmentKeyboardTable0 = ViewBindings.findChildViewById(rootView, id);
      if (weightFragmentKeyboardTable0 == null) {
        break missingId;
      }

      id = R.id.weightFragment_keyboardTable_1;
      Button weightFragmentKeyboardTable1 = ViewBindings.findChildViewById(rootView, id);
      if (weightFragmentKeyboardTable1 == null) {
        break missingId;
      }

      id = R.id.weightFragment_keyboardTable_2;
      Button weightFragmentKeyboardTable2 = ViewBindings.findChildViewById(rootView, id);
      if (weightFragmentKeyboardTable2 == null) {
        break missingId;
      }

      id = R.id.weightFragment_keyboardTable_3;
      Button weightFragmentKeyboardTable3 = ViewBindings.findChildViewById(rootView, id);
      if (weightFragmentKeyboardTable3 == null) {
        break missingId;
      }

      id = R.id.weightFragment_keyboardTable_4;
      Button weightFragmentKeyboardTable4 = ViewBindings.findChildViewById(rootView, id);
      if (weightFragmentKeyboardTable4 == null) {
        break missingId;
      }

      id = R.id.weightFragment_keyboardTable_5;
      Button weightFragmentKeyboardTable5 = ViewBindings.findChildViewById(rootView, id);
      if (weightFragmentKeyboardTable5 == null) {
        break missingId;
      }

      id = R.id.weightFragment_keyboardTable_6;
      Button weightFragmentKeyboardTable6 = ViewBindings.findChildViewById(rootView, id);
      if (weightFragmentKeyboardTable6 == null) {
        break missingId;
      }

      id = R.id.weightFragment_keyboardTable_7;
      Button weightFragmentKeyboardTable7 = ViewBindings.findChildViewById(rootView, id);
      if (weightFragmentKeyboardTable7 == null) {
        break missingId;
      }

      id = R.id.weightFragment_keyboardTable_8;
      Button weightFragmentKeyboardTable8 = ViewBindings.findChildViewById(rootView, id);
      if (weightFragmentKeyboardTable8 == null) {
        break missingId;
      }

      id = R.id.weightFragment_keyboardTable_9;
      Button weightFragmentKeyboardTable9 = ViewBindings.findChildViewById(rootView, id);
      if (weightFragmentKeyboardTable9 == null) {
        break missingId;
      }

      id = R.id.weightFragment_keyboardTable_dot;
      Button weightFragmentKeyboardTableDot = ViewBindings.findChildViewById(rootView, id);
      if (weightFragmentKeyboardTableDot == null) {
        break missingId;
      }

      id = R.id.weightFragment_keyboardTable_ok;
      Button weightFragmentKeyboardTableOk = ViewBindings.findChildViewById(rootView, id);
      if (weightFragmentKeyboardTableOk == null) {
        break missingId;
      }

      id = R.id.weightFragment_StatHeader1TextView;
      TextView weightFragmentStatHeader1TextView = ViewBindings.findChildViewById(rootView, id);
      if (weightFragmentStatHeader1TextView == null) {
        break missingId;
      }

      id = R.id.weightFragment_StatHeader2TextView;
      TextView weightFragmentStatHeader2TextView = ViewBindings.findChildViewById(rootView, id);
      if (weightFragmentStatHeader2TextView == null) {
        break missingId;
      }

      id = R.id.weightFragment_StatValue1TextView;
      TextView weightFragmentStatValue1TextView = ViewBindings.findChildViewById(rootView, id);
      if (weightFragmentStatValue1TextView == null) {
        break missingId;
      }

      id = R.id.weightFragment_StatValue2TextView;
      TextView weightFragmentStatValue2TextView = ViewBindings.findChildViewById(rootView, id);
      if (weightFragmentStatValue2TextView == null) {
        break missingId;
      }

      id = R.id.weightFragment_TopStatisticsLayout;
      RelativeLayout weightFragmentTopStatisticsLayout = ViewBindings.findChildViewById(rootView, id);
      if (weightFragmentTopStatisticsLayout == null) {
        break missingId;
      }

      id = R.id.weightFragment_weightListView;
      ListView weightFragmentWeightListView = ViewBindings.findChildViewById(rootView, id);
      if (weightFragmentWeightListView == null) {
        break missingId;
      }

      id = R.id.weightFragment_weightReset;
      ImageButton weightFragmentWeightReset = ViewBindings.findChildViewById(rootView, id);
      if (weightFragmentWeightReset == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeed. The cast requires the root itself to be a
      // FrameLayout; any other root class throws ClassCastException even though every child was
      // found.
      return new FragmentWeightingBinding((FrameLayout) rootView,
          weightFragmentBottomButtonsLayout, weightFragmentButtonBack,
          weightFragmentCurrentTagTextView, weightFragmentCurrentWeighingTable,
          weightFragmentCurrentWeightTextView, weightFragmentDateTimeTextView,
          weightFragmentFarmTextView, weightFragmentInspetorTextView, weightFragmentKeyboardTable,
          weightFragmentKeyboardTable0, weightFragmentKeyboardTable1, weightFragmentKeyboardTable2,
          weightFragmentKeyboardTable3, weightFragmentKeyboardTable4, weightFragmentKeyboardTable5,
          weightFragmentKeyboardTable6, weightFragmentKeyboardTable7, weightFragmentKeyboardTable8,
          weightFragmentKeyboardTable9, weightFragmentKeyboardTableDot,
          weightFragmentKeyboardTableOk, weightFragmentStatHeader1TextView,
          weightFragmentStatHeader2TextView, weightFragmentStatValue1TextView,
          weightFragmentStatValue2TextView, weightFragmentTopStatisticsLayout,
          weightFragmentWeightListView, weightFragmentWeightReset);
    }
    // id still holds the failed lookup's value. getResourceName gives the package:type/entry form,
    // for example kz.fentelio.almaz:id/weightFragment_weightReset.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers therefore get either a binding with every field set or this exception; no partly
    // filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

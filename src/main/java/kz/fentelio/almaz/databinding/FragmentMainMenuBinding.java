/*
 * Binds the fragment_main_menu layout to final fields: a RelativeLayout root, one LinearLayout and
 * twelve Buttons. Both inflate overloads pass the inflated tree to bind. bind finds the thirteen
 * children by id in a fixed order and builds the binding only when all are present. The first
 * absent id aborts with a NullPointerException carrying that resource name.
 */
package kz.fentelio.almaz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.fentelio.almaz.R;

public final class FragmentMainMenuBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind's cast means a root of any other type throws ClassCastException, but
   * only after all thirteen lookups have passed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout mainMenuBottomLinearLayout;

  @NonNull
  public final Button mainMenuButtonAssetList;

  /**
   * bind finds this field through R.id.mainMenu_Button_ConnnectBt, so the layout must use exactly
   * that spelling for the lookup to succeed.
   */
  @NonNull
  public final Button mainMenuButtonConnnectBt;

  @NonNull
  public final Button mainMenuButtonDead;

  @NonNull
  public final Button mainMenuButtonExit;

  @NonNull
  public final Button mainMenuButtonInspectors;

  @NonNull
  public final Button mainMenuButtonMilk;

  @NonNull
  public final Button mainMenuButtonNewAsset;

  @NonNull
  public final Button mainMenuButtonOrders;

  @NonNull
  public final Button mainMenuButtonScanTags;

  @NonNull
  public final Button mainMenuButtonTreatment;

  @NonNull
  public final Button mainMenuButtonUpdate;

  @NonNull
  public final Button mainMenuButtonWeight;

  /**
   * Private, and bind is the only caller, passing thirteen non-null views plus the root. With
   * twelve Button parameters in a row, a reordering in the call still compiles but crosses the
   * fields, so the order here and in bind must stay aligned.
   */
  private FragmentMainMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout mainMenuBottomLinearLayout,
      @NonNull Button mainMenuButtonAssetList, @NonNull Button mainMenuButtonConnnectBt,
      @NonNull Button mainMenuButtonDead, @NonNull Button mainMenuButtonExit,
      @NonNull Button mainMenuButtonInspectors, @NonNull Button mainMenuButtonMilk,
      @NonNull Button mainMenuButtonNewAsset, @NonNull Button mainMenuButtonOrders,
      @NonNull Button mainMenuButtonScanTags, @NonNull Button mainMenuButtonTreatment,
      @NonNull Button mainMenuButtonUpdate, @NonNull Button mainMenuButtonWeight) {
    this.rootView = rootView;
    this.mainMenuBottomLinearLayout = mainMenuBottomLinearLayout;
    this.mainMenuButtonAssetList = mainMenuButtonAssetList;
    this.mainMenuButtonConnnectBt = mainMenuButtonConnnectBt;
    this.mainMenuButtonDead = mainMenuButtonDead;
    this.mainMenuButtonExit = mainMenuButtonExit;
    this.mainMenuButtonInspectors = mainMenuButtonInspectors;
    this.mainMenuButtonMilk = mainMenuButtonMilk;
    this.mainMenuButtonNewAsset = mainMenuButtonNewAsset;
    this.mainMenuButtonOrders = mainMenuButtonOrders;
    this.mainMenuButtonScanTags = mainMenuButtonScanTags;
    this.mainMenuButtonTreatment = mainMenuButtonTreatment;
    this.mainMenuButtonUpdate = mainMenuButtonUpdate;
    this.mainMenuButtonWeight = mainMenuButtonWeight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself rather than the
    // parent. The parent, when given, still provides layout parameters.
    View root = inflater.inflate(R.layout.fragment_main_menu, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id; a missing view breaks out to report that id.
    int id;
    // Views found before a failure are only local variables and are dropped, so a failed bind
    // leaves nothing behind and can simply be called again. If both Exit and Weight are missing,
    // the break fires at mainMenu_Button_Exit, because it is checked earlier.
    missingId: {
      id = R.id.mainMenu_bottomLinearLayout;
      // A null here means no view with this id was found under the root, which jumps straight to
      // the error path.
      LinearLayout mainMenuBottomLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuBottomLinearLayout == null) {
        break missingId;
      }

      id = R.id.mainMenu_Button_AssetList;
      Button mainMenuButtonAssetList = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuButtonAssetList == null) {
        break missingId;
      }

      id = R.id.mainMenu_Button_ConnnectBt;
      Button mainMenuButtonConnnectBt = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuButtonConnnectBt == null) {
        break missingId;
      }

      id = R.id.mainMenu_Button_Dead;
      Button mainMenuButtonDead = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuButtonDead == null) {
        break missingId;
      }

      id = R.id.mainMenu_Button_Exit;
      Button mainMenuButtonExit = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuButtonExit == null) {
        break missingId;
      }

      id = R.id.mainMenu_Button_Inspectors;
      Button mainMenuButtonInspectors = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuButtonInspectors == null) {
        break missingId;
      }

      id = R.id.mainMenu_Button_Milk;
      Button mainMenuButtonMilk = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuButtonMilk == null) {
        break missingId;
      }

      id = R.id.mainMenu_Button_NewAsset;
      Button mainMenuButtonNewAsset = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuButtonNewAsset == null) {
        break missingId;
      }

      id = R.id.mainMenu_Button_Orders;
      Button mainMenuButtonOrders = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuButtonOrders == null) {
        break missingId;
      }

      id = R.id.mainMenu_Button_ScanTags;
      Button mainMenuButtonScanTags = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuButtonScanTags == null) {
        break missingId;
      }

      id = R.id.mainMenu_Button_Treatment;
      Button mainMenuButtonTreatment = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuButtonTreatment == null) {
        break missingId;
      }

      id = R.id.mainMenu_Button_Update;
      Button mainMenuButtonUpdate = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuButtonUpdate == null) {
        break missingId;
      }

      id = R.id.mainMenu_Button_Weight;
      Button mainMenuButtonWeight = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuButtonWeight == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast of the root to RelativeLayout
      // happens here, after them.
      return new FragmentMainMenuBinding((RelativeLayout) rootView, mainMenuBottomLinearLayout,
          mainMenuButtonAssetList, mainMenuButtonConnnectBt, mainMenuButtonDead,
          mainMenuButtonExit, mainMenuButtonInspectors, mainMenuButtonMilk,
          mainMenuButtonNewAsset, mainMenuButtonOrders, mainMenuButtonScanTags,
          mainMenuButtonTreatment, mainMenuButtonUpdate, mainMenuButtonWeight);
    }
    // id is always one of the R.id constants assigned above, so getResourceName can resolve it. A
    // missing Weight button yields a name ending in id/mainMenu_Button_Weight in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

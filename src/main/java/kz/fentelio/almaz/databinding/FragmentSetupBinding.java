/*
 * Gives typed access to the child views of the fragment_setup layout, so callers can reach its
 * buttons, device list, farm spinner and log text without repeated lookups. Both inflate overloads
 * end in bind, which resolves each required view by ID against the root. If all are found, bind
 * builds the binding through the private constructor; otherwise it throws, naming the first ID it
 * could not find. The fields are set once in the constructor, so a binding stays tied to the one
 * view tree it was built from, and a fresh tree needs a fresh inflate or bind call.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.fentelio.almaz.R;

public final class FragmentSetupBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; its FrameLayout type matches the cast that bind
   * applies to the root view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout setupFragmentBottomLinearLayout;

  @NonNull
  public final Button setupFragmentButtonBack;

  @NonNull
  public final Button setupFragmentButtonCleanDatabase;

  @NonNull
  public final Button setupFragmentButtonDBUpdate;

  @NonNull
  public final Button setupFragmentButtonGPSOn;

  @NonNull
  public final Button setupFragmentButtonOn;

  @NonNull
  public final ListView setupFragmentDevicesListView;

  @NonNull
  public final ImageButton setupFragmentFarmAddButton;

  @NonNull
  public final LinearLayout setupFragmentFarmLinearLayout;

  @NonNull
  public final Spinner setupFragmentFarmSelectionSpinner;

  @NonNull
  public final TextView setupFragmentLogsTextView;

  @NonNull
  public final LinearLayout setupFragmentTopLinearLayout;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found in the view tree.
   */
  private FragmentSetupBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout setupFragmentBottomLinearLayout, @NonNull Button setupFragmentButtonBack,
      @NonNull Button setupFragmentButtonCleanDatabase,
      @NonNull Button setupFragmentButtonDBUpdate, @NonNull Button setupFragmentButtonGPSOn,
      @NonNull Button setupFragmentButtonOn, @NonNull ListView setupFragmentDevicesListView,
      @NonNull ImageButton setupFragmentFarmAddButton,
      @NonNull LinearLayout setupFragmentFarmLinearLayout,
      @NonNull Spinner setupFragmentFarmSelectionSpinner, @NonNull TextView setupFragmentLogsTextView,
      @NonNull LinearLayout setupFragmentTopLinearLayout) {
    this.rootView = rootView;
    this.setupFragmentBottomLinearLayout = setupFragmentBottomLinearLayout;
    this.setupFragmentButtonBack = setupFragmentButtonBack;
    this.setupFragmentButtonCleanDatabase = setupFragmentButtonCleanDatabase;
    this.setupFragmentButtonDBUpdate = setupFragmentButtonDBUpdate;
    this.setupFragmentButtonGPSOn = setupFragmentButtonGPSOn;
    this.setupFragmentButtonOn = setupFragmentButtonOn;
    this.setupFragmentDevicesListView = setupFragmentDevicesListView;
    this.setupFragmentFarmAddButton = setupFragmentFarmAddButton;
    this.setupFragmentFarmLinearLayout = setupFragmentFarmLinearLayout;
    this.setupFragmentFarmSelectionSpinner = setupFragmentFarmSelectionSpinner;
    this.setupFragmentLogsTextView = setupFragmentLogsTextView;
    this.setupFragmentTopLinearLayout = setupFragmentTopLinearLayout;
  }

  /**
   * Returns the same root instance that was passed to bind, so the caller can attach or return it
   * while still using the typed fields.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the layout's root gets no layout parameters from
   * a container.
   */
  @NonNull
  public static FragmentSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because the root is added through
   * parent.addView and a null parent makes that call throw NullPointerException.
   */
  @NonNull
  public static FragmentSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is done below rather than here because inflate returns the parent when it
    // attaches, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.fragment_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout. It throws NullPointerException if a
   * required child is absent, and ClassCastException if the root is not a FrameLayout.
   */
  @NonNull
  public static FragmentSetupBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so control reaches
    // the error path below only when some view is missing.
    missingId: {
      // Each id is stored before its lookup so that it still holds the failing ID after a break;
      // because the order is fixed, when several views are absent the one checked earliest is
      // reported.
      id = R.id.setupFragment_BottomLinearLayout;
      LinearLayout setupFragmentBottomLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (setupFragmentBottomLinearLayout == null) {
        break missingId;
      }

      id = R.id.setupFragment_Button_Back;
      Button setupFragmentButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (setupFragmentButtonBack == null) {
        break missingId;
      }

      id = R.id.setupFragment_Button_CleanDatabase;
      Button setupFragmentButtonCleanDatabase = ViewBindings.findChildViewById(rootView, id);
      if (setupFragmentButtonCleanDatabase == null) {
        break missingId;
      }

      id = R.id.setupFragment_ButtonDBUpdate;
      Button setupFragmentButtonDBUpdate = ViewBindings.findChildViewById(rootView, id);
      if (setupFragmentButtonDBUpdate == null) {
        break missingId;
      }

      id = R.id.setupFragment_Button_GPSOn;
      Button setupFragmentButtonGPSOn = ViewBindings.findChildViewById(rootView, id);
      if (setupFragmentButtonGPSOn == null) {
        break missingId;
      }

      id = R.id.setupFragment_Button_On;
      Button setupFragmentButtonOn = ViewBindings.findChildViewById(rootView, id);
      if (setupFragmentButtonOn == null) {
        break missingId;
      }

      id = R.id.setupFragment_DevicesListView;
      ListView setupFragmentDevicesListView = ViewBindings.findChildViewById(rootView, id);
      if (setupFragmentDevicesListView == null) {
        break missingId;
      }

      id = R.id.setupFragment_FarmAddButton;
      ImageButton setupFragmentFarmAddButton = ViewBindings.findChildViewById(rootView, id);
      if (setupFragmentFarmAddButton == null) {
        break missingId;
      }

      id = R.id.setupFragment_FarmLinearLayout;
      LinearLayout setupFragmentFarmLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (setupFragmentFarmLinearLayout == null) {
        break missingId;
      }

      id = R.id.setupFragment_FarmSelectionSpinner;
      Spinner setupFragmentFarmSelectionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (setupFragmentFarmSelectionSpinner == null) {
        break missingId;
      }

      id = R.id.setupFragment_LogsTextView;
      TextView setupFragmentLogsTextView = ViewBindings.findChildViewById(rootView, id);
      if (setupFragmentLogsTextView == null) {
        break missingId;
      }

      id = R.id.setupFragment_TopLinearLayout;
      LinearLayout setupFragmentTopLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (setupFragmentTopLinearLayout == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new FragmentSetupBinding((FrameLayout) rootView, setupFragmentBottomLinearLayout,
          setupFragmentButtonBack, setupFragmentButtonCleanDatabase, setupFragmentButtonDBUpdate,
          setupFragmentButtonGPSOn, setupFragmentButtonOn, setupFragmentDevicesListView,
          setupFragmentFarmAddButton, setupFragmentFarmLinearLayout,
          setupFragmentFarmSelectionSpinner, setupFragmentLogsTextView,
          setupFragmentTopLinearLayout);
    }
    // getResourceName turns the integer ID back into its full name; for example, a missing back
    // button is reported as the package name followed by ":id/setupFragment_Button_Back".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

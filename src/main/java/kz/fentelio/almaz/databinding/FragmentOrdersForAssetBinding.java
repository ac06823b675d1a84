/*
 * Gives typed access to the four views of the fragment_orders_for_asset layout: a back Button, a
 * LinearLayout, a details TextView and a header TextView, all under a RelativeLayout root. inflate
 * builds the tree and calls bind, which checks the four ids in order. bind constructs an instance
 * only when all four are found; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package kz.fentelio.almaz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.fentelio.almaz.R;

public final class FragmentOrdersForAssetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button ordersForAssetBackButton;

  @NonNull
  public final LinearLayout ordersForAssetBottomButtonsLinearLayout;

  @NonNull
  public final TextView ordersForAssetDetailsTextView;

  @NonNull
  public final TextView ordersForAssetHeader;

  /**
   * Private, so bind is the only way to get an instance and no field can be null.
   */
  private FragmentOrdersForAssetBinding(@NonNull RelativeLayout rootView,
      @NonNull Button ordersForAssetBackButton,
      @NonNull LinearLayout ordersForAssetBottomButtonsLinearLayout,
      @NonNull TextView ordersForAssetDetailsTextView, @NonNull TextView ordersForAssetHeader) {
    this.rootView = rootView;
    this.ordersForAssetBackButton = ordersForAssetBackButton;
    this.ordersForAssetBottomButtonsLinearLayout = ordersForAssetBottomButtonsLinearLayout;
    this.ordersForAssetDetailsTextView = ordersForAssetDetailsTextView;
    this.ordersForAssetHeader = ordersForAssetHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrdersForAssetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrdersForAssetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching. With attachToParent true a non-null parent is required, and
    // the root is added to it before bind checks the ids.
    View root = inflater.inflate(R.layout.fragment_orders_for_asset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrdersForAssetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // If the header is the only missing view, three lookups succeed, id is left at
    // R.id.ordersForAsset_header, and the break leads to the throw below.
    missingId: {
      id = R.id.ordersForAsset_backButton;
      Button ordersForAssetBackButton = ViewBindings.findChildViewById(rootView, id);
      if (ordersForAssetBackButton == null) {
        break missingId;
      }

      id = R.id.ordersForAsset_bottomButtonsLinearLayout;
      LinearLayout ordersForAssetBottomButtonsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (ordersForAssetBottomButtonsLinearLayout == null) {
        break missingId;
      }

      id = R.id.ordersForAsset_detailsTextView;
      TextView ordersForAssetDetailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (ordersForAssetDetailsTextView == null) {
        break missingId;
      }

      id = R.id.ordersForAsset_header;
      TextView ordersForAssetHeader = ViewBindings.findChildViewById(rootView, id);
      if (ordersForAssetHeader == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all four
      // lookups have succeeded.
      return new FragmentOrdersForAssetBinding((RelativeLayout) rootView, ordersForAssetBackButton,
          ordersForAssetBottomButtonsLinearLayout, ordersForAssetDetailsTextView,
          ordersForAssetHeader);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

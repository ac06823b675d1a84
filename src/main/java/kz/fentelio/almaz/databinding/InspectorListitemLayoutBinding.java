/*
 * Binds the inspector_listitem_layout tree to four typed fields under a RelativeLayout root: an
 * image view, two text views and an image button. Each inflate overload builds the tree and hands
 * it to bind, which checks the four ids in turn and builds the binding only when all of them are
 * present.
 */
package kz.fentelio.almaz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.fentelio.almaz.R;

/**
 * The root and the four view references are set once in the private constructor, so a binding
 * stays tied to one inflated tree.
 */
public final class InspectorListitemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView inspectorListitemDeletedImageView;

  @NonNull
  public final TextView inspectorListitemFarmTextView;

  @NonNull
  public final ImageButton inspectorListitemImageButton;

  @NonNull
  public final TextView inspectorListitemNameTextView;

  private InspectorListitemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView inspectorListitemDeletedImageView,
      @NonNull TextView inspectorListitemFarmTextView,
      @NonNull ImageButton inspectorListitemImageButton,
      @NonNull TextView inspectorListitemNameTextView) {
    this.rootView = rootView;
    this.inspectorListitemDeletedImageView = inspectorListitemDeletedImageView;
    this.inspectorListitemFarmTextView = inspectorListitemFarmTextView;
    this.inspectorListitemImageButton = inspectorListitemImageButton;
    this.inspectorListitemNameTextView = inspectorListitemNameTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InspectorListitemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspectorListitemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout parameters here. The root is attached by addView only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.inspector_listitem_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspectorListitemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in field order, so if the deleted image view and the name text view are both
      // absent, the exception names inspectorListitem_deletedImageView.
      id = R.id.inspectorListitem_deletedImageView;
      ImageView inspectorListitemDeletedImageView = ViewBindings.findChildViewById(rootView, id);
      if (inspectorListitemDeletedImageView == null) {
        break missingId;
      }

      id = R.id.inspectorListitem_farmTextView;
      TextView inspectorListitemFarmTextView = ViewBindings.findChildViewById(rootView, id);
      if (inspectorListitemFarmTextView == null) {
        break missingId;
      }

      id = R.id.inspectorListitem_imageButton;
      ImageButton inspectorListitemImageButton = ViewBindings.findChildViewById(rootView, id);
      if (inspectorListitemImageButton == null) {
        break missingId;
      }

      id = R.id.inspectorListitem_nameTextView;
      TextView inspectorListitemNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (inspectorListitemNameTextView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root must itself be a RelativeLayout or
      // this cast throws ClassCastException.
      return new InspectorListitemLayoutBinding((RelativeLayout) rootView,
          inspectorListitemDeletedImageView, inspectorListitemFarmTextView,
          inspectorListitemImageButton, inspectorListitemNameTextView);
    }
    // id still holds the last lookup attempted, which is the one that failed; its resource name
    // goes into the message, so the exception says which view the tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

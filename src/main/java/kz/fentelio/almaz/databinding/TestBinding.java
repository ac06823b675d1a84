/*
 * Binds the test layout's RelativeLayout root and its three LinearLayout children,
 * bottomButtonsLayout, bottomSection and topSection, into one object. The inflate overloads build
 * the tree from R.layout.test and pass it to bind, which looks up each child by id and either
 * returns a complete instance or throws, naming the first absent view.
 */
package kz.fentelio.almaz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.fentelio.almaz.R;

public final class TestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomButtonsLayout;

  @NonNull
  public final LinearLayout bottomSection;

  @NonNull
  public final LinearLayout topSection;

  private TestBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomButtonsLayout, @NonNull LinearLayout bottomSection,
      @NonNull LinearLayout topSection) {
    this.rootView = rootView;
    this.bottomButtonsLayout = bottomButtonsLayout;
    this.bottomSection = bottomSection;
    this.topSection = topSection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller places getRoot() in a hierarchy
   * itself.
   */
  @NonNull
  public static TestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false; true would make inflate return parent instead of the layout root,
    // and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run bottomButtonsLayout, bottomSection, topSection; if only topSection is missing,
    // the first two succeed and id ends as R.id.topSection.
    missingId: {
      id = R.id.bottomButtonsLayout;
      LinearLayout bottomButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsLayout == null) {
        break missingId;
      }

      id = R.id.bottomSection;
      LinearLayout bottomSection = ViewBindings.findChildViewById(rootView, id);
      if (bottomSection == null) {
        break missingId;
      }

      id = R.id.topSection;
      LinearLayout topSection = ViewBindings.findChildViewById(rootView, id);
      if (topSection == null) {
        break missingId;
      }

      // The cast requires the test layout's root element to be a RelativeLayout.
      return new TestBinding((RelativeLayout) rootView, bottomButtonsLayout, bottomSection,
          topSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the photo layout's LinearLayout root and its four required children. Both inflate
 * overloads lead to bind, which resolves buttonBack, buttonNew, buttonOk and imageView beneath the
 * root before the private constructor stores them. A missing child ends bind with a
 * NullPointerException that carries its resource name, and a root of any other class fails at the
 * LinearLayout cast.
 */
package kz.fentelio.almaz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.fentelio.almaz.R;

public final class FragmentPhotoBinding implements ViewBinding {
private final @NonNull LinearLayout rootView;

public final @NonNull Button photoFragmentButtonBack;

public final @NonNull Button photoFragmentButtonNew;

public final @NonNull Button photoFragmentButtonOk;

public final @NonNull ImageView photoFragmentImageView;

private FragmentPhotoBinding(@NonNull LinearLayout rootView, @NonNull Button photoFragmentButtonBack,
    @NonNull Button photoFragmentButtonNew, @NonNull Button photoFragmentButtonOk,
    @NonNull ImageView photoFragmentImageView) {
  this.rootView = rootView;
  this.photoFragmentButtonBack = photoFragmentButtonBack;
  this.photoFragmentButtonNew = photoFragmentButtonNew;
  this.photoFragmentButtonOk = photoFragmentButtonOk;
  this.photoFragmentImageView = photoFragmentImageView;
}

@Override
public @NonNull LinearLayout getRoot() {
  return rootView;
}

public static @NonNull FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

public static @NonNull FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
    boolean attachToParent) {
  // Attach is false so the call returns the layout root itself, as bind requires; parent, if
  // given, only supplies layout params until addView attaches the root.
  View root = inflater.inflate(R.layout.fragment_photo, parent, false);
  // parent must be non-null whenever attachToParent is true.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

public static @NonNull FragmentPhotoBinding bind(@NonNull View rootView) {
  // Looks up every required child view; the first missing one leaves the block with its id.
  int id;
  missingId: {
    // Order affects only the error message: if both the back and ok buttons are missing,
    // buttonBack is the one reported.
    id = R.id.photoFragment_buttonBack;
    Button photoFragmentButtonBack = ViewBindings.findChildViewById(rootView, id);
    if (photoFragmentButtonBack == null) {
      break missingId;
    }

    id = R.id.photoFragment_buttonNew;
    Button photoFragmentButtonNew = ViewBindings.findChildViewById(rootView, id);
    if (photoFragmentButtonNew == null) {
      break missingId;
    }

    id = R.id.photoFragment_buttonOk;
    Button photoFragmentButtonOk = ViewBindings.findChildViewById(rootView, id);
    if (photoFragmentButtonOk == null) {
      break missingId;
    }

    id = R.id.photoFragment_imageView;
    ImageView photoFragmentImageView = ViewBindings.findChildViewById(rootView, id);
    if (photoFragmentImageView == null) {
      break missingId;
    }

    // Reached only when all four lookups returned non-null.
    return new FragmentPhotoBinding((LinearLayout) rootView, photoFragmentButtonBack,
        photoFragmentButtonNew, photoFragmentButtonOk, photoFragmentImageView);
  }
  // The int id becomes a readable name such as kz.fentelio.almaz:id/photoFragment_imageView.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}

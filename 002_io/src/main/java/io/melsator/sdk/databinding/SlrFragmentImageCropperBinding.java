/*
 * Inflates or wraps slr_fragment_image_cropper and exposes its crop button and KropView as typed
 * fields. Both inflate overloads pass the view tree to bind, which checks the two ids in turn and
 * throws, naming the first one missing.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.avito.android.krop.KropView;
import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_fragment_image_cropper; every field is non-null once bind returns.
 */
public final class SlrFragmentImageCropperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cropButton;

  @NonNull
  public final KropView cropView;

  /**
   * Only bind calls this, after both views were found.
   */
  private SlrFragmentImageCropperBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton cropButton, @NonNull KropView cropView) {
    this.rootView = rootView;
    this.cropButton = cropButton;
    this.cropView = cropView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentImageCropperBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no container to apply to, and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentImageCropperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is the literal false, so the inflater returns the inflated root itself;
    // attaching, when asked for, happens on the next line.
    View root = inflater.inflate(R.layout.slr_fragment_image_cropper, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentImageCropperBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.cropButton;
      MaterialButton cropButton = ViewBindings.findChildViewById(rootView, id);
      if (cropButton == null) {
        break missingId;
      }

      id = R.id.cropView;
      // Reached only after cropButton was found; if both views are missing, the message names
      // cropButton alone.
      KropView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrFragmentImageCropperBinding((ConstraintLayout) rootView, cropButton, cropView);
    }
    // id still holds the value set just before the failed lookup, which is why each search assigns
    // it first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds slr_fragment_dialog_image_cropper, holding a MaterialButton and a KropView under a
 * ConstraintLayout root. Instances exist only through bind, reached directly or through either
 * inflate overload. bind checks cropButton first and cropView second, and the first absent ID
 * aborts with a NullPointerException carrying its resource name.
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

public final class SlrFragmentDialogImageCropperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cropButton;

  @NonNull
  public final KropView cropView;

  private SlrFragmentDialogImageCropperBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cropButton, @NonNull KropView cropView) {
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
  public static SlrFragmentDialogImageCropperBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and the attach branch
    // in the three-argument overload is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentDialogImageCropperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_dialog_image_cropper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentDialogImageCropperBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported when that view is missing.
    int id;
    missingId: {
      MaterialButton cropButton = ViewBindings.findChildViewById(rootView, id = R.id.cropButton);
      if (cropButton == null) {
        break missingId;
      }

      KropView cropView = ViewBindings.findChildViewById(rootView, id = R.id.cropView);
      if (cropView == null) {
        break missingId;
      }

      // Both lookups succeeded, so the root is cast and the binding is built. A root of another
      // type raises a ClassCastException instead.
      return new SlrFragmentDialogImageCropperBinding((ConstraintLayout) rootView, cropButton,
          cropView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

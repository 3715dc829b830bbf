/*
 * Binds the slr_press_arrow_button_view layout, whose root is a LinearLayoutCompat holding one
 * required image view, slImage. inflate builds the layout, adds it to parent only when asked, and
 * bind checks for the image and wraps both views.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrPressArrowButtonViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView slImage;

  private SlrPressArrowButtonViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView slImage) {
    this.rootView = rootView;
    this.slImage = slImage;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPressArrowButtonViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, so the result is detached and gets no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrPressArrowButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_press_arrow_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrPressArrowButtonViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so the first missing view can be reported.
    int id;
    // With a single lookup the only ID this block can report is R.id.slImage; on success the cast
    // to LinearLayoutCompat throws ClassCastException if rootView is another type.
    missingId: {
      id = R.id.slImage;
      AppCompatImageView slImage = ViewBindings.findChildViewById(rootView, id);
      if (slImage == null) {
        break missingId;
      }

      return new SlrPressArrowButtonViewBinding((LinearLayoutCompat) rootView, slImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the slImage child of the slr_circle_image_view layout to a typed field. inflate adds the
 * layout's views straight into the caller's parent and then hands that parent to bind, so the
 * parent itself becomes the binding's root. bind can also be called on its own with a view that
 * already holds the child.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrCircleImageViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView slImage;

  private SlrCircleImageViewBinding(@NonNull View rootView, @NonNull ImageView slImage) {
    this.rootView = rootView;
    this.slImage = slImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrCircleImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations are not enforced at run time, so a null parent is rejected here with a named
    // exception before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.slr_circle_image_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrCircleImageViewBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // The labeled block lets a failed lookup skip the constructor and fall through to the error
    // path below, with id still naming the view that was sought.
    missingId: {
      id = R.id.slImage;
      ImageView slImage = ViewBindings.findChildViewById(rootView, id);
      if (slImage == null) {
        break missingId;
      }

      return new SlrCircleImageViewBinding(rootView, slImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

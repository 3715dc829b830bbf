package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_view_flag_rect (a <merge> layout: the parent passed to inflate becomes the root); every field is non-null once bind returns.
 */
public final class SlrViewFlagRectBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View slRect;

  @NonNull
  public final View slTriangle;

  private SlrViewFlagRectBinding(@NonNull View rootView, @NonNull View slRect, @NonNull View slTriangle) {
    this.rootView = rootView;
    this.slRect = slRect;
    this.slTriangle = slTriangle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrViewFlagRectBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added to parent, which then serves as this binding's root.
    inflater.inflate(R.layout.slr_view_flag_rect, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrViewFlagRectBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.slRect;
      View slRect = ViewBindings.findChildViewById(rootView, id);
      if (slRect == null) {
        break missingId;
      }

      id = R.id.slTriangle;
      View slTriangle = ViewBindings.findChildViewById(rootView, id);
      if (slTriangle == null) {
        break missingId;
      }

      return new SlrViewFlagRectBinding(rootView, slRect, slTriangle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

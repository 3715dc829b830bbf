/*
 * Binds the overlay layout, whose only required child is a FactoidContentView. inflate adds the
 * layout into the caller's parent and binds that parent, so getRoot returns the parent passed in.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;
import io.melsator.sdk.predictions.factoid.FactoidContentView;

public final class SlrFactoidOverlayViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FactoidContentView slFactoidContentView;

  private SlrFactoidOverlayViewBinding(@NonNull View rootView,
      @NonNull FactoidContentView slFactoidContentView) {
    this.rootView = rootView;
    this.slFactoidContentView = slFactoidContentView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFactoidOverlayViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflation adds the views under parent, and bind then searches parent's descendants for the
    // content view.
    inflater.inflate(R.layout.slr_factoid_overlay_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrFactoidOverlayViewBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // With a single lookup, the labeled block has one exit. A missing slFactoidContentView leads
    // to the exception below, which names that id.
    missingId: {
      id = R.id.slFactoidContentView;
      FactoidContentView slFactoidContentView = ViewBindings.findChildViewById(rootView, id);
      if (slFactoidContentView == null) {
        break missingId;
      }

      return new SlrFactoidOverlayViewBinding(rootView, slFactoidContentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

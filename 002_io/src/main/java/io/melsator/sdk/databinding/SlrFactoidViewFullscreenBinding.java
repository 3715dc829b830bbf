/*
 * Inflates the fullscreen factoid layout directly into a caller-supplied parent, then finds three
 * required child views and exposes them as final fields. The root of this binding is the parent
 * itself, because the inflated content is attached to it and the lookups search from it. If a view
 * is missing, bind throws a NullPointerException that names the first ID it could not find, so a
 * mismatch between the layout and this class shows up when the binding is created.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;
import io.melsator.sdk.predictions.factoid.FactoidContentViewFullScreen;

public final class SlrFactoidViewFullscreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout slCloseButton;

  @NonNull
  public final ImageView slCompanyLogo;

  @NonNull
  public final FactoidContentViewFullScreen slFactoidContentView;

  private SlrFactoidViewFullscreenBinding(@NonNull View rootView,
      @NonNull ConstraintLayout slCloseButton, @NonNull ImageView slCompanyLogo,
      @NonNull FactoidContentViewFullScreen slFactoidContentView) {
    this.rootView = rootView;
    this.slCloseButton = slCloseButton;
    this.slCompanyLogo = slCompanyLogo;
    this.slFactoidContentView = slFactoidContentView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFactoidViewFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is attached to it and bound from it. A null parent is
    // rejected here with the message "parent" instead of failing later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. Its return value is
    // ignored because bind searches from parent.
    inflater.inflate(R.layout.slr_factoid_view_fullscreen, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrFactoidViewFullscreenBinding bind(@NonNull View rootView) {
    // id holds the resource currently being looked up, so after a break the error message can name
    // the exact view that was missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the shared error path. Reaching the
    // return means all three views were found.
    missingId: {
      ConstraintLayout slCloseButton = ViewBindings.findChildViewById(rootView, id = R.id.slCloseButton);
      if (slCloseButton == null) {
        break missingId;
      }

      ImageView slCompanyLogo = ViewBindings.findChildViewById(rootView, id = R.id.slCompanyLogo);
      if (slCompanyLogo == null) {
        break missingId;
      }

      FactoidContentViewFullScreen slFactoidContentView = ViewBindings.findChildViewById(rootView, id = R.id.slFactoidContentView);
      if (slFactoidContentView == null) {
        break missingId;
      }

      return new SlrFactoidViewFullscreenBinding(rootView, slCloseButton, slCompanyLogo,
          slFactoidContentView);
    }
    // Turns the numeric ID into its resource name. For example, if only the logo lookup failed,
    // the name ends in slCompanyLogo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the slr_fragment_mgm_splash layout, exposing two image views, label and screen, on a
 * ConstraintLayout root. inflate creates the tree, adds it to a parent if asked, and hands it to
 * bind. bind checks label, then screen, and throws NullPointerException naming whichever is
 * missing first.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrFragmentMgmSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView label;

  @NonNull
  public final ImageView screen;

  private SlrFragmentMgmSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView label, @NonNull ImageView screen) {
    this.rootView = rootView;
    this.label = label;
    this.screen = screen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentMgmSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and calls addView only when asked, so a null parent is fine unless
   * attachToParent is true.
   */
  @NonNull
  public static SlrFragmentMgmSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_mgm_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentMgmSplashBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // With two lookups there are three outcomes. A missing label reports label, a missing screen
    // reports screen, and when both are present the root is cast to ConstraintLayout and the
    // binding is returned.
    missingId: {
      id = R.id.label;
      ImageView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.screen;
      ImageView screen = ViewBindings.findChildViewById(rootView, id);
      if (screen == null) {
        break missingId;
      }

      return new SlrFragmentMgmSplashBinding((ConstraintLayout) rootView, label, screen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

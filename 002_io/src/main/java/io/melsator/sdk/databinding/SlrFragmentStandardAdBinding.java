/*
 * Binds a layout whose ConstraintLayout root holds one required child of type StandardAdPausedView
 * and exposes it as a final field. Both inflate overloads funnel into bind, which looks the child
 * up by id and throws, naming the resource, if it is absent.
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

import io.melsator.sdk.R;
import io.melsator.sdk.ad.StandardAdPausedView;

public final class SlrFragmentStandardAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StandardAdPausedView slStandardAdView;

  private SlrFragmentStandardAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull StandardAdPausedView slStandardAdView) {
    this.rootView = rootView;
    this.slStandardAdView = slStandardAdView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentStandardAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentStandardAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching the view, so parent only lends layout params and
    // attaching is decided below.
    View root = inflater.inflate(R.layout.slr_fragment_standard_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentStandardAdBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.slStandardAdView;
      StandardAdPausedView slStandardAdView = ViewBindings.findChildViewById(rootView, id);
      if (slStandardAdView == null) {
        break missingId;
      }

      // Reached only once the child is found; the cast still fails for a root that is not a
      // ConstraintLayout.
      return new SlrFragmentStandardAdBinding((ConstraintLayout) rootView, slStandardAdView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

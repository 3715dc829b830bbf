/*
 * Wraps an inflated banner layout whose root must be a ConstraintLayout and keeps final typed
 * references to six of its child views. Both inflate overloads end in bind. bind looks up each
 * child by id below the root and throws on the first one it cannot find. The references are set
 * once, so a binding stays tied to the view tree it was built from.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;
import io.melsator.sdk.main.promotion.PromotionSendToButton;
import io.melsator.sdk.main.promotion.SLRQrView;

public final class SlrFragmentSsaiBannerBinding implements ViewBinding {
  /**
   * Root of the bound tree, typed ConstraintLayout because bind casts the given view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View slBackground;

  @NonNull
  public final AppCompatImageView slImageIV;

  @NonNull
  public final SLRQrView slQRView;

  @NonNull
  public final PromotionSendToButton slSTB;

  @NonNull
  public final MaterialTextView slText;

  @NonNull
  public final MaterialTextView slTitle;

  private SlrFragmentSsaiBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View slBackground, @NonNull AppCompatImageView slImageIV,
      @NonNull SLRQrView slQRView, @NonNull PromotionSendToButton slSTB,
      @NonNull MaterialTextView slText, @NonNull MaterialTextView slTitle) {
    this.rootView = rootView;
    this.slBackground = slBackground;
    this.slImageIV = slImageIV;
    this.slQRView = slQRView;
    this.slSTB = slSTB;
    this.slText = slText;
    this.slTitle = slTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentSsaiBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentSsaiBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so parent only supplies layout params; attaching is
    // done explicitly below.
    View root = inflater.inflate(R.layout.slr_fragment_ssai_banner, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentSsaiBannerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order, so when several children are missing only the first in that
    // order is reported.
    missingId: {
      id = R.id.slBackground;
      View slBackground = ViewBindings.findChildViewById(rootView, id);
      if (slBackground == null) {
        break missingId;
      }

      id = R.id.slImageIV;
      AppCompatImageView slImageIV = ViewBindings.findChildViewById(rootView, id);
      if (slImageIV == null) {
        break missingId;
      }

      id = R.id.slQRView;
      SLRQrView slQRView = ViewBindings.findChildViewById(rootView, id);
      if (slQRView == null) {
        break missingId;
      }

      id = R.id.slSTB;
      PromotionSendToButton slSTB = ViewBindings.findChildViewById(rootView, id);
      if (slSTB == null) {
        break missingId;
      }

      id = R.id.slText;
      MaterialTextView slText = ViewBindings.findChildViewById(rootView, id);
      if (slText == null) {
        break missingId;
      }

      id = R.id.slTitle;
      MaterialTextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, not the missing-view error.
      return new SlrFragmentSsaiBannerBinding((ConstraintLayout) rootView, slBackground, slImageIV,
          slQRView, slSTB, slText, slTitle);
    }
    // getResourceName turns the int id into its full resource name, so the message names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

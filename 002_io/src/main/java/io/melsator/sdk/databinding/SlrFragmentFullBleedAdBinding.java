/*
 * Binds the views of the slr_fragment_full_bleed_ad layout: ten children, including an SLRQrView
 * and a PromotionSendToButton alongside images, texts, a resume button and a background view. Both
 * inflate overloads end in bind, which checks every child before constructing anything. An
 * instance therefore exists only when the whole view tree matched. The fields are final and
 * public, while the root stays private behind getRoot.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;
import io.melsator.sdk.main.promotion.PromotionSendToButton;
import io.melsator.sdk.main.promotion.SLRQrView;

public final class SlrFragmentFullBleedAdBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout to match the cast in bind; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View slBackground;

  @NonNull
  public final ConstraintLayout slContainer;

  @NonNull
  public final AppCompatImageView slImage;

  @NonNull
  public final ShapeableImageView slImageSponsored;

  @NonNull
  public final MaterialTextView slPressAnyButton;

  /**
   * Custom views from the promotion package. The generic result of findChildViewById is assigned
   * straight to these types, so an element with this ID but another class fails with a
   * ClassCastException in bind.
   */
  @NonNull
  public final SLRQrView slQRView;

  @NonNull
  public final MaterialButton slResumeBtn;

  @NonNull
  public final PromotionSendToButton slSTB;

  @NonNull
  public final MaterialTextView slText;

  @NonNull
  public final MaterialTextView slTitle;

  private SlrFragmentFullBleedAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull View slBackground, @NonNull ConstraintLayout slContainer,
      @NonNull AppCompatImageView slImage, @NonNull ShapeableImageView slImageSponsored,
      @NonNull MaterialTextView slPressAnyButton, @NonNull SLRQrView slQRView,
      @NonNull MaterialButton slResumeBtn, @NonNull PromotionSendToButton slSTB,
      @NonNull MaterialTextView slText, @NonNull MaterialTextView slTitle) {
    this.rootView = rootView;
    this.slBackground = slBackground;
    this.slContainer = slContainer;
    this.slImage = slImage;
    this.slImageSponsored = slImageSponsored;
    this.slPressAnyButton = slPressAnyButton;
    this.slQRView = slQRView;
    this.slResumeBtn = slResumeBtn;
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
  public static SlrFragmentFullBleedAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate(inflater, null, false); the result is not attached anywhere, so the
    // caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentFullBleedAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the separate addView attaches
    // the root, and that call needs parent to be non-null.
    View root = inflater.inflate(R.layout.slr_fragment_full_bleed_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentFullBleedAdBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups run in sequence, and id is set before each one, so a break out of this block
    // leaves id at the first missing child; with slBackground and slContainer present but slImage
    // absent, id is R.id.slImage.
    missingId: {
      id = R.id.slBackground;
      View slBackground = ViewBindings.findChildViewById(rootView, id);
      if (slBackground == null) {
        break missingId;
      }

      id = R.id.slContainer;
      ConstraintLayout slContainer = ViewBindings.findChildViewById(rootView, id);
      if (slContainer == null) {
        break missingId;
      }

      id = R.id.slImage;
      AppCompatImageView slImage = ViewBindings.findChildViewById(rootView, id);
      if (slImage == null) {
        break missingId;
      }

      id = R.id.slImageSponsored;
      ShapeableImageView slImageSponsored = ViewBindings.findChildViewById(rootView, id);
      if (slImageSponsored == null) {
        break missingId;
      }

      id = R.id.slPressAnyButton;
      MaterialTextView slPressAnyButton = ViewBindings.findChildViewById(rootView, id);
      if (slPressAnyButton == null) {
        break missingId;
      }

      id = R.id.slQRView;
      SLRQrView slQRView = ViewBindings.findChildViewById(rootView, id);
      if (slQRView == null) {
        break missingId;
      }

      id = R.id.slResumeBtn;
      MaterialButton slResumeBtn = ViewBindings.findChildViewById(rootView, id);
      if (slResumeBtn == null) {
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

      // All ten references are non-null by this point, which backs the @NonNull annotations on the
      // fields.
      return new SlrFragmentFullBleedAdBinding((ConstraintLayout) rootView, slBackground,
          slContainer, slImage, slImageSponsored, slPressAnyButton, slQRView, slResumeBtn, slSTB,
          slText, slTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

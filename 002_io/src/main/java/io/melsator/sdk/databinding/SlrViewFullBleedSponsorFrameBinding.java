/*
 * Binds the views of the sponsor-frame full-bleed layout to typed fields. inflate attaches the
 * layout to the given parent and binds that parent, so getRoot returns the parent. bind looks up
 * nine required views in a fixed order and wraps the buttons-layout and media subtrees in their
 * nested binding classes. If one of those views cannot be found, it throws a NullPointerException
 * that names the first one missing. The video zone is the one optional view: it is looked up last
 * and stored even when absent, so that field may be null.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;
import io.melsator.sdk.main.promotion.SLRQrView;

public final class SlrViewFullBleedSponsorFrameBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeableImageView slAdTag;

  /**
   * Holds the nested binding built from the view with id slButtonsLayout, rather than the view
   * itself.
   */
  @NonNull
  public final SlrPromotionButtonBinding slButtonsLayout;

  @NonNull
  public final AppCompatImageView slClose;

  @NonNull
  public final LinearLayout slCtaContainer;

  @NonNull
  public final View slGradient;

  @NonNull
  public final SlrMediaLayoutBinding slMediaContainer;

  @NonNull
  public final SLRQrView slQRView;

  @NonNull
  public final AppCompatImageView slSponsorLogo;

  @NonNull
  public final MaterialTextView slTitle;

  /**
   * May be null when the bound hierarchy has no view with this id, so callers must check it before
   * use.
   */
  @Nullable
  public final View slVideoZone;

  private SlrViewFullBleedSponsorFrameBinding(@NonNull View rootView,
      @NonNull ShapeableImageView slAdTag, @NonNull SlrPromotionButtonBinding slButtonsLayout,
      @NonNull AppCompatImageView slClose, @NonNull LinearLayout slCtaContainer,
      @NonNull View slGradient, @NonNull SlrMediaLayoutBinding slMediaContainer,
      @NonNull SLRQrView slQRView, @NonNull AppCompatImageView slSponsorLogo,
      @NonNull MaterialTextView slTitle, @Nullable View slVideoZone) {
    this.rootView = rootView;
    this.slAdTag = slAdTag;
    this.slButtonsLayout = slButtonsLayout;
    this.slClose = slClose;
    this.slCtaContainer = slCtaContainer;
    this.slGradient = slGradient;
    this.slMediaContainer = slMediaContainer;
    this.slQRView = slQRView;
    this.slSponsorLogo = slSponsorLogo;
    this.slTitle = slTitle;
    this.slVideoZone = slVideoZone;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrViewFullBleedSponsorFrameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation does not stop a null at runtime, so the parent is checked here
    // before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are attached to parent, and bind then searches parent, so the returned
    // binding's root is parent.
    inflater.inflate(R.layout.slr_view_full_bleed_sponsor_frame, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrViewFullBleedSponsorFrameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // A break jumps past the return with id still set to the failed lookup, and the code below
    // turns that id into the error message.
    missingId: {
      id = R.id.slAdTag;
      ShapeableImageView slAdTag = ViewBindings.findChildViewById(rootView, id);
      if (slAdTag == null) {
        break missingId;
      }

      id = R.id.slButtonsLayout;
      View slButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (slButtonsLayout == null) {
        break missingId;
      }
      // The raw view is passed to the nested layout's own bind, and only the resulting binding
      // object is stored.
      SlrPromotionButtonBinding binding_slButtonsLayout = SlrPromotionButtonBinding.bind(slButtonsLayout);

      id = R.id.slClose;
      AppCompatImageView slClose = ViewBindings.findChildViewById(rootView, id);
      if (slClose == null) {
        break missingId;
      }

      id = R.id.slCtaContainer;
      LinearLayout slCtaContainer = ViewBindings.findChildViewById(rootView, id);
      if (slCtaContainer == null) {
        break missingId;
      }

      id = R.id.slGradient;
      View slGradient = ViewBindings.findChildViewById(rootView, id);
      if (slGradient == null) {
        break missingId;
      }

      id = R.id.slMediaContainer;
      View slMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (slMediaContainer == null) {
        break missingId;
      }
      // Same nesting as the buttons layout: the media subtree is kept as its own binding.
      SlrMediaLayoutBinding binding_slMediaContainer = SlrMediaLayoutBinding.bind(slMediaContainer);

      id = R.id.slQRView;
      SLRQrView slQRView = ViewBindings.findChildViewById(rootView, id);
      if (slQRView == null) {
        break missingId;
      }

      id = R.id.slSponsorLogo;
      AppCompatImageView slSponsorLogo = ViewBindings.findChildViewById(rootView, id);
      if (slSponsorLogo == null) {
        break missingId;
      }

      id = R.id.slTitle;
      MaterialTextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      // No null check follows, so a missing slVideoZone does not stop binding and the nullable
      // field simply receives null.
      id = R.id.slVideoZone;
      View slVideoZone = ViewBindings.findChildViewById(rootView, id);

      return new SlrViewFullBleedSponsorFrameBinding(rootView, slAdTag, binding_slButtonsLayout, slClose, slCtaContainer, slGradient, binding_slMediaContainer, slQRView, slSponsorLogo, slTitle, slVideoZone);
    }
    // Only the first failed lookup is named; for example, if slClose and slTitle were both
    // missing, the message names slClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

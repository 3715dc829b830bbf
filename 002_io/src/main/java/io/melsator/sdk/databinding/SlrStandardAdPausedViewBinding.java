/*
 * Binds the slr_standard_ad_paused_view layout: slDivider, the ShapeableImageView fields
 * slImageSponsor and slImageSponsored, four MaterialTextView fields, the container
 * slTextContainer, a custom SLRQrView, and two included sub-layouts bound through their own
 * binding classes. inflate places the layout's content directly into a required parent and binds
 * that parent. bind looks up all eleven IDs in field order, binds each included sub-layout as soon
 * as its root is found, and throws on the first absent view.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;
import io.melsator.sdk.main.promotion.SLRQrView;

public final class SlrStandardAdPausedViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A nested binding rather than a view, built by SlrPromotionButtonBinding.bind from the view
   * found under R.id.slButtonsLayout.
   */
  @NonNull
  public final SlrPromotionButtonBinding slButtonsLayout;

  /**
   * Only needs to exist; it is held as a plain View with no more specific type.
   */
  @NonNull
  public final View slDivider;

  @NonNull
  public final ShapeableImageView slImageSponsor;

  @NonNull
  public final ShapeableImageView slImageSponsored;

  /**
   * Like slButtonsLayout, a nested binding made from the view found under R.id.slMediaContainer.
   */
  @NonNull
  public final SlrMediaLayoutBinding slMediaContainer;

  @NonNull
  public final SLRQrView slQRView;

  @NonNull
  public final MaterialTextView slSponsorTV;

  @NonNull
  public final MaterialTextView slSponsoredTV;

  @NonNull
  public final MaterialTextView slText;

  @NonNull
  public final LinearLayoutCompat slTextContainer;

  @NonNull
  public final MaterialTextView slTitle;

  private SlrStandardAdPausedViewBinding(@NonNull View rootView,
      @NonNull SlrPromotionButtonBinding slButtonsLayout, @NonNull View slDivider,
      @NonNull ShapeableImageView slImageSponsor, @NonNull ShapeableImageView slImageSponsored,
      @NonNull SlrMediaLayoutBinding slMediaContainer, @NonNull SLRQrView slQRView,
      @NonNull MaterialTextView slSponsorTV, @NonNull MaterialTextView slSponsoredTV,
      @NonNull MaterialTextView slText, @NonNull LinearLayoutCompat slTextContainer,
      @NonNull MaterialTextView slTitle) {
    this.rootView = rootView;
    this.slButtonsLayout = slButtonsLayout;
    this.slDivider = slDivider;
    this.slImageSponsor = slImageSponsor;
    this.slImageSponsored = slImageSponsored;
    this.slMediaContainer = slMediaContainer;
    this.slQRView = slQRView;
    this.slSponsorTV = slSponsorTV;
    this.slSponsoredTV = slSponsoredTV;
    this.slText = slText;
    this.slTextContainer = slTextContainer;
    this.slTitle = slTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrStandardAdPausedViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check comes before inflate because the content is added to parent and bind then
    // runs on parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.slr_standard_ad_paused_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrStandardAdPausedViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.slButtonsLayout;
      View slButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (slButtonsLayout == null) {
        break missingId;
      }
      // Binding the sub-layout right away means any exception thrown by
      // SlrPromotionButtonBinding.bind propagates out before R.id.slDivider is checked, so such a
      // failure is reported by that class rather than by the message below.
      SlrPromotionButtonBinding binding_slButtonsLayout = SlrPromotionButtonBinding.bind(slButtonsLayout);

      id = R.id.slDivider;
      View slDivider = ViewBindings.findChildViewById(rootView, id);
      if (slDivider == null) {
        break missingId;
      }

      id = R.id.slImageSponsor;
      ShapeableImageView slImageSponsor = ViewBindings.findChildViewById(rootView, id);
      if (slImageSponsor == null) {
        break missingId;
      }

      id = R.id.slImageSponsored;
      ShapeableImageView slImageSponsored = ViewBindings.findChildViewById(rootView, id);
      if (slImageSponsored == null) {
        break missingId;
      }

      id = R.id.slMediaContainer;
      View slMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (slMediaContainer == null) {
        break missingId;
      }
      // Same pattern as slButtonsLayout: any exception from SlrMediaLayoutBinding.bind stops this
      // method before slQRView is looked up.
      SlrMediaLayoutBinding binding_slMediaContainer = SlrMediaLayoutBinding.bind(slMediaContainer);

      id = R.id.slQRView;
      // The lookup's generic return is typed as SLRQrView, so if the view with this ID is of
      // another class the assignment throws ClassCastException.
      SLRQrView slQRView = ViewBindings.findChildViewById(rootView, id);
      if (slQRView == null) {
        break missingId;
      }

      id = R.id.slSponsorTV;
      MaterialTextView slSponsorTV = ViewBindings.findChildViewById(rootView, id);
      if (slSponsorTV == null) {
        break missingId;
      }

      id = R.id.slSponsoredTV;
      MaterialTextView slSponsoredTV = ViewBindings.findChildViewById(rootView, id);
      if (slSponsoredTV == null) {
        break missingId;
      }

      id = R.id.slText;
      MaterialTextView slText = ViewBindings.findChildViewById(rootView, id);
      if (slText == null) {
        break missingId;
      }

      id = R.id.slTextContainer;
      LinearLayoutCompat slTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (slTextContainer == null) {
        break missingId;
      }

      id = R.id.slTitle;
      MaterialTextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      // Passes the nested bindings, not the raw views found for slButtonsLayout and
      // slMediaContainer, so those two are exposed through their bindings.
      return new SlrStandardAdPausedViewBinding(rootView, binding_slButtonsLayout, slDivider,
          slImageSponsor, slImageSponsored, binding_slMediaContainer, slQRView, slSponsorTV,
          slSponsoredTV, slText, slTextContainer, slTitle);
    }
    // For example, with every view present except slTextContainer, id is R.id.slTextContainer and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects the views of the slr_fragment_promotion tree, whose root is an
 * SLRRoundedConstraintLayout, into one object of typed fields. inflate inflates the layout
 * unattached, optionally adds it to a parent, and defers to bind. bind walks the IDs in a fixed
 * order. A missing required view ends the walk with an exception naming it. Five IDs may be
 * missing and leave their fields null. The included sub-layouts slButtonsLayout and slWhyAdLayout
 * always get their own nested bindings, and slPlayerStatus gets one only when its view exists.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.common.views.video.SLRVideoView;
import io.melsator.sdk.R;
import io.melsator.sdk.main.promotion.SLRPromotionTimerView;
import io.melsator.sdk.main.promotion.SLRQrView;

public final class SlrFragmentPromotionBinding implements ViewBinding {
  @NonNull
  private final SLRRoundedConstraintLayout rootView;

  /**
   * A nested binding built from the included view with this ID, not the view itself; the view is
   * reached through that binding's getRoot.
   */
  @NonNull
  public final SlrPromotionButtonBinding slButtonsLayout;

  @NonNull
  public final AppCompatImageView slCloseImage;

  @NonNull
  public final View slDivider;

  @NonNull
  public final ShapeableImageView slImagePromotion;

  @NonNull
  public final ShapeableImageView slImageSponsor;

  /**
   * Null whenever the inflated tree has no view with this ID, so every use needs a null check.
   */
  @Nullable
  public final ShapeableImageView slImageSponsored;

  @NonNull
  public final SLRRoundedConstraintLayout slMediaContainer;

  /**
   * Null when the slPlayerStatus view is absent; otherwise a binding wrapping that view.
   */
  @Nullable
  public final SlrVideoPlayerStatusViewBinding slPlayerStatus;

  @NonNull
  public final ConstraintLayout slPromotion;

  /**
   * May be null like slImageSponsored; bind never checks it.
   */
  @Nullable
  public final SLRQrView slQRView;

  @NonNull
  public final View slScroll;

  @NonNull
  public final MaterialTextView slSponsorTV;

  @NonNull
  public final MaterialTextView slSponsoredTV;

  @NonNull
  public final MaterialTextView slText;

  @Nullable
  public final LinearLayoutCompat slTextContainer;

  @NonNull
  public final SLRPromotionTimerView slTimer;

  @NonNull
  public final MaterialTextView slTitle;

  @NonNull
  public final SLRVideoView slVideoView;

  @NonNull
  public final SlrPromotionWhyAdBinding slWhyAdLayout;

  @NonNull
  public final AppCompatImageView slWhyIv;

  @Nullable
  public final ConstraintLayout slrCL;

  /**
   * Private: instances come only from bind, after the required views have been checked.
   */
  private SlrFragmentPromotionBinding(@NonNull SLRRoundedConstraintLayout rootView,
      @NonNull SlrPromotionButtonBinding slButtonsLayout,
      @NonNull AppCompatImageView slCloseImage, @NonNull View slDivider,
      @NonNull ShapeableImageView slImagePromotion, @NonNull ShapeableImageView slImageSponsor,
      @Nullable ShapeableImageView slImageSponsored,
      @NonNull SLRRoundedConstraintLayout slMediaContainer,
      @Nullable SlrVideoPlayerStatusViewBinding slPlayerStatus,
      @NonNull ConstraintLayout slPromotion, @Nullable SLRQrView slQRView, @NonNull View slScroll,
      @NonNull MaterialTextView slSponsorTV, @NonNull MaterialTextView slSponsoredTV,
      @NonNull MaterialTextView slText, @Nullable LinearLayoutCompat slTextContainer,
      @NonNull SLRPromotionTimerView slTimer, @NonNull MaterialTextView slTitle,
      @NonNull SLRVideoView slVideoView, @NonNull SlrPromotionWhyAdBinding slWhyAdLayout,
      @NonNull AppCompatImageView slWhyIv, @Nullable ConstraintLayout slrCL) {
    this.rootView = rootView;
    this.slButtonsLayout = slButtonsLayout;
    this.slCloseImage = slCloseImage;
    this.slDivider = slDivider;
    this.slImagePromotion = slImagePromotion;
    this.slImageSponsor = slImageSponsor;
    this.slImageSponsored = slImageSponsored;
    this.slMediaContainer = slMediaContainer;
    this.slPlayerStatus = slPlayerStatus;
    this.slPromotion = slPromotion;
    this.slQRView = slQRView;
    this.slScroll = slScroll;
    this.slSponsorTV = slSponsorTV;
    this.slSponsoredTV = slSponsoredTV;
    this.slText = slText;
    this.slTextContainer = slTextContainer;
    this.slTimer = slTimer;
    this.slTitle = slTitle;
    this.slVideoView = slVideoView;
    this.slWhyAdLayout = slWhyAdLayout;
    this.slWhyIv = slWhyIv;
    this.slrCL = slrCL;
  }

  @Override
  @NonNull
  public SLRRoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not the parent, comes back for bind; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.slr_fragment_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentPromotionBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    // Optional views (present only in some layout variants) may be null.
    int id;
    // A break leaves this block with id naming the lookup that failed, skipping the return below.
    missingId: {
      id = R.id.slButtonsLayout;
      View slButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (slButtonsLayout == null) {
        break missingId;
      }
      // Bound only after the null check, so the nested bind always receives an existing view and
      // resolves the included layout's own children from it.
      SlrPromotionButtonBinding binding_slButtonsLayout = SlrPromotionButtonBinding.bind(slButtonsLayout);

      id = R.id.slCloseImage;
      // The result type is inferred from the variable, so a view of another class under this ID
      // fails here with ClassCastException rather than returning null.
      AppCompatImageView slCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (slCloseImage == null) {
        break missingId;
      }

      id = R.id.slDivider;
      View slDivider = ViewBindings.findChildViewById(rootView, id);
      if (slDivider == null) {
        break missingId;
      }

      id = R.id.slImagePromotion;
      ShapeableImageView slImagePromotion = ViewBindings.findChildViewById(rootView, id);
      if (slImagePromotion == null) {
        break missingId;
      }

      id = R.id.slImageSponsor;
      ShapeableImageView slImageSponsor = ViewBindings.findChildViewById(rootView, id);
      if (slImageSponsor == null) {
        break missingId;
      }

      id = R.id.slImageSponsored;
      // No null check: an absent view passes null straight into the @Nullable field. Reassigning
      // id here is harmless because the next required lookup overwrites it before any break.
      ShapeableImageView slImageSponsored = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slMediaContainer;
      SLRRoundedConstraintLayout slMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (slMediaContainer == null) {
        break missingId;
      }

      id = R.id.slPlayerStatus;
      View slPlayerStatus = ViewBindings.findChildViewById(rootView, id);
      SlrVideoPlayerStatusViewBinding binding_slPlayerStatus;
      // The nested binding is created only for a present view, so a missing player status never
      // reaches its bind and the field stays null.
      if (slPlayerStatus != null) {
        binding_slPlayerStatus = SlrVideoPlayerStatusViewBinding.bind(slPlayerStatus);
      } else {
        binding_slPlayerStatus = null;
      }

      id = R.id.slPromotion;
      // Unlike the odds layout, the promotion container is a child looked up by ID; the root is a
      // separate SLRRoundedConstraintLayout.
      ConstraintLayout slPromotion = ViewBindings.findChildViewById(rootView, id);
      if (slPromotion == null) {
        break missingId;
      }

      id = R.id.slQRView;
      SLRQrView slQRView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slScroll;
      View slScroll = ViewBindings.findChildViewById(rootView, id);
      if (slScroll == null) {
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

      id = R.id.slTimer;
      SLRPromotionTimerView slTimer = ViewBindings.findChildViewById(rootView, id);
      if (slTimer == null) {
        break missingId;
      }

      id = R.id.slTitle;
      MaterialTextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      id = R.id.slVideoView;
      SLRVideoView slVideoView = ViewBindings.findChildViewById(rootView, id);
      if (slVideoView == null) {
        break missingId;
      }

      id = R.id.slWhyAdLayout;
      View slWhyAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (slWhyAdLayout == null) {
        break missingId;
      }
      // Like slButtonsLayout, this included layout is required and always gets a nested binding.
      SlrPromotionWhyAdBinding binding_slWhyAdLayout = SlrPromotionWhyAdBinding.bind(slWhyAdLayout);

      id = R.id.slWhyIv;
      AppCompatImageView slWhyIv = ViewBindings.findChildViewById(rootView, id);
      if (slWhyIv == null) {
        break missingId;
      }

      id = R.id.slrCL;
      // Last optional lookup; slrCL is null when the tree lacks this ID.
      ConstraintLayout slrCL = ViewBindings.findChildViewById(rootView, id);

      // Reaching here means every required lookup succeeded; the root cast fails with
      // ClassCastException if the inflated root is another type.
      return new SlrFragmentPromotionBinding((SLRRoundedConstraintLayout) rootView,
          binding_slButtonsLayout, slCloseImage, slDivider, slImagePromotion, slImageSponsor,
          slImageSponsored, slMediaContainer, binding_slPlayerStatus, slPromotion, slQRView,
          slScroll, slSponsorTV, slSponsoredTV, slText, slTextContainer, slTimer, slTitle,
          slVideoView, binding_slWhyAdLayout, slWhyIv, slrCL);
    }
    // Example: with slTimer absent, id holds R.id.slTimer and the message ends with its
    // package:id/slTimer resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Optional IDs never reach this point, because only required lookups break out of the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

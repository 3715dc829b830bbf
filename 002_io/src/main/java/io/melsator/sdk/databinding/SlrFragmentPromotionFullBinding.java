/*
 * Holds typed references to the views of the slr_fragment_promotion_full layout and builds them
 * from an inflated hierarchy. inflate runs the layout through a LayoutInflater, optionally
 * attaches the result to a parent, then hands the root to bind. bind looks up each id under the
 * root and passes the found views to the private constructor. Ids marked @NonNull must be present,
 * or bind throws a NullPointerException naming the failing id; @Nullable ids may be absent and are
 * stored as null. Three ids are included sub-layouts, wrapped in their own binding objects rather
 * than kept as bare views.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.common.views.video.SLRVideoView;
import io.melsator.sdk.R;
import io.melsator.sdk.main.promotion.SLRPromotionTimerView;
import io.melsator.sdk.main.promotion.SLRQrView;

/**
 * Every field is final and set once during bind, so an instance mirrors the hierarchy as it was at
 * binding time and does not see views added or replaced afterwards.
 */
public final class SlrFragmentPromotionFullBinding implements ViewBinding {
  /**
   * Typed as plain View, so bind accepts a root of any class without a cast and getRoot returns it
   * unchanged.
   */
  @NonNull
  private final View rootView;

  /**
   * Binding for the included button layout, built by SlrPromotionButtonBinding.bind from the view
   * found under this id rather than stored as the raw view.
   */
  @NonNull
  public final SlrPromotionButtonBinding slButtonsLayout;

  @NonNull
  public final View slCloseImage;

  @Nullable
  public final LinearLayoutCompat slContainer;

  @Nullable
  public final View slDivider;

  @NonNull
  public final ShapeableImageView slImagePromotion;

  @NonNull
  public final ShapeableImageView slImageSponsor;

  @NonNull
  public final ShapeableImageView slImageSponsored;

  @NonNull
  public final SLRRoundedConstraintLayout slMediaContainer;

  /**
   * Optional included layout: wrapped in a binding only when its view is found, otherwise left
   * null with no nested lookup attempted.
   */
  @Nullable
  public final SlrVideoPlayerStatusViewBinding slPlayerStatus;

  @Nullable
  public final ConstraintLayout slPromotion;

  @Nullable
  public final SLRQrView slQRView;

  @Nullable
  public final NestedScrollView slScroll;

  @NonNull
  public final MaterialTextView slSponsorTV;

  @Nullable
  public final MaterialTextView slSponsoredTV;

  @NonNull
  public final MaterialTextView slText;

  @NonNull
  public final SLRPromotionTimerView slTimer;

  @Nullable
  public final MaterialTextView slTitle;

  @NonNull
  public final SLRVideoView slVideoView;

  /**
   * Required included layout; unlike slPlayerStatus, its absence aborts the whole bind.
   */
  @NonNull
  public final SlrPromotionWhyAdBinding slWhyAdLayout;

  @NonNull
  public final AppCompatImageView slWhyIv;

  @Nullable
  public final ConstraintLayout slrCL;

  /**
   * Private, so instances come only from bind; arguments map one to one onto the fields of the
   * same name.
   */
  private SlrFragmentPromotionFullBinding(@NonNull View rootView,
      @NonNull SlrPromotionButtonBinding slButtonsLayout, @NonNull View slCloseImage,
      @Nullable LinearLayoutCompat slContainer, @Nullable View slDivider,
      @NonNull ShapeableImageView slImagePromotion, @NonNull ShapeableImageView slImageSponsor,
      @NonNull ShapeableImageView slImageSponsored,
      @NonNull SLRRoundedConstraintLayout slMediaContainer,
      @Nullable SlrVideoPlayerStatusViewBinding slPlayerStatus,
      @Nullable ConstraintLayout slPromotion, @Nullable SLRQrView slQRView,
      @Nullable NestedScrollView slScroll, @NonNull MaterialTextView slSponsorTV,
      @Nullable MaterialTextView slSponsoredTV, @NonNull MaterialTextView slText,
      @NonNull SLRPromotionTimerView slTimer, @Nullable MaterialTextView slTitle,
      @NonNull SLRVideoView slVideoView, @NonNull SlrPromotionWhyAdBinding slWhyAdLayout,
      @NonNull AppCompatImageView slWhyIv, @Nullable ConstraintLayout slrCL) {
    this.rootView = rootView;
    this.slButtonsLayout = slButtonsLayout;
    this.slCloseImage = slCloseImage;
    this.slContainer = slContainer;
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
    this.slTimer = slTimer;
    this.slTitle = slTitle;
    this.slVideoView = slVideoView;
    this.slWhyAdLayout = slWhyAdLayout;
    this.slWhyIv = slWhyIv;
    this.slrCL = slrCL;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentPromotionFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentPromotionFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately lets a non-null parent supply layout
    // params during inflation while keeping attachment explicit; attachToParent true therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.slr_fragment_promotion_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the root is already in the parent when the required-view
    // checks happen.
    return bind(root);
  }

  @NonNull
  public static SlrFragmentPromotionFullBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first missing required view.
    int id;
    // id is overwritten before each lookup, so on break it still holds the one that failed.
    // Lookups run in alphabetical id order: with both slCloseImage and slTimer absent, the message
    // names slCloseImage.
    missingId: {
      id = R.id.slButtonsLayout;
      View slButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (slButtonsLayout == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before any later id is checked.
      SlrPromotionButtonBinding binding_slButtonsLayout = SlrPromotionButtonBinding.bind(slButtonsLayout);

      id = R.id.slCloseImage;
      View slCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (slCloseImage == null) {
        break missingId;
      }

      // Optional lookup with no null check; whatever is found, null included, goes to the
      // constructor as is.
      id = R.id.slContainer;
      LinearLayoutCompat slContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slDivider;
      View slDivider = ViewBindings.findChildViewById(rootView, id);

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
      ShapeableImageView slImageSponsored = ViewBindings.findChildViewById(rootView, id);
      if (slImageSponsored == null) {
        break missingId;
      }

      id = R.id.slMediaContainer;
      SLRRoundedConstraintLayout slMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (slMediaContainer == null) {
        break missingId;
      }

      // slPlayerStatus is fetched as a plain View because only its wrapping binding is stored.
      id = R.id.slPlayerStatus;
      View slPlayerStatus = ViewBindings.findChildViewById(rootView, id);
      SlrVideoPlayerStatusViewBinding binding_slPlayerStatus;
      if (slPlayerStatus == null) {
        binding_slPlayerStatus = null;
      } else {
        binding_slPlayerStatus = SlrVideoPlayerStatusViewBinding.bind(slPlayerStatus);
      }

      id = R.id.slPromotion;
      ConstraintLayout slPromotion = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slQRView;
      SLRQrView slQRView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slScroll;
      NestedScrollView slScroll = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slSponsorTV;
      MaterialTextView slSponsorTV = ViewBindings.findChildViewById(rootView, id);
      if (slSponsorTV == null) {
        break missingId;
      }

      id = R.id.slSponsoredTV;
      MaterialTextView slSponsoredTV = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slText;
      MaterialTextView slText = ViewBindings.findChildViewById(rootView, id);
      if (slText == null) {
        break missingId;
      }

      id = R.id.slTimer;
      SLRPromotionTimerView slTimer = ViewBindings.findChildViewById(rootView, id);
      if (slTimer == null) {
        break missingId;
      }

      id = R.id.slTitle;
      MaterialTextView slTitle = ViewBindings.findChildViewById(rootView, id);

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
      SlrPromotionWhyAdBinding binding_slWhyAdLayout = SlrPromotionWhyAdBinding.bind(slWhyAdLayout);

      id = R.id.slWhyIv;
      AppCompatImageView slWhyIv = ViewBindings.findChildViewById(rootView, id);
      if (slWhyIv == null) {
        break missingId;
      }

      id = R.id.slrCL;
      ConstraintLayout slrCL = ViewBindings.findChildViewById(rootView, id);

      // Reached only when every required lookup succeeded; optional fields may still be null here.
      return new SlrFragmentPromotionFullBinding(rootView, binding_slButtonsLayout, slCloseImage,
          slContainer, slDivider, slImagePromotion, slImageSponsor, slImageSponsored,
          slMediaContainer, binding_slPlayerStatus, slPromotion, slQRView, slScroll, slSponsorTV,
          slSponsoredTV, slText, slTimer, slTitle, slVideoView, binding_slWhyAdLayout, slWhyIv,
          slrCL);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // this local shares its name with the block label but is a separate identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

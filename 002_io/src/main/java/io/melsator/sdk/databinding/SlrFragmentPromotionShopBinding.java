/*
 * Gives typed access to the views of the slr_fragment_promotion_shop layout, whose root must be an
 * SLRRoundedConstraintLayout. inflate creates the hierarchy, optionally adds it to a parent and
 * passes the root to bind. bind searches the root for each id and stops with a
 * NullPointerException naming the first missing required view. Otherwise it builds the instance
 * through the private constructor. Nullable fields stay null when their id is absent, and
 * slButtonsLayout is the single included sub-layout, wrapped in its own binding.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bosphere.fadingedgelayout.FadingEdgeLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.sdk.R;
import io.melsator.sdk.main.promotion.SLRPromotionPriceView;
import io.melsator.sdk.main.promotion.SLRPromotionTimerView;
import io.melsator.sdk.main.promotion.SLRQrView;

/**
 * All fields are final and assigned once in the constructor, so an instance reflects the hierarchy
 * only as it stood when bind ran.
 */
public final class SlrFragmentPromotionShopBinding implements ViewBinding {
  /**
   * Typed as SLRRoundedConstraintLayout, so getRoot hands callers that class directly; bind
   * performs the single cast that makes this hold.
   */
  @NonNull
  private final SLRRoundedConstraintLayout rootView;

  @Nullable
  public final AppCompatImageButton slActionIV;

  @Nullable
  public final MaterialButton slBackBtn;

  /**
   * Binding for the included button layout, created by SlrPromotionButtonBinding.bind from the
   * view under this id; this is the only nested binding in the class.
   */
  @NonNull
  public final SlrPromotionButtonBinding slButtonsLayout;

  @Nullable
  public final ConstraintLayout slCl;

  @NonNull
  public final AppCompatImageView slCloseImage;

  @NonNull
  public final ConstraintLayout slContainer;

  @Nullable
  public final ConstraintLayout slContentCL;

  @NonNull
  public final MaterialCardView slDescriptionCV;

  @Nullable
  public final AppCompatTextView slDescriptionTV;

  @NonNull
  public final View slDivider;

  @Nullable
  public final FadingEdgeLayout slFullFEL;

  @Nullable
  public final MaterialTextView slFullText;

  @Nullable
  public final MaterialTextView slFullTitle;

  @NonNull
  public final AppCompatImageView slImagePromotion;

  @NonNull
  public final ShapeableImageView slImageSponsor;

  /**
   * slPrice and slPriceDiscount share one view type and differ only by id, so the fields depend
   * entirely on the ids in the layout to point at the intended views.
   */
  @NonNull
  public final SLRPromotionPriceView slPrice;

  @NonNull
  public final SLRPromotionPriceView slPriceDiscount;

  @Nullable
  public final SLRQrView slQRView;

  /**
   * Required list view; bind only locates it and sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView slRV;

  @NonNull
  public final NestedScrollView slScroll;

  @NonNull
  public final MaterialTextView slSponsorTV;

  @NonNull
  public final MaterialTextView slSponsoredTV;

  @NonNull
  public final AppCompatTextView slSubtextTV;

  @Nullable
  public final ConstraintLayout slTextFullCL;

  @NonNull
  public final SLRPromotionTimerView slTimer;

  @NonNull
  public final MaterialTextView slTitle;

  /**
   * Private, so the only way to obtain an instance is through bind; each argument is assigned to
   * the field of the same name.
   */
  private SlrFragmentPromotionShopBinding(@NonNull SLRRoundedConstraintLayout rootView,
      @Nullable AppCompatImageButton slActionIV, @Nullable MaterialButton slBackBtn,
      @NonNull SlrPromotionButtonBinding slButtonsLayout, @Nullable ConstraintLayout slCl,
      @NonNull AppCompatImageView slCloseImage, @NonNull ConstraintLayout slContainer,
      @Nullable ConstraintLayout slContentCL, @NonNull MaterialCardView slDescriptionCV,
      @Nullable AppCompatTextView slDescriptionTV, @NonNull View slDivider,
      @Nullable FadingEdgeLayout slFullFEL, @Nullable MaterialTextView slFullText,
      @Nullable MaterialTextView slFullTitle, @NonNull AppCompatImageView slImagePromotion,
      @NonNull ShapeableImageView slImageSponsor, @NonNull SLRPromotionPriceView slPrice,
      @NonNull SLRPromotionPriceView slPriceDiscount, @Nullable SLRQrView slQRView,
      @NonNull RecyclerView slRV, @NonNull NestedScrollView slScroll,
      @NonNull MaterialTextView slSponsorTV, @NonNull MaterialTextView slSponsoredTV,
      @NonNull AppCompatTextView slSubtextTV, @Nullable ConstraintLayout slTextFullCL,
      @NonNull SLRPromotionTimerView slTimer, @NonNull MaterialTextView slTitle) {
    this.rootView = rootView;
    this.slActionIV = slActionIV;
    this.slBackBtn = slBackBtn;
    this.slButtonsLayout = slButtonsLayout;
    this.slCl = slCl;
    this.slCloseImage = slCloseImage;
    this.slContainer = slContainer;
    this.slContentCL = slContentCL;
    this.slDescriptionCV = slDescriptionCV;
    this.slDescriptionTV = slDescriptionTV;
    this.slDivider = slDivider;
    this.slFullFEL = slFullFEL;
    this.slFullText = slFullText;
    this.slFullTitle = slFullTitle;
    this.slImagePromotion = slImagePromotion;
    this.slImageSponsor = slImageSponsor;
    this.slPrice = slPrice;
    this.slPriceDiscount = slPriceDiscount;
    this.slQRView = slQRView;
    this.slRV = slRV;
    this.slScroll = slScroll;
    this.slSponsorTV = slSponsorTV;
    this.slSponsoredTV = slSponsoredTV;
    this.slSubtextTV = slSubtextTV;
    this.slTextFullCL = slTextFullCL;
    this.slTimer = slTimer;
    this.slTitle = slTitle;
  }

  @Override
  @NonNull
  public SLRRoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentPromotionShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentPromotionShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards lets a non-null parent provide
    // layout params while attachment stays explicit; attachToParent true therefore needs a
    // non-null parent to call addView on.
    View root = inflater.inflate(R.layout.slr_fragment_promotion_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so required-view checks happen with the root already
    // placed in the parent.
    return bind(root);
  }

  @NonNull
  public static SlrFragmentPromotionShopBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first missing required view.
    int id;
    // id is reassigned before each lookup so the value left on break is the failing one. Checks
    // follow alphabetical id order: if slDescriptionCV and slTitle are both absent, the message
    // names slDescriptionCV.
    missingId: {
      // The first two lookups are optional, so a hierarchy lacking slActionIV or slBackBtn still
      // binds, with those fields left null.
      id = R.id.slActionIV;
      AppCompatImageButton slActionIV = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slBackBtn;
      MaterialButton slBackBtn = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slButtonsLayout;
      View slButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (slButtonsLayout == null) {
        break missingId;
      }
      // The nested binding is built immediately, before slCl and the later ids are searched.
      SlrPromotionButtonBinding binding_slButtonsLayout = SlrPromotionButtonBinding.bind(slButtonsLayout);

      id = R.id.slCl;
      ConstraintLayout slCl = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slCloseImage;
      AppCompatImageView slCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (slCloseImage == null) {
        break missingId;
      }

      id = R.id.slContainer;
      ConstraintLayout slContainer = ViewBindings.findChildViewById(rootView, id);
      if (slContainer == null) {
        break missingId;
      }

      id = R.id.slContentCL;
      ConstraintLayout slContentCL = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slDescriptionCV;
      MaterialCardView slDescriptionCV = ViewBindings.findChildViewById(rootView, id);
      if (slDescriptionCV == null) {
        break missingId;
      }

      id = R.id.slDescriptionTV;
      AppCompatTextView slDescriptionTV = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slDivider;
      View slDivider = ViewBindings.findChildViewById(rootView, id);
      if (slDivider == null) {
        break missingId;
      }

      id = R.id.slFullFEL;
      // FadingEdgeLayout comes from an external library; it is only located here, and no fading
      // setting is applied during binding.
      FadingEdgeLayout slFullFEL = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slFullText;
      MaterialTextView slFullText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slFullTitle;
      MaterialTextView slFullTitle = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slImagePromotion;
      AppCompatImageView slImagePromotion = ViewBindings.findChildViewById(rootView, id);
      if (slImagePromotion == null) {
        break missingId;
      }

      id = R.id.slImageSponsor;
      ShapeableImageView slImageSponsor = ViewBindings.findChildViewById(rootView, id);
      if (slImageSponsor == null) {
        break missingId;
      }

      id = R.id.slPrice;
      SLRPromotionPriceView slPrice = ViewBindings.findChildViewById(rootView, id);
      if (slPrice == null) {
        break missingId;
      }

      id = R.id.slPriceDiscount;
      SLRPromotionPriceView slPriceDiscount = ViewBindings.findChildViewById(rootView, id);
      if (slPriceDiscount == null) {
        break missingId;
      }

      // Optional: the QR view is stored as found, possibly null, with no check.
      id = R.id.slQRView;
      SLRQrView slQRView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slRV;
      RecyclerView slRV = ViewBindings.findChildViewById(rootView, id);
      if (slRV == null) {
        break missingId;
      }

      id = R.id.slScroll;
      NestedScrollView slScroll = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.slSubtextTV;
      AppCompatTextView slSubtextTV = ViewBindings.findChildViewById(rootView, id);
      if (slSubtextTV == null) {
        break missingId;
      }

      id = R.id.slTextFullCL;
      ConstraintLayout slTextFullCL = ViewBindings.findChildViewById(rootView, id);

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

      // Reached only after every required lookup returned a view; the cast here is the one that
      // fixes the root's type.
      return new SlrFragmentPromotionShopBinding((SLRRoundedConstraintLayout) rootView, slActionIV,
          slBackBtn, binding_slButtonsLayout, slCl, slCloseImage, slContainer, slContentCL,
          slDescriptionCV, slDescriptionTV, slDivider, slFullFEL, slFullText, slFullTitle,
          slImagePromotion, slImageSponsor, slPrice, slPriceDiscount, slQRView, slRV, slScroll,
          slSponsorTV, slSponsoredTV, slSubtextTV, slTextFullCL, slTimer, slTitle);
    }
    // getResourceName converts the numeric id into its package:type/entry name so the message
    // identifies the view; this local is distinct from the block label of the same name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

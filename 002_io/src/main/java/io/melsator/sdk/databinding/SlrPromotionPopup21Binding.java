/*
 * Wraps the promotion popup layout with the 2_1 resource name, whose root is a MaterialCardView
 * rather than a ConstraintLayout; inside it sit another card, a ConstraintLayout, a video view,
 * three shapeable images, a title, a description, a text, a button, a close image and an optional
 * divider. Both inflate methods end in bind, which checks the eleven required children in a fixed
 * order and throws a NullPointerException naming the first one it misses. Only when all are found
 * does it cast the root and return the binding, so every non-null field is set on any object
 * returned.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.common.views.video.SLRVideoView;
import io.melsator.sdk.R;

public final class SlrPromotionPopup21Binding implements ViewBinding {
  /**
   * Typed as MaterialCardView; getRoot returns this type, so callers get card methods on the root
   * without a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton slButton;

  /**
   * Found among the root's descendants by findChildViewById, so it is a view distinct from the
   * root card even though both are MaterialCardView.
   */
  @NonNull
  public final MaterialCardView slCardView;

  @NonNull
  public final AppCompatImageView slCloseImage;

  @NonNull
  public final ConstraintLayout slConstraintLayout;

  @NonNull
  public final MaterialTextView slDescription;

  /**
   * The only field that may be null; bind stores whatever the divider lookup returns.
   */
  @Nullable
  public final View slDivider;

  @NonNull
  public final ShapeableImageView slImagePromotion;

  @NonNull
  public final ShapeableImageView slImageSponsor;

  @NonNull
  public final ShapeableImageView slImageSponsored;

  @NonNull
  public final MaterialTextView slText;

  @NonNull
  public final MaterialTextView slTitle;

  @NonNull
  public final SLRVideoView slVideoView;

  /**
   * Private; bind is its sole caller, after each required view has been found.
   */
  private SlrPromotionPopup21Binding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton slButton, @NonNull MaterialCardView slCardView,
      @NonNull AppCompatImageView slCloseImage, @NonNull ConstraintLayout slConstraintLayout,
      @NonNull MaterialTextView slDescription, @Nullable View slDivider,
      @NonNull ShapeableImageView slImagePromotion, @NonNull ShapeableImageView slImageSponsor,
      @NonNull ShapeableImageView slImageSponsored, @NonNull MaterialTextView slText,
      @NonNull MaterialTextView slTitle, @NonNull SLRVideoView slVideoView) {
    this.rootView = rootView;
    this.slButton = slButton;
    this.slCardView = slCardView;
    this.slCloseImage = slCloseImage;
    this.slConstraintLayout = slConstraintLayout;
    this.slDescription = slDescription;
    this.slDivider = slDivider;
    this.slImagePromotion = slImagePromotion;
    this.slImageSponsor = slImageSponsor;
    this.slImageSponsored = slImageSponsored;
    this.slText = slText;
    this.slTitle = slTitle;
    this.slVideoView = slVideoView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPromotionPopup21Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrPromotionPopup21Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false in the inflater call and handled by addView below, so the
    // root is always the card, never the parent.
    View root = inflater.inflate(R.layout.slr_promotion_popup_2_1, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when parent is null and attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrPromotionPopup21Binding bind(@NonNull View rootView) {
    // On the first missing required view, id holds that view's ID for the error message.
    int id;
    // Each failed required check breaks to the throw after the block; the return inside the block
    // is reached only when all pass.
    missingId: {
      id = R.id.slButton;
      MaterialButton slButton = ViewBindings.findChildViewById(rootView, id);
      if (slButton == null) {
        break missingId;
      }

      id = R.id.slCardView;
      MaterialCardView slCardView = ViewBindings.findChildViewById(rootView, id);
      if (slCardView == null) {
        break missingId;
      }

      id = R.id.slCloseImage;
      AppCompatImageView slCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (slCloseImage == null) {
        break missingId;
      }

      id = R.id.slConstraintLayout;
      ConstraintLayout slConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (slConstraintLayout == null) {
        break missingId;
      }

      id = R.id.slDescription;
      MaterialTextView slDescription = ViewBindings.findChildViewById(rootView, id);
      if (slDescription == null) {
        break missingId;
      }

      // Optional lookup that skips assigning id, so a failure can never be reported against the
      // divider.
      View slDivider = ViewBindings.findChildViewById(rootView, R.id.slDivider);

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

      id = R.id.slVideoView;
      SLRVideoView slVideoView = ViewBindings.findChildViewById(rootView, id);
      if (slVideoView == null) {
        break missingId;
      }

      // The root is cast only now, after all lookups; a root that is not a MaterialCardView passes
      // every lookup and then throws ClassCastException here.
      return new SlrPromotionPopup21Binding((MaterialCardView) rootView, slButton, slCardView,
          slCloseImage, slConstraintLayout, slDescription, slDivider, slImagePromotion,
          slImageSponsor, slImageSponsored, slText, slTitle, slVideoView);
    }
    // Example: a layout lacking slText leaves id equal to R.id.slText, so the message reads
    // Missing required view with ID: followed by that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

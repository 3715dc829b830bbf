/*
 * Binds the views of the full-bleed default layout to typed fields so callers can reach them
 * without repeated lookups. inflate adds the layout's views to the given parent and then calls
 * bind on that parent, so the parent itself becomes the root that getRoot returns. bind finds each
 * required view by id in a fixed order and wraps the media and resume-button subtrees in their own
 * binding objects. Only after every lookup succeeds does it call the private constructor. If any
 * required view is absent, no binding is built and a NullPointerException naming the first missing
 * id is thrown instead.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;
import io.melsator.sdk.main.promotion.PromotionSendToButton;
import io.melsator.sdk.main.promotion.SLRQrView;

public final class SlrViewFullBleedDefaultBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout slContainer;

  @NonNull
  public final AppCompatImageView slImage;

  @NonNull
  public final ShapeableImageView slImageSponsored;

  /**
   * Holds the nested binding built from the view with id slMediaContainer, not that view itself.
   */
  @NonNull
  public final SlrMediaLayoutBinding slMediaContainer;

  @NonNull
  public final MaterialTextView slPressAnyButton;

  @NonNull
  public final SLRQrView slQRView;

  @NonNull
  public final SlrResumeVideoButtonBinding slResumeBtn;

  @NonNull
  public final PromotionSendToButton slSTB;

  @NonNull
  public final MaterialTextView slText;

  @NonNull
  public final MaterialTextView slTitle;

  private SlrViewFullBleedDefaultBinding(@NonNull View rootView,
      @NonNull ConstraintLayout slContainer, @NonNull AppCompatImageView slImage,
      @NonNull ShapeableImageView slImageSponsored, @NonNull SlrMediaLayoutBinding slMediaContainer,
      @NonNull MaterialTextView slPressAnyButton, @NonNull SLRQrView slQRView,
      @NonNull SlrResumeVideoButtonBinding slResumeBtn, @NonNull PromotionSendToButton slSTB,
      @NonNull MaterialTextView slText, @NonNull MaterialTextView slTitle) {
    this.rootView = rootView;
    this.slContainer = slContainer;
    this.slImage = slImage;
    this.slImageSponsored = slImageSponsored;
    this.slMediaContainer = slMediaContainer;
    this.slPressAnyButton = slPressAnyButton;
    this.slQRView = slQRView;
    this.slResumeBtn = slResumeBtn;
    this.slSTB = slSTB;
    this.slText = slText;
    this.slTitle = slTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // When the binding came from inflate, this is the parent that was passed in, not a view
    // created from the layout.
    return rootView;
  }

  @NonNull
  public static SlrViewFullBleedDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here with a
    // named exception before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this overload attaches the inflated views to parent, which is why bind
    // searches parent rather than a separate inflated view.
    inflater.inflate(R.layout.slr_view_full_bleed_default, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrViewFullBleedDefaultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Any break leaves this block with id still holding the lookup that failed; the only other way
    // out is the return at its end.
    missingId: {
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

      id = R.id.slMediaContainer;
      View slMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (slMediaContainer == null) {
        break missingId;
      }
      // The found view is handed to the nested layout's own bind, and the resulting binding object
      // is kept instead of the raw view.
      SlrMediaLayoutBinding binding_slMediaContainer = SlrMediaLayoutBinding.bind(slMediaContainer);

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
      View slResumeBtn = ViewBindings.findChildViewById(rootView, id);
      if (slResumeBtn == null) {
        break missingId;
      }
      // As with the media container, the raw view is replaced by its nested binding before it is
      // passed to the constructor.
      SlrResumeVideoButtonBinding binding_slResumeBtn = SlrResumeVideoButtonBinding.bind(slResumeBtn);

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

      return new SlrViewFullBleedDefaultBinding(rootView, slContainer, slImage, slImageSponsored,
          binding_slMediaContainer, slPressAnyButton, slQRView, binding_slResumeBtn, slSTB, slText,
          slTitle);
    }
    // Because lookups stop at the first failure, only one name is reported: if slImage and slText
    // were both absent, the message names slImage, in the resource's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

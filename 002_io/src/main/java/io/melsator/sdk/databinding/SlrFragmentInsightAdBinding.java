/*
 * Binds the views of the slr_fragment_insight_ad layout. bind splits the children into required
 * ones, whose absence throws an exception naming the ID, and optional ones, which are stored as
 * null. An included player-status layout is wrapped in its own SlrVideoPlayerStatusViewBinding.
 * Both inflate overloads route through bind, so callers get the same checks whichever one they
 * use.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bosphere.fadingedgelayout.FadingEdgeLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.common.views.video.SLRVideoView;
import io.melsator.sdk.R;

public final class SlrFragmentInsightAdBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts it to ConstraintLayout, so a variant whose top element
   * is another type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The nullable fields mirror the lookups in bind that skip the null check, so callers must test
   * them before use because a matched layout can still lack them.
   */
  @Nullable
  public final MaterialButton slBackBtn;

  @NonNull
  public final AppCompatImageView slCloseImage;

  @NonNull
  public final View slDivider;

  @Nullable
  public final FadingEdgeLayout slFEL;

  @Nullable
  public final FadingEdgeLayout slFullFEL;

  @Nullable
  public final MaterialTextView slFullText;

  @Nullable
  public final MaterialTextView slFullTitle;

  @NonNull
  public final AppCompatImageView slImage;

  @NonNull
  public final ShapeableImageView slImagePromotion;

  @NonNull
  public final View slMediaContainer;

  /**
   * Not a view but the binding of an included layout, built from the slPlayerStatus child; null
   * when that child is absent.
   */
  @Nullable
  public final SlrVideoPlayerStatusViewBinding slPlayerStatus;

  @NonNull
  public final MaterialTextView slPresentedByTV;

  @NonNull
  public final NestedScrollView slScroll;

  @NonNull
  public final MaterialTextView slText;

  @Nullable
  public final MaterialCardView slTextCV;

  @Nullable
  public final ConstraintLayout slTextFullCL;

  @NonNull
  public final MaterialTextView slTitle;

  @NonNull
  public final AppCompatImageView slToolbarIV;

  @NonNull
  public final MaterialTextView slToolbarTV;

  /**
   * The video view is required in every variant, unlike the optional full-text and card
   * containers.
   */
  @NonNull
  public final SLRVideoView slVideoView;

  @NonNull
  public final ConstraintLayout slrCL;

  private SlrFragmentInsightAdBinding(@NonNull ConstraintLayout rootView,
      @Nullable MaterialButton slBackBtn, @NonNull AppCompatImageView slCloseImage,
      @NonNull View slDivider, @Nullable FadingEdgeLayout slFEL, @Nullable FadingEdgeLayout slFullFEL,
      @Nullable MaterialTextView slFullText, @Nullable MaterialTextView slFullTitle,
      @NonNull AppCompatImageView slImage, @NonNull ShapeableImageView slImagePromotion,
      @NonNull View slMediaContainer, @Nullable SlrVideoPlayerStatusViewBinding slPlayerStatus,
      @NonNull MaterialTextView slPresentedByTV, @NonNull NestedScrollView slScroll,
      @NonNull MaterialTextView slText, @Nullable MaterialCardView slTextCV,
      @Nullable ConstraintLayout slTextFullCL, @NonNull MaterialTextView slTitle,
      @NonNull AppCompatImageView slToolbarIV, @NonNull MaterialTextView slToolbarTV,
      @NonNull SLRVideoView slVideoView, @NonNull ConstraintLayout slrCL) {
    this.rootView = rootView;
    this.slBackBtn = slBackBtn;
    this.slCloseImage = slCloseImage;
    this.slDivider = slDivider;
    this.slFEL = slFEL;
    this.slFullFEL = slFullFEL;
    this.slFullText = slFullText;
    this.slFullTitle = slFullTitle;
    this.slImage = slImage;
    this.slImagePromotion = slImagePromotion;
    this.slMediaContainer = slMediaContainer;
    this.slPlayerStatus = slPlayerStatus;
    this.slPresentedByTV = slPresentedByTV;
    this.slScroll = slScroll;
    this.slText = slText;
    this.slTextCV = slTextCV;
    this.slTextFullCL = slTextFullCL;
    this.slTitle = slTitle;
    this.slToolbarIV = slToolbarIV;
    this.slToolbarTV = slToolbarTV;
    this.slVideoView = slVideoView;
    this.slrCL = slrCL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentInsightAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no container, no parent layout params, nothing
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentInsightAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent provide layout params without adding the view;
    // the addView below attaches it only on request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.slr_fragment_insight_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentInsightAdBinding bind(@NonNull View rootView) {
    // Views that exist only in some layout variants are optional and may be null.
    int id;
    missingId: {
      // Optional lookups pass the ID straight to findChildViewById instead of writing it into id,
      // so a null result neither breaks out nor changes which ID a later failure reports.
      MaterialButton slBackBtn = ViewBindings.findChildViewById(rootView, R.id.slBackBtn);

      // id is assigned before each required lookup; if slCloseImage is missing, the break leaves
      // id equal to R.id.slCloseImage and the message after the block names it.
      id = R.id.slCloseImage;
      AppCompatImageView slCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (slCloseImage == null) {
        break missingId;
      }

      id = R.id.slDivider;
      View slDivider = ViewBindings.findChildViewById(rootView, id);
      if (slDivider == null) {
        break missingId;
      }

      // Four optional lookups in a row; any of them may be null and construction still proceeds.
      FadingEdgeLayout slFEL = ViewBindings.findChildViewById(rootView, R.id.slFEL);

      FadingEdgeLayout slFullFEL = ViewBindings.findChildViewById(rootView, R.id.slFullFEL);

      MaterialTextView slFullText = ViewBindings.findChildViewById(rootView, R.id.slFullText);

      MaterialTextView slFullTitle = ViewBindings.findChildViewById(rootView, R.id.slFullTitle);

      id = R.id.slImage;
      AppCompatImageView slImage = ViewBindings.findChildViewById(rootView, id);
      if (slImage == null) {
        break missingId;
      }

      id = R.id.slImagePromotion;
      ShapeableImageView slImagePromotion = ViewBindings.findChildViewById(rootView, id);
      if (slImagePromotion == null) {
        break missingId;
      }

      id = R.id.slMediaContainer;
      View slMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (slMediaContainer == null) {
        break missingId;
      }

      // The include is first found as a plain View and then handed to
      // SlrVideoPlayerStatusViewBinding.bind, and any exception that call throws propagates out of
      // this method; an absent include yields null rather than an error.
      View slPlayerStatus = ViewBindings.findChildViewById(rootView, R.id.slPlayerStatus);
      SlrVideoPlayerStatusViewBinding slPlayerStatusBinding;
      if (slPlayerStatus != null) {
        slPlayerStatusBinding = SlrVideoPlayerStatusViewBinding.bind(slPlayerStatus);
      } else {
        slPlayerStatusBinding = null;
      }

      id = R.id.slPresentedByTV;
      MaterialTextView slPresentedByTV = ViewBindings.findChildViewById(rootView, id);
      if (slPresentedByTV == null) {
        break missingId;
      }

      id = R.id.slScroll;
      NestedScrollView slScroll = ViewBindings.findChildViewById(rootView, id);
      if (slScroll == null) {
        break missingId;
      }

      id = R.id.slText;
      MaterialTextView slText = ViewBindings.findChildViewById(rootView, id);
      if (slText == null) {
        break missingId;
      }

      // slTextCV and slTextFullCL are optional like the full-text views above, so a variant may
      // carry either, both or neither.
      MaterialCardView slTextCV = ViewBindings.findChildViewById(rootView, R.id.slTextCV);

      ConstraintLayout slTextFullCL = ViewBindings.findChildViewById(rootView, R.id.slTextFullCL);

      id = R.id.slTitle;
      MaterialTextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      id = R.id.slToolbarIV;
      AppCompatImageView slToolbarIV = ViewBindings.findChildViewById(rootView, id);
      if (slToolbarIV == null) {
        break missingId;
      }

      id = R.id.slToolbarTV;
      MaterialTextView slToolbarTV = ViewBindings.findChildViewById(rootView, id);
      if (slToolbarTV == null) {
        break missingId;
      }

      id = R.id.slVideoView;
      SLRVideoView slVideoView = ViewBindings.findChildViewById(rootView, id);
      if (slVideoView == null) {
        break missingId;
      }

      id = R.id.slrCL;
      ConstraintLayout slrCL = ViewBindings.findChildViewById(rootView, id);
      if (slrCL == null) {
        break missingId;
      }

      // Besides the root, twenty-one references reach the constructor, and eight of them may be
      // null: slBackBtn, slFEL, slFullFEL, slFullText, slFullTitle, the player-status binding,
      // slTextCV and slTextFullCL.
      return new SlrFragmentInsightAdBinding((ConstraintLayout) rootView, slBackBtn, slCloseImage,
          slDivider, slFEL, slFullFEL, slFullText, slFullTitle, slImage, slImagePromotion,
          slMediaContainer, slPlayerStatusBinding, slPresentedByTV, slScroll, slText, slTextCV,
          slTextFullCL, slTitle, slToolbarIV, slToolbarTV, slVideoView, slrCL);
    }
    // Only required views reach here, since optional ones never break; getResourceName gives the
    // package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the slr_item_notification_prediction_result_side_bar
 * layout, so callers can reach them without repeated lookups. Both inflate overloads create the
 * layout and pass its root to bind. bind finds each required child by id in a fixed order and
 * hands them all to the private constructor, so every public field is set once and is non-null. A
 * missing child aborts binding with a NullPointerException naming its id, and the root must be a
 * ConstraintLayout. slPresentedBy holds a nested binding over an included layout rather than a
 * plain view.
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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrItemNotificationPredictionResultSideBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView slCloseImage;

  @NonNull
  public final LottieAnimationView slConfettiLottie;

  @NonNull
  public final ConstraintLayout slContentView;

  @NonNull
  public final View slDivider;

  @NonNull
  public final AppCompatImageView slImage;

  @NonNull
  public final MaterialTextView slIntroText;

  /**
   * Holds a binding built from the child found at R.id.slPresentedBy, so the views inside that
   * included layout are reached through its own fields.
   */
  @NonNull
  public final SlrPresentedByLayoutBinding slPresentedBy;

  @NonNull
  public final MaterialTextView slResultForTV;

  @NonNull
  public final AppCompatImageView slToolbarIV;

  @NonNull
  public final MaterialTextView slToolbarTV;

  @NonNull
  public final ConstraintLayout slWonPointsCL;

  @NonNull
  public final MaterialTextView slYouWonPoints;

  @NonNull
  public final MaterialTextView slYouWonPts;

  @NonNull
  public final MaterialTextView slYouWonTitle;

  @NonNull
  public final MaterialTextView slYourPickTV;

  @NonNull
  public final AppCompatImageView slrTrophyIV;

  @NonNull
  public final ConstraintLayout inOverlayCL;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null; the arguments are stored with no further checks.
   */
  private SlrItemNotificationPredictionResultSideBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView slCloseImage, @NonNull LottieAnimationView slConfettiLottie,
      @NonNull ConstraintLayout slContentView, @NonNull View slDivider,
      @NonNull AppCompatImageView slImage, @NonNull MaterialTextView slIntroText,
      @NonNull SlrPresentedByLayoutBinding slPresentedBy, @NonNull MaterialTextView slResultForTV,
      @NonNull AppCompatImageView slToolbarIV, @NonNull MaterialTextView slToolbarTV,
      @NonNull ConstraintLayout slWonPointsCL, @NonNull MaterialTextView slYouWonPoints,
      @NonNull MaterialTextView slYouWonPts, @NonNull MaterialTextView slYouWonTitle,
      @NonNull MaterialTextView slYourPickTV, @NonNull AppCompatImageView slrTrophyIV, @NonNull ConstraintLayout inOverlayCL) {
    this.rootView = rootView;
    this.slCloseImage = slCloseImage;
    this.slConfettiLottie = slConfettiLottie;
    this.slContentView = slContentView;
    this.slDivider = slDivider;
    this.slImage = slImage;
    this.slIntroText = slIntroText;
    this.slPresentedBy = slPresentedBy;
    this.slResultForTV = slResultForTV;
    this.slToolbarIV = slToolbarIV;
    this.slToolbarTV = slToolbarTV;
    this.slWonPointsCL = slWonPointsCL;
    this.slYouWonPoints = slYouWonPoints;
    this.slYouWonPts = slYouWonPts;
    this.slYouWonTitle = slYouWonTitle;
    this.slYourPickTV = slYourPickTV;
    this.slrTrophyIV = slrTrophyIV;
    this.inOverlayCL = inOverlayCL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout attributes on the root element in XML are not applied to it; use
   * the three-argument form when the view will go into a known ViewGroup.
   */
  @NonNull
  public static SlrItemNotificationPredictionResultSideBarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemNotificationPredictionResultSideBarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params can be built for the root, while attaching is
    // always left off here and done by addView below. This keeps the returned root as the inflated
    // layout rather than the parent, and requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.slr_item_notification_prediction_result_side_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemNotificationPredictionResultSideBarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      // Each step sets id before its lookup, so a break leaves id on the view that failed. For
      // example, if slCloseImage and slConfettiLottie are found but slContentView is not, id is
      // R.id.slContentView and no later lookups run.
      id = R.id.slCloseImage;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // instead of throwing when no view has the id.
      AppCompatImageView slCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (slCloseImage == null) {
        break missingId;
      }

      id = R.id.slConfettiLottie;
      LottieAnimationView slConfettiLottie = ViewBindings.findChildViewById(rootView, id);
      if (slConfettiLottie == null) {
        break missingId;
      }

      id = R.id.slContentView;
      ConstraintLayout slContentView = ViewBindings.findChildViewById(rootView, id);
      if (slContentView == null) {
        break missingId;
      }

      id = R.id.slDivider;
      View slDivider = ViewBindings.findChildViewById(rootView, id);
      if (slDivider == null) {
        break missingId;
      }

      id = R.id.slImage;
      AppCompatImageView slImage = ViewBindings.findChildViewById(rootView, id);
      if (slImage == null) {
        break missingId;
      }

      id = R.id.slIntroText;
      MaterialTextView slIntroText = ViewBindings.findChildViewById(rootView, id);
      if (slIntroText == null) {
        break missingId;
      }

      id = R.id.slPresentedBy;
      View slPresentedBy = ViewBindings.findChildViewById(rootView, id);
      if (slPresentedBy == null) {
        break missingId;
      }
      // The view is checked for presence first and only then handed to
      // SlrPresentedByLayoutBinding.bind; the returned binding, not the view, is what the
      // constructor receives.
      SlrPresentedByLayoutBinding binding_slPresentedBy = SlrPresentedByLayoutBinding.bind(slPresentedBy);

      id = R.id.slResultForTV;
      MaterialTextView slResultForTV = ViewBindings.findChildViewById(rootView, id);
      if (slResultForTV == null) {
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

      id = R.id.slWonPointsCL;
      ConstraintLayout slWonPointsCL = ViewBindings.findChildViewById(rootView, id);
      if (slWonPointsCL == null) {
        break missingId;
      }

      id = R.id.slYouWonPoints;
      MaterialTextView slYouWonPoints = ViewBindings.findChildViewById(rootView, id);
      if (slYouWonPoints == null) {
        break missingId;
      }

      id = R.id.slYouWonPts;
      MaterialTextView slYouWonPts = ViewBindings.findChildViewById(rootView, id);
      if (slYouWonPts == null) {
        break missingId;
      }

      id = R.id.slYouWonTitle;
      MaterialTextView slYouWonTitle = ViewBindings.findChildViewById(rootView, id);
      if (slYouWonTitle == null) {
        break missingId;
      }

      id = R.id.slYourPickTV;
      MaterialTextView slYourPickTV = ViewBindings.findChildViewById(rootView, id);
      if (slYourPickTV == null) {
        break missingId;
      }

      id = R.id.slrTrophyIV;
      AppCompatImageView slrTrophyIV = ViewBindings.findChildViewById(rootView, id);
      if (slrTrophyIV == null) {
        break missingId;
      }

      id = R.id.inOverlayCL;
      ConstraintLayout inOverlayCL = ViewBindings.findChildViewById(rootView, id);
      if (inOverlayCL == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast then requires the root itself to be a
      // ConstraintLayout, or it throws ClassCastException.
      return new SlrItemNotificationPredictionResultSideBarBinding((ConstraintLayout) rootView,
          slCloseImage, slConfettiLottie, slContentView, slDivider, slImage, slIntroText,
          binding_slPresentedBy, slResultForTV, slToolbarIV, slToolbarTV, slWonPointsCL,
          slYouWonPoints, slYouWonPts, slYouWonTitle, slYourPickTV, slrTrophyIV, inOverlayCL);
    }
    // getResourceName turns id into its full package:type/entry name, so the message shows the
    // layout's id name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

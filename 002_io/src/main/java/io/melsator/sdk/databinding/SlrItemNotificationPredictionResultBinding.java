/*
 * Binds slr_item_notification_prediction_result, a ConstraintLayout root with twenty-four required
 * descendants of mixed classes: Material card, text and button views, Lottie animation views, a
 * FlagRectView, layout containers, image views and plain Views. Both inflate overloads inflate the
 * layout and delegate to bind. bind resolves the ids in two alphabetical runs, the first fifteen
 * ending at slYourPickTV and the remaining nine starting at slButton, and returns a binding only
 * when all are found. The constructor takes the views in that same order, so the argument list,
 * field list and lookup order must stay aligned when ids change.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;
import io.melsator.sdk.predictions.view.FlagRectView;

/**
 * Holds the views of slr_item_notification_prediction_result; every field is non-null once bind returns.
 */
public final class SlrItemNotificationPredictionResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * FlagRectView is a custom view class; the layout's view with this id must be of that class.
   */
  @NonNull
  public final FlagRectView slFlagRectView;

  @NonNull
  public final FrameLayout slGradientFL;

  @NonNull
  public final View slLinesV;

  @NonNull
  public final MaterialCardView slNotification;

  @NonNull
  public final MaterialTextView slQuestionText;

  @NonNull
  public final MaterialTextView slQuestionTextTitle;

  /**
   * One of three LottieAnimationView fields, with slConfettiLottie and slThumbIcon; each is bound
   * by its own id, not by position.
   */
  @NonNull
  public final LottieAnimationView slSparklesLottie;

  @NonNull
  public final AppCompatImageView slSponsorIconCentral;

  @NonNull
  public final LinearLayout slSponsorLL;

  @NonNull
  public final MaterialTextView slYouWonPoints;

  @NonNull
  public final FrameLayout slYouWonPointsFL;

  @NonNull
  public final MaterialTextView slYouWonPts;

  @NonNull
  public final AppCompatImageView slYourPickIV;

  @NonNull
  public final LinearLayout slYourPickLL;

  @NonNull
  public final MaterialTextView slYourPickTV;

  /**
   * First field of the second alphabetical run; the fields from here to slYouWonTitle follow the
   * same order as their lookups in bind.
   */
  @NonNull
  public final MaterialButton slButton;

  @NonNull
  public final LottieAnimationView slConfettiLottie;

  @NonNull
  public final View slFullRoundRect;

  @NonNull
  public final MaterialTextView slIntroText;

  @NonNull
  public final ShapeableImageView slNotificationIcon;

  @NonNull
  public final AppCompatImageView slSponsorIcon;

  @NonNull
  public final LottieAnimationView slThumbIcon;

  @NonNull
  public final LinearLayout slWonPointsLL;

  @NonNull
  public final MaterialTextView slYouWonTitle;

  /**
   * Several parameters share a type, for example seven MaterialTextView and three
   * LottieAnimationView, so swapping two of them in a call would compile and bind the wrong views.
   */
  private SlrItemNotificationPredictionResultBinding(@NonNull ConstraintLayout rootView, @NonNull FlagRectView slFlagRectView, @NonNull FrameLayout slGradientFL, @NonNull View slLinesV, @NonNull MaterialCardView slNotification, @NonNull MaterialTextView slQuestionText, @NonNull MaterialTextView slQuestionTextTitle, @NonNull LottieAnimationView slSparklesLottie, @NonNull AppCompatImageView slSponsorIconCentral, @NonNull LinearLayout slSponsorLL, @NonNull MaterialTextView slYouWonPoints, @NonNull FrameLayout slYouWonPointsFL, @NonNull MaterialTextView slYouWonPts, @NonNull AppCompatImageView slYourPickIV, @NonNull LinearLayout slYourPickLL, @NonNull MaterialTextView slYourPickTV, @NonNull MaterialButton slButton, @NonNull LottieAnimationView slConfettiLottie, @NonNull View slFullRoundRect, @NonNull MaterialTextView slIntroText, @NonNull ShapeableImageView slNotificationIcon, @NonNull AppCompatImageView slSponsorIcon, @NonNull LottieAnimationView slThumbIcon, @NonNull LinearLayout slWonPointsLL, @NonNull MaterialTextView slYouWonTitle) {
    this.rootView = rootView;
    this.slFlagRectView = slFlagRectView;
    this.slGradientFL = slGradientFL;
    this.slLinesV = slLinesV;
    this.slNotification = slNotification;
    this.slQuestionText = slQuestionText;
    this.slQuestionTextTitle = slQuestionTextTitle;
    this.slSparklesLottie = slSparklesLottie;
    this.slSponsorIconCentral = slSponsorIconCentral;
    this.slSponsorLL = slSponsorLL;
    this.slYouWonPoints = slYouWonPoints;
    this.slYouWonPointsFL = slYouWonPointsFL;
    this.slYouWonPts = slYouWonPts;
    this.slYourPickIV = slYourPickIV;
    this.slYourPickLL = slYourPickLL;
    this.slYourPickTV = slYourPickTV;
    this.slButton = slButton;
    this.slConfettiLottie = slConfettiLottie;
    this.slFullRoundRect = slFullRoundRect;
    this.slIntroText = slIntroText;
    this.slNotificationIcon = slNotificationIcon;
    this.slSponsorIcon = slSponsorIcon;
    this.slThumbIcon = slThumbIcon;
    this.slWonPointsLL = slWonPointsLL;
    this.slYouWonTitle = slYouWonTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemNotificationPredictionResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemNotificationPredictionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated ConstraintLayout rather than parent,
    // so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.slr_item_notification_prediction_result, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemNotificationPredictionResultBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // Twenty-four lookups share this block; any null jumps straight to the throw, leaving the
    // views found so far unused.
    missingId: {
      id = R.id.slFlagRectView;
      // Each typed assignment checks the found view's class, so a view with the right id but the
      // wrong class throws ClassCastException, not the missing-id error.
      FlagRectView slFlagRectView = ViewBindings.findChildViewById(rootView, id);
      if (slFlagRectView == null) {
        break missingId;
      }

      id = R.id.slGradientFL;
      FrameLayout slGradientFL = ViewBindings.findChildViewById(rootView, id);
      if (slGradientFL == null) {
        break missingId;
      }

      id = R.id.slLinesV;
      // slLinesV and slFullRoundRect are declared as plain View, so any view class with their ids
      // passes.
      View slLinesV = ViewBindings.findChildViewById(rootView, id);
      if (slLinesV == null) {
        break missingId;
      }

      id = R.id.slNotification;
      MaterialCardView slNotification = ViewBindings.findChildViewById(rootView, id);
      if (slNotification == null) {
        break missingId;
      }

      id = R.id.slQuestionText;
      MaterialTextView slQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (slQuestionText == null) {
        break missingId;
      }

      id = R.id.slQuestionTextTitle;
      MaterialTextView slQuestionTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (slQuestionTextTitle == null) {
        break missingId;
      }

      id = R.id.slSparklesLottie;
      // slSparklesLottie is looked up in the first run, while the other two LottieAnimationView
      // ids, slConfettiLottie and slThumbIcon, come in the second.
      LottieAnimationView slSparklesLottie = ViewBindings.findChildViewById(rootView, id);
      if (slSparklesLottie == null) {
        break missingId;
      }

      id = R.id.slSponsorIconCentral;
      AppCompatImageView slSponsorIconCentral = ViewBindings.findChildViewById(rootView, id);
      if (slSponsorIconCentral == null) {
        break missingId;
      }

      id = R.id.slSponsorLL;
      LinearLayout slSponsorLL = ViewBindings.findChildViewById(rootView, id);
      if (slSponsorLL == null) {
        break missingId;
      }

      id = R.id.slYouWonPoints;
      MaterialTextView slYouWonPoints = ViewBindings.findChildViewById(rootView, id);
      if (slYouWonPoints == null) {
        break missingId;
      }

      // slYouWonPointsFL is a FrameLayout and slYouWonPoints a MaterialTextView; the names differ
      // only by suffix, so alphabetical order puts the text view's lookup first.
      id = R.id.slYouWonPointsFL;
      FrameLayout slYouWonPointsFL = ViewBindings.findChildViewById(rootView, id);
      if (slYouWonPointsFL == null) {
        break missingId;
      }

      id = R.id.slYouWonPts;
      MaterialTextView slYouWonPts = ViewBindings.findChildViewById(rootView, id);
      if (slYouWonPts == null) {
        break missingId;
      }

      id = R.id.slYourPickIV;
      AppCompatImageView slYourPickIV = ViewBindings.findChildViewById(rootView, id);
      if (slYourPickIV == null) {
        break missingId;
      }

      id = R.id.slYourPickLL;
      LinearLayout slYourPickLL = ViewBindings.findChildViewById(rootView, id);
      if (slYourPickLL == null) {
        break missingId;
      }

      id = R.id.slYourPickTV;
      MaterialTextView slYourPickTV = ViewBindings.findChildViewById(rootView, id);
      if (slYourPickTV == null) {
        break missingId;
      }

      // The second run restarts at the start of the alphabet, so a missing slYourPickTV is
      // reported before a missing slButton.
      id = R.id.slButton;
      MaterialButton slButton = ViewBindings.findChildViewById(rootView, id);
      if (slButton == null) {
        break missingId;
      }

      id = R.id.slConfettiLottie;
      LottieAnimationView slConfettiLottie = ViewBindings.findChildViewById(rootView, id);
      if (slConfettiLottie == null) {
        break missingId;
      }

      id = R.id.slFullRoundRect;
      View slFullRoundRect = ViewBindings.findChildViewById(rootView, id);
      if (slFullRoundRect == null) {
        break missingId;
      }

      id = R.id.slIntroText;
      MaterialTextView slIntroText = ViewBindings.findChildViewById(rootView, id);
      if (slIntroText == null) {
        break missingId;
      }

      // slNotificationIcon is a ShapeableImageView, while slSponsorIcon and slSponsorIconCentral
      // are AppCompatImageView; each must match its class in the layout.
      id = R.id.slNotificationIcon;
      ShapeableImageView slNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (slNotificationIcon == null) {
        break missingId;
      }

      id = R.id.slSponsorIcon;
      AppCompatImageView slSponsorIcon = ViewBindings.findChildViewById(rootView, id);
      if (slSponsorIcon == null) {
        break missingId;
      }

      id = R.id.slThumbIcon;
      LottieAnimationView slThumbIcon = ViewBindings.findChildViewById(rootView, id);
      if (slThumbIcon == null) {
        break missingId;
      }

      id = R.id.slWonPointsLL;
      LinearLayout slWonPointsLL = ViewBindings.findChildViewById(rootView, id);
      if (slWonPointsLL == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all twenty-four views were found.
      id = R.id.slYouWonTitle;
      MaterialTextView slYouWonTitle = ViewBindings.findChildViewById(rootView, id);
      if (slYouWonTitle == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrItemNotificationPredictionResultBinding((ConstraintLayout) rootView, slFlagRectView, slGradientFL, slLinesV, slNotification, slQuestionText, slQuestionTextTitle, slSparklesLottie, slSponsorIconCentral, slSponsorLL, slYouWonPoints, slYouWonPointsFL, slYouWonPts, slYourPickIV, slYourPickLL, slYourPickTV, slButton, slConfettiLottie, slFullRoundRect, slIntroText, slNotificationIcon, slSponsorIcon, slThumbIcon, slWonPointsLL, slYouWonTitle);
    }
    // Example: if slGradientFL and slButton are both absent, the lookups stop at slGradientFL, the
    // second in order, so id holds R.id.slGradientFL and getResourceName yields its
    // package:id/slGradientFL form.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException with one id in the message; any later
    // missing ids appear only once this one exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

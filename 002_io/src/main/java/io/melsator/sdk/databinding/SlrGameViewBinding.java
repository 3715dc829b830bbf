/*
 * Binds the views of a merged game layout into typed fields for a host view. Unlike the fragment
 * bindings, inflate needs a parent: the layout's children are added to it and the parent itself
 * becomes the binding root, so getRoot returns the caller's ViewGroup. bind then resolves fourteen
 * child views and one included toolbar in a fixed order and throws on the first one it cannot
 * find. Every field is final, so a binding stays tied to the views it found at bind time.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;
import io.melsator.sdk.predictions.view.PredictionsToWinPointsView;

/**
 * Holds the views of slr_game_view (a <merge> layout: the parent passed to inflate becomes the root); every field is non-null once bind returns.
 */
public final class SlrGameViewBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class because it is whatever parent was passed to inflate
   * or whatever view bind was given.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView slConfettiLottieView;

  @NonNull
  public final LinearLayout slResultInfoLL;

  @NonNull
  public final RecyclerView slrAnswersRV;

  @NonNull
  public final ConstraintLayout slrContainer;

  @NonNull
  public final MaterialTextView slrExpiredDescriptionTV;

  @NonNull
  public final LinearLayout slrExpiredLL;

  @NonNull
  public final MaterialTextView slrExpiredTitleTV;

  @NonNull
  public final MaterialTextView slrQuestionTitleTV;

  @NonNull
  public final ConstraintLayout slrResultCL;

  @NonNull
  public final MaterialTextView slrResultDescriptionTV;

  @NonNull
  public final AppCompatImageView slrResultIV;

  @NonNull
  public final MaterialTextView slrResultTitleTV;

  @NonNull
  public final NestedScrollView slrScrollView;

  /**
   * Must be a PredictionsToWinPointsView in the layout, or the cast at lookup throws
   * ClassCastException.
   */
  @NonNull
  public final PredictionsToWinPointsView slrToWinPointsView;

  /**
   * Nested binding for the included toolbar; the toolbar's own views are reached through this
   * object rather than through fields here.
   */
  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  /**
   * Private; bind is the only caller and passes arguments in the same order as the fields are
   * declared.
   */
  private SlrGameViewBinding(@NonNull View rootView, @NonNull LottieAnimationView slConfettiLottieView, @NonNull LinearLayout slResultInfoLL, @NonNull RecyclerView slrAnswersRV, @NonNull ConstraintLayout slrContainer, @NonNull MaterialTextView slrExpiredDescriptionTV, @NonNull LinearLayout slrExpiredLL, @NonNull MaterialTextView slrExpiredTitleTV, @NonNull MaterialTextView slrQuestionTitleTV, @NonNull ConstraintLayout slrResultCL, @NonNull MaterialTextView slrResultDescriptionTV, @NonNull AppCompatImageView slrResultIV, @NonNull MaterialTextView slrResultTitleTV, @NonNull NestedScrollView slrScrollView, @NonNull PredictionsToWinPointsView slrToWinPointsView, @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slConfettiLottieView = slConfettiLottieView;
    this.slResultInfoLL = slResultInfoLL;
    this.slrAnswersRV = slrAnswersRV;
    this.slrContainer = slrContainer;
    this.slrExpiredDescriptionTV = slrExpiredDescriptionTV;
    this.slrExpiredLL = slrExpiredLL;
    this.slrExpiredTitleTV = slrExpiredTitleTV;
    this.slrQuestionTitleTV = slrQuestionTitleTV;
    this.slrResultCL = slrResultCL;
    this.slrResultDescriptionTV = slrResultDescriptionTV;
    this.slrResultIV = slrResultIV;
    this.slrResultTitleTV = slrResultTitleTV;
    this.slrScrollView = slrScrollView;
    this.slrToWinPointsView = slrToWinPointsView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrGameViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checks the @NonNull parameter at runtime: a null parent fails here with the message "parent"
    // before any inflation, since a merge layout cannot be inflated without one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added to parent, which then serves as this binding's root.
    inflater.inflate(R.layout.slr_game_view, parent);
    // Because binding starts from parent, the lookups search everything parent holds, not only the
    // views just inflated.
    return bind(parent);
  }

  @NonNull
  public static SlrGameViewBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // Lookups run in the order below. For example, if slrResultIV and toolbar are both absent,
    // only slrResultIV is reported, because the block exits at its check.
    missingId: {
      id = R.id.slConfettiLottieView;
      // findChildViewById's result is cast to the declared type on assignment, so an id on a view
      // of another class throws ClassCastException rather than the missing-view exception.
      LottieAnimationView slConfettiLottieView = ViewBindings.findChildViewById(rootView, id);
      if (slConfettiLottieView == null) {
        break missingId;
      }

      id = R.id.slResultInfoLL;
      LinearLayout slResultInfoLL = ViewBindings.findChildViewById(rootView, id);
      if (slResultInfoLL == null) {
        break missingId;
      }

      id = R.id.slrAnswersRV;
      RecyclerView slrAnswersRV = ViewBindings.findChildViewById(rootView, id);
      if (slrAnswersRV == null) {
        break missingId;
      }

      id = R.id.slrContainer;
      ConstraintLayout slrContainer = ViewBindings.findChildViewById(rootView, id);
      if (slrContainer == null) {
        break missingId;
      }

      id = R.id.slrExpiredDescriptionTV;
      MaterialTextView slrExpiredDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (slrExpiredDescriptionTV == null) {
        break missingId;
      }

      id = R.id.slrExpiredLL;
      LinearLayout slrExpiredLL = ViewBindings.findChildViewById(rootView, id);
      if (slrExpiredLL == null) {
        break missingId;
      }

      id = R.id.slrExpiredTitleTV;
      MaterialTextView slrExpiredTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slrExpiredTitleTV == null) {
        break missingId;
      }

      id = R.id.slrQuestionTitleTV;
      MaterialTextView slrQuestionTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slrQuestionTitleTV == null) {
        break missingId;
      }

      id = R.id.slrResultCL;
      ConstraintLayout slrResultCL = ViewBindings.findChildViewById(rootView, id);
      if (slrResultCL == null) {
        break missingId;
      }

      id = R.id.slrResultDescriptionTV;
      MaterialTextView slrResultDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (slrResultDescriptionTV == null) {
        break missingId;
      }

      id = R.id.slrResultIV;
      AppCompatImageView slrResultIV = ViewBindings.findChildViewById(rootView, id);
      if (slrResultIV == null) {
        break missingId;
      }

      id = R.id.slrResultTitleTV;
      MaterialTextView slrResultTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slrResultTitleTV == null) {
        break missingId;
      }

      id = R.id.slrScrollView;
      NestedScrollView slrScrollView = ViewBindings.findChildViewById(rootView, id);
      if (slrScrollView == null) {
        break missingId;
      }

      id = R.id.slrToWinPointsView;
      PredictionsToWinPointsView slrToWinPointsView = ViewBindings.findChildViewById(rootView, id);
      if (slrToWinPointsView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because only its included layout's binding is kept.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      // rootView is stored as given, with no cast, so any View containing these ids can be bound.
      return new SlrGameViewBinding(rootView, slConfettiLottieView, slResultInfoLL, slrAnswersRV, slrContainer, slrExpiredDescriptionTV, slrExpiredLL, slrExpiredTitleTV, slrQuestionTitleTV, slrResultCL, slrResultDescriptionTV, slrResultIV, slrResultTitleTV, slrScrollView, slrToWinPointsView, binding_toolbar);
    }
    // getResourceName turns the int back into a readable name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the children of the slr_predictions_minified_view_bets layout to typed fields, with the
 * inflated views placed straight into a caller-supplied parent. inflate adds the layout's views to
 * that parent and then calls bind on the parent itself, so the parent, not a new view, becomes the
 * binding's root. bind looks up twenty views in field order, all of them required, and stops at
 * the first missing one with a NullPointerException naming its resource; otherwise every field is
 * non-null. The only inflate overload takes a parent, since bind runs on it.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;
import io.melsator.sdk.predictions.view.PredictionsSelectedBetView;
import io.melsator.sdk.predictions.view.PredictionsWagerView;

public final class SlrPredictionsMinifiedViewBetsBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever parent was passed to inflate or view passed to
   * bind; nothing casts it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout slrBetConfirmed;

  @NonNull
  public final MaterialTextView slrBetConfirmedText;

  @NonNull
  public final RecyclerView slrBetsRecyclerView;

  @NonNull
  public final ConstraintLayout slrBottomGroup;

  @NonNull
  public final ImageView slrCompanyLogo;

  @NonNull
  public final ImageView slrCorrectIcon;

  /**
   * Guidelines are looked up and required like the visible views, so a layout without any of the
   * three fails binding.
   */
  @NonNull
  public final Guideline slrGuideline;

  @NonNull
  public final Guideline slrGuidelineLeft;

  @NonNull
  public final Guideline slrGuidelineRight;

  @NonNull
  public final ConstraintLayout slrMainPredictionLayout;

  @NonNull
  public final MaterialButton slrPredictionsClose;

  /**
   * Required even though typed as plain View: a missing divider fails bind like any other field.
   */
  @NonNull
  public final View slrPredictionsDivider;

  @NonNull
  public final MaterialButton slrPredictionsSubmit;

  @NonNull
  public final MaterialTextView slrQuestionText;

  @NonNull
  public final PredictionsSelectedBetView slrSelectedOption;

  @NonNull
  public final RecyclerView slrStakesRecyclerView;

  @NonNull
  public final ConstraintLayout slrToWin;

  @NonNull
  public final MaterialTextView slrToWinLabel;

  @NonNull
  public final MaterialTextView slrToWinText;

  @NonNull
  public final PredictionsWagerView slrWager;

  /**
   * Private, so bind is the only caller, and only after all twenty lookups have passed their null
   * checks.
   */
  private SlrPredictionsMinifiedViewBetsBinding(@NonNull View rootView,
      @NonNull ConstraintLayout slrBetConfirmed, @NonNull MaterialTextView slrBetConfirmedText,
      @NonNull RecyclerView slrBetsRecyclerView, @NonNull ConstraintLayout slrBottomGroup,
      @NonNull ImageView slrCompanyLogo, @NonNull ImageView slrCorrectIcon,
      @NonNull Guideline slrGuideline, @NonNull Guideline slrGuidelineLeft,
      @NonNull Guideline slrGuidelineRight, @NonNull ConstraintLayout slrMainPredictionLayout,
      @NonNull MaterialButton slrPredictionsClose, @NonNull View slrPredictionsDivider,
      @NonNull MaterialButton slrPredictionsSubmit, @NonNull MaterialTextView slrQuestionText,
      @NonNull PredictionsSelectedBetView slrSelectedOption,
      @NonNull RecyclerView slrStakesRecyclerView, @NonNull ConstraintLayout slrToWin,
      @NonNull MaterialTextView slrToWinLabel, @NonNull MaterialTextView slrToWinText,
      @NonNull PredictionsWagerView slrWager) {
    this.rootView = rootView;
    this.slrBetConfirmed = slrBetConfirmed;
    this.slrBetConfirmedText = slrBetConfirmedText;
    this.slrBetsRecyclerView = slrBetsRecyclerView;
    this.slrBottomGroup = slrBottomGroup;
    this.slrCompanyLogo = slrCompanyLogo;
    this.slrCorrectIcon = slrCorrectIcon;
    this.slrGuideline = slrGuideline;
    this.slrGuidelineLeft = slrGuidelineLeft;
    this.slrGuidelineRight = slrGuidelineRight;
    this.slrMainPredictionLayout = slrMainPredictionLayout;
    this.slrPredictionsClose = slrPredictionsClose;
    this.slrPredictionsDivider = slrPredictionsDivider;
    this.slrPredictionsSubmit = slrPredictionsSubmit;
    this.slrQuestionText = slrQuestionText;
    this.slrSelectedOption = slrSelectedOption;
    this.slrStakesRecyclerView = slrStakesRecyclerView;
    this.slrToWin = slrToWin;
    this.slrToWinLabel = slrToWinLabel;
    this.slrToWinText = slrToWinText;
    this.slrWager = slrWager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsMinifiedViewBetsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this check fails fast on null with a message that
    // is just the parameter name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent and returns parent, so its result
    // is not needed; the views now sit inside parent alongside any children it already had.
    inflater.inflate(R.layout.slr_predictions_minified_view_bets, parent);
    // Lookups search every descendant of parent and take the first match, so a view already in
    // parent that uses one of these IDs may be bound instead of the newly inflated one.
    return bind(parent);
  }

  @NonNull
  public static SlrPredictionsMinifiedViewBetsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, so a missing required view can be reported by name.
    int id;
    missingId: {
      // Each lookup is followed by a null check that breaks out with id still naming that view, so
      // the first missing one in field order is reported; with slrCompanyLogo and slrWager both
      // absent, the message names slrCompanyLogo.
      ConstraintLayout slrBetConfirmed = ViewBindings.findChildViewById(rootView, id = R.id.slrBetConfirmed);
      if (slrBetConfirmed == null) {
        break missingId;
      }

      MaterialTextView slrBetConfirmedText = ViewBindings.findChildViewById(rootView, id = R.id.slrBetConfirmedText);
      if (slrBetConfirmedText == null) {
        break missingId;
      }

      RecyclerView slrBetsRecyclerView = ViewBindings.findChildViewById(rootView, id = R.id.slrBetsRecyclerView);
      if (slrBetsRecyclerView == null) {
        break missingId;
      }

      ConstraintLayout slrBottomGroup = ViewBindings.findChildViewById(rootView, id = R.id.slrBottomGroup);
      if (slrBottomGroup == null) {
        break missingId;
      }

      ImageView slrCompanyLogo = ViewBindings.findChildViewById(rootView, id = R.id.slrCompanyLogo);
      if (slrCompanyLogo == null) {
        break missingId;
      }

      ImageView slrCorrectIcon = ViewBindings.findChildViewById(rootView, id = R.id.slrCorrectIcon);
      if (slrCorrectIcon == null) {
        break missingId;
      }

      Guideline slrGuideline = ViewBindings.findChildViewById(rootView, id = R.id.slrGuideline);
      if (slrGuideline == null) {
        break missingId;
      }

      Guideline slrGuidelineLeft = ViewBindings.findChildViewById(rootView, id = R.id.slrGuidelineLeft);
      if (slrGuidelineLeft == null) {
        break missingId;
      }

      Guideline slrGuidelineRight = ViewBindings.findChildViewById(rootView, id = R.id.slrGuidelineRight);
      if (slrGuidelineRight == null) {
        break missingId;
      }

      ConstraintLayout slrMainPredictionLayout = ViewBindings.findChildViewById(rootView, id = R.id.slrMainPredictionLayout);
      if (slrMainPredictionLayout == null) {
        break missingId;
      }

      MaterialButton slrPredictionsClose = ViewBindings.findChildViewById(rootView, id = R.id.slrPredictionsClose);
      if (slrPredictionsClose == null) {
        break missingId;
      }

      View slrPredictionsDivider = ViewBindings.findChildViewById(rootView, id = R.id.slrPredictionsDivider);
      if (slrPredictionsDivider == null) {
        break missingId;
      }

      MaterialButton slrPredictionsSubmit = ViewBindings.findChildViewById(rootView, id = R.id.slrPredictionsSubmit);
      if (slrPredictionsSubmit == null) {
        break missingId;
      }

      MaterialTextView slrQuestionText = ViewBindings.findChildViewById(rootView, id = R.id.slrQuestionText);
      if (slrQuestionText == null) {
        break missingId;
      }

      PredictionsSelectedBetView slrSelectedOption = ViewBindings.findChildViewById(rootView, id = R.id.slrSelectedOption);
      if (slrSelectedOption == null) {
        break missingId;
      }

      RecyclerView slrStakesRecyclerView = ViewBindings.findChildViewById(rootView, id = R.id.slrStakesRecyclerView);
      if (slrStakesRecyclerView == null) {
        break missingId;
      }

      ConstraintLayout slrToWin = ViewBindings.findChildViewById(rootView, id = R.id.slrToWin);
      if (slrToWin == null) {
        break missingId;
      }

      MaterialTextView slrToWinLabel = ViewBindings.findChildViewById(rootView, id = R.id.slrToWinLabel);
      if (slrToWinLabel == null) {
        break missingId;
      }

      MaterialTextView slrToWinText = ViewBindings.findChildViewById(rootView, id = R.id.slrToWinText);
      if (slrToWinText == null) {
        break missingId;
      }

      PredictionsWagerView slrWager = ViewBindings.findChildViewById(rootView, id = R.id.slrWager);
      if (slrWager == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameters. Many share a type, such as
      // ConstraintLayout, MaterialTextView, Guideline, RecyclerView and MaterialButton, so a swap
      // would still compile and bind the wrong view.
      return new SlrPredictionsMinifiedViewBetsBinding(rootView, slrBetConfirmed,
          slrBetConfirmedText, slrBetsRecyclerView, slrBottomGroup, slrCompanyLogo,
          slrCorrectIcon, slrGuideline, slrGuidelineLeft, slrGuidelineRight, slrMainPredictionLayout,
          slrPredictionsClose, slrPredictionsDivider, slrPredictionsSubmit, slrQuestionText,
          slrSelectedOption, slrStakesRecyclerView, slrToWin, slrToWinLabel, slrToWinText,
          slrWager);
    }
    // Reached only via break, where id holds the required view that came back null; the resource
    // name, not the raw integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

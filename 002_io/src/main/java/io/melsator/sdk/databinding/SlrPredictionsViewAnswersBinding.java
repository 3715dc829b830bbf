/*
 * Holds typed references to every view that the slr_predictions_view_answers layout exposes: a
 * scroll view, two animation views, an answers recycler, correct and incorrect result panels, a
 * close message, submit and close buttons, a points view and a toolbar row. inflate attaches the
 * layout to a caller's parent and then runs bind on that parent. bind looks up each id among the
 * root's descendants in a fixed order, stops at the first missing one and throws, and otherwise
 * builds the binding in one constructor call. The gradient area is wrapped in a nested binding
 * instead of being held as a plain view.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;
import io.melsator.sdk.predictions.view.PredictionsToWinPointsView;

/**
 * Every field is final and is set once in the private constructor, so instances come only from
 * bind or inflate, which check each looked-up view for null first.
 */
public final class SlrPredictionsViewAnswersBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Found under the id scrollView below rootView; the search covers only the root's descendants,
   * so a root that itself carries this id does not satisfy the lookup.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * This and slConfettiLottieView are separate ids, so both animation views must be present in the
   * layout even if a screen shows only one of them.
   */
  @NonNull
  public final LottieAnimationView slCheckLottieView;

  @NonNull
  public final TextView slCloseDescription;

  @NonNull
  public final ImageView slCloseEmoji;

  /**
   * The close message group; its background, title, description and emoji are bound as separate
   * fields instead of being reached through this container.
   */
  @NonNull
  public final ConstraintLayout slCloseMessage;

  @NonNull
  public final View slCloseMessageBackground;

  @NonNull
  public final TextView slCloseTitle;

  @NonNull
  public final LottieAnimationView slConfettiLottieView;

  /**
   * Typed as the nested binding, not as a View: bind finds the view under slGradient and passes it
   * to SlrPredictionsGradientBinding.bind, so views inside the gradient are reached through this
   * object.
   */
  @NonNull
  public final SlrPredictionsGradientBinding slGradient;

  @NonNull
  public final ImageView slMoreToComeImage;

  @NonNull
  public final ImageView slrCorrectIcon;

  /**
   * The correct panel has an icon and three text views; the incorrect panel mirrors it with
   * slrIncorrectIV and three texts of its own, and the two panels share no views.
   */
  @NonNull
  public final MaterialTextView slrCorrectText;

  @NonNull
  public final MaterialTextView slrCorrectText1;

  @NonNull
  public final MaterialTextView slrCorrectText2;

  @NonNull
  public final ImageView slrIncorrectIV;

  @NonNull
  public final MaterialTextView slrIncorrectText;

  @NonNull
  public final MaterialTextView slrIncorrectText1;

  @NonNull
  public final MaterialTextView slrIncorrectText2;

  /**
   * Only the RecyclerView itself is bound; this class sets no adapter or layout manager, so that
   * setup is left to the code that uses the binding.
   */
  @NonNull
  public final RecyclerView slrPredictionAnswersRecyclerView;

  @NonNull
  public final MaterialButton slrPredictionsClose;

  @NonNull
  public final ConstraintLayout slrPredictionsCorrect;

  @NonNull
  public final ConstraintLayout slrPredictionsIncorrect;

  @NonNull
  public final MaterialButton slrPredictionsSubmit;

  @NonNull
  public final MaterialTextView slrQuestionText;

  @NonNull
  public final TextView slrResultText;

  @NonNull
  public final PredictionsToWinPointsView slrToWinPointsView;

  /**
   * The container, toolbar, nav button, close image, ad space image and divider of the toolbar row
   * are each required, so a layout that drops any one of them makes bind throw.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ImageView toolbarAdSpace;

  @NonNull
  public final AppCompatImageView toolbarCloseImage;

  @NonNull
  public final ConstraintLayout toolbarContainer;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final AppCompatImageButton toolbarNavButton;

  /**
   * Parameters follow the order of the field declarations and of the call in bind. Several share a
   * type (MaterialTextView, ImageView), so swapping two arguments would still compile and would
   * put the wrong view in a field; keep the call in bind aligned with this list.
   */
  private SlrPredictionsViewAnswersBinding(@NonNull View rootView,
      @NonNull NestedScrollView scrollView, @NonNull LottieAnimationView slCheckLottieView,
      @NonNull TextView slCloseDescription, @NonNull ImageView slCloseEmoji,
      @NonNull ConstraintLayout slCloseMessage, @NonNull View slCloseMessageBackground,
      @NonNull TextView slCloseTitle, @NonNull LottieAnimationView slConfettiLottieView,
      @NonNull SlrPredictionsGradientBinding slGradient, @NonNull ImageView slMoreToComeImage,
      @NonNull ImageView slrCorrectIcon, @NonNull MaterialTextView slrCorrectText,
      @NonNull MaterialTextView slrCorrectText1, @NonNull MaterialTextView slrCorrectText2,
      @NonNull ImageView slrIncorrectIV, @NonNull MaterialTextView slrIncorrectText,
      @NonNull MaterialTextView slrIncorrectText1, @NonNull MaterialTextView slrIncorrectText2,
      @NonNull RecyclerView slrPredictionAnswersRecyclerView,
      @NonNull MaterialButton slrPredictionsClose,
      @NonNull ConstraintLayout slrPredictionsCorrect,
      @NonNull ConstraintLayout slrPredictionsIncorrect,
      @NonNull MaterialButton slrPredictionsSubmit, @NonNull MaterialTextView slrQuestionText,
      @NonNull TextView slrResultText, @NonNull PredictionsToWinPointsView slrToWinPointsView,
      @NonNull MaterialToolbar toolbar, @NonNull ImageView toolbarAdSpace,
      @NonNull AppCompatImageView toolbarCloseImage, @NonNull ConstraintLayout toolbarContainer,
      @NonNull View toolbarDivider, @NonNull AppCompatImageButton toolbarNavButton) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.slCheckLottieView = slCheckLottieView;
    this.slCloseDescription = slCloseDescription;
    this.slCloseEmoji = slCloseEmoji;
    this.slCloseMessage = slCloseMessage;
    this.slCloseMessageBackground = slCloseMessageBackground;
    this.slCloseTitle = slCloseTitle;
    this.slConfettiLottieView = slConfettiLottieView;
    this.slGradient = slGradient;
    this.slMoreToComeImage = slMoreToComeImage;
    this.slrCorrectIcon = slrCorrectIcon;
    this.slrCorrectText = slrCorrectText;
    this.slrCorrectText1 = slrCorrectText1;
    this.slrCorrectText2 = slrCorrectText2;
    this.slrIncorrectIV = slrIncorrectIV;
    this.slrIncorrectText = slrIncorrectText;
    this.slrIncorrectText1 = slrIncorrectText1;
    this.slrIncorrectText2 = slrIncorrectText2;
    this.slrPredictionAnswersRecyclerView = slrPredictionAnswersRecyclerView;
    this.slrPredictionsClose = slrPredictionsClose;
    this.slrPredictionsCorrect = slrPredictionsCorrect;
    this.slrPredictionsIncorrect = slrPredictionsIncorrect;
    this.slrPredictionsSubmit = slrPredictionsSubmit;
    this.slrQuestionText = slrQuestionText;
    this.slrResultText = slrResultText;
    this.slrToWinPointsView = slrToWinPointsView;
    this.toolbar = toolbar;
    this.toolbarAdSpace = toolbarAdSpace;
    this.toolbarCloseImage = toolbarCloseImage;
    this.toolbarContainer = toolbarContainer;
    this.toolbarDivider = toolbarDivider;
    this.toolbarNavButton = toolbarNavButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsViewAnswersBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check because @NonNull is only an annotation; it fails with the message parent
    // instead of with an error from deeper inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this inflate attaches the new views to it, so bind can find them by
    // searching parent. Calling inflate twice on one parent adds a second copy, and lookups then
    // return whichever match is found first in child order.
    inflater.inflate(R.layout.slr_predictions_view_answers, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrPredictionsViewAnswersBinding bind(@NonNull View rootView) {
    // Returns the binding if every view is found; otherwise breaks out with the missing view's id.
    int id;
    missingId: {
      // findChildViewById takes its generic return type from the variable, so a view of another
      // class under this id fails with ClassCastException here instead of reaching the null check.
      // A null result means the id is absent below the root or the root is not a ViewGroup.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
      if (scrollView == null) {
        id = R.id.scrollView;
        break missingId;
      }
      LottieAnimationView slCheckLottieView = ViewBindings.findChildViewById(rootView, R.id.slCheckLottieView);
      if (slCheckLottieView == null) {
        id = R.id.slCheckLottieView;
        break missingId;
      }
      TextView slCloseDescription = ViewBindings.findChildViewById(rootView, R.id.slCloseDescription);
      if (slCloseDescription == null) {
        id = R.id.slCloseDescription;
        break missingId;
      }
      ImageView slCloseEmoji = ViewBindings.findChildViewById(rootView, R.id.slCloseEmoji);
      if (slCloseEmoji == null) {
        id = R.id.slCloseEmoji;
        break missingId;
      }
      ConstraintLayout slCloseMessage = ViewBindings.findChildViewById(rootView, R.id.slCloseMessage);
      if (slCloseMessage == null) {
        id = R.id.slCloseMessage;
        break missingId;
      }
      View slCloseMessageBackground = ViewBindings.findChildViewById(rootView, R.id.slCloseMessageBackground);
      if (slCloseMessageBackground == null) {
        id = R.id.slCloseMessageBackground;
        break missingId;
      }
      TextView slCloseTitle = ViewBindings.findChildViewById(rootView, R.id.slCloseTitle);
      if (slCloseTitle == null) {
        id = R.id.slCloseTitle;
        break missingId;
      }
      LottieAnimationView slConfettiLottieView = ViewBindings.findChildViewById(rootView, R.id.slConfettiLottieView);
      if (slConfettiLottieView == null) {
        id = R.id.slConfettiLottieView;
        break missingId;
      }
      // Looked up as a plain View, and checked for null before the nested bind, so an absent
      // gradient is reported under its own id.
      View slGradient = ViewBindings.findChildViewById(rootView, R.id.slGradient);
      if (slGradient == null) {
        id = R.id.slGradient;
        break missingId;
      }
      // Runs the gradient's own bind on the found view before the remaining lookups; anything that
      // call throws leaves this method at once, and the later ids are not checked.
      SlrPredictionsGradientBinding binding_slGradient = SlrPredictionsGradientBinding.bind(slGradient);
      ImageView slMoreToComeImage = ViewBindings.findChildViewById(rootView, R.id.slMoreToComeImage);
      if (slMoreToComeImage == null) {
        id = R.id.slMoreToComeImage;
        break missingId;
      }
      ImageView slrCorrectIcon = ViewBindings.findChildViewById(rootView, R.id.slrCorrectIcon);
      if (slrCorrectIcon == null) {
        id = R.id.slrCorrectIcon;
        break missingId;
      }
      MaterialTextView slrCorrectText = ViewBindings.findChildViewById(rootView, R.id.slrCorrectText);
      if (slrCorrectText == null) {
        id = R.id.slrCorrectText;
        break missingId;
      }
      MaterialTextView slrCorrectText1 = ViewBindings.findChildViewById(rootView, R.id.slrCorrectText1);
      if (slrCorrectText1 == null) {
        id = R.id.slrCorrectText1;
        break missingId;
      }
      MaterialTextView slrCorrectText2 = ViewBindings.findChildViewById(rootView, R.id.slrCorrectText2);
      if (slrCorrectText2 == null) {
        id = R.id.slrCorrectText2;
        break missingId;
      }
      ImageView slrIncorrectIV = ViewBindings.findChildViewById(rootView, R.id.slrIncorrectIV);
      if (slrIncorrectIV == null) {
        id = R.id.slrIncorrectIV;
        break missingId;
      }
      MaterialTextView slrIncorrectText = ViewBindings.findChildViewById(rootView, R.id.slrIncorrectText);
      if (slrIncorrectText == null) {
        id = R.id.slrIncorrectText;
        break missingId;
      }
      MaterialTextView slrIncorrectText1 = ViewBindings.findChildViewById(rootView, R.id.slrIncorrectText1);
      if (slrIncorrectText1 == null) {
        id = R.id.slrIncorrectText1;
        break missingId;
      }
      MaterialTextView slrIncorrectText2 = ViewBindings.findChildViewById(rootView, R.id.slrIncorrectText2);
      if (slrIncorrectText2 == null) {
        id = R.id.slrIncorrectText2;
        break missingId;
      }
      RecyclerView slrPredictionAnswersRecyclerView = ViewBindings.findChildViewById(rootView, R.id.slrPredictionAnswersRecyclerView);
      if (slrPredictionAnswersRecyclerView == null) {
        id = R.id.slrPredictionAnswersRecyclerView;
        break missingId;
      }
      MaterialButton slrPredictionsClose = ViewBindings.findChildViewById(rootView, R.id.slrPredictionsClose);
      if (slrPredictionsClose == null) {
        id = R.id.slrPredictionsClose;
        break missingId;
      }
      ConstraintLayout slrPredictionsCorrect = ViewBindings.findChildViewById(rootView, R.id.slrPredictionsCorrect);
      if (slrPredictionsCorrect == null) {
        id = R.id.slrPredictionsCorrect;
        break missingId;
      }
      ConstraintLayout slrPredictionsIncorrect = ViewBindings.findChildViewById(rootView, R.id.slrPredictionsIncorrect);
      if (slrPredictionsIncorrect == null) {
        id = R.id.slrPredictionsIncorrect;
        break missingId;
      }
      MaterialButton slrPredictionsSubmit = ViewBindings.findChildViewById(rootView, R.id.slrPredictionsSubmit);
      if (slrPredictionsSubmit == null) {
        id = R.id.slrPredictionsSubmit;
        break missingId;
      }
      MaterialTextView slrQuestionText = ViewBindings.findChildViewById(rootView, R.id.slrQuestionText);
      if (slrQuestionText == null) {
        id = R.id.slrQuestionText;
        break missingId;
      }
      TextView slrResultText = ViewBindings.findChildViewById(rootView, R.id.slrResultText);
      if (slrResultText == null) {
        id = R.id.slrResultText;
        break missingId;
      }
      PredictionsToWinPointsView slrToWinPointsView = ViewBindings.findChildViewById(rootView, R.id.slrToWinPointsView);
      if (slrToWinPointsView == null) {
        id = R.id.slrToWinPointsView;
        break missingId;
      }
      // The toolbar lookups come last, so if slrResultText and toolbar are both absent, the check
      // at slrResultText breaks first and the message names that view.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      ImageView toolbarAdSpace = ViewBindings.findChildViewById(rootView, R.id.toolbarAdSpace);
      if (toolbarAdSpace == null) {
        id = R.id.toolbarAdSpace;
        break missingId;
      }
      AppCompatImageView toolbarCloseImage = ViewBindings.findChildViewById(rootView, R.id.toolbarCloseImage);
      if (toolbarCloseImage == null) {
        id = R.id.toolbarCloseImage;
        break missingId;
      }
      ConstraintLayout toolbarContainer = ViewBindings.findChildViewById(rootView, R.id.toolbarContainer);
      if (toolbarContainer == null) {
        id = R.id.toolbarContainer;
        break missingId;
      }
      View toolbarDivider = ViewBindings.findChildViewById(rootView, R.id.toolbarDivider);
      if (toolbarDivider == null) {
        id = R.id.toolbarDivider;
        break missingId;
      }
      AppCompatImageButton toolbarNavButton = ViewBindings.findChildViewById(rootView, R.id.toolbarNavButton);
      if (toolbarNavButton == null) {
        id = R.id.toolbarNavButton;
        break missingId;
      }
      // Reached only after every lookup above found its view; the arguments must match the
      // constructor's order exactly.
      return new SlrPredictionsViewAnswersBinding((View) rootView, scrollView, slCheckLottieView,
          slCloseDescription, slCloseEmoji, slCloseMessage, slCloseMessageBackground, slCloseTitle,
          slConfettiLottieView, binding_slGradient, slMoreToComeImage, slrCorrectIcon, slrCorrectText,
          slrCorrectText1, slrCorrectText2, slrIncorrectIV, slrIncorrectText, slrIncorrectText1,
          slrIncorrectText2, slrPredictionAnswersRecyclerView, slrPredictionsClose,
          slrPredictionsCorrect, slrPredictionsIncorrect, slrPredictionsSubmit, slrQuestionText,
          slrResultText, slrToWinPointsView, toolbar, toolbarAdSpace, toolbarCloseImage,
          toolbarContainer, toolbarDivider, toolbarNavButton);
    }
    // Only the first missing id in lookup order is reported. getResourceName gives the
    // package:type/entry form, so a missing toolbar yields a message ending in id/toolbar; an id
    // with no resource behind it makes getResourceName throw its own exception first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

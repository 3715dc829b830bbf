/*
 * Holds typed references to the views of the minified prediction answers layout, which is inflated
 * into a caller-supplied parent that then serves as the binding's root. inflate attaches the
 * layout to parent and binds parent itself, so getRoot returns that parent and not a view from the
 * layout resource. bind resolves thirty-two children in a fixed order. Two of them, slGradient and
 * toolbar, are found as plain views and wrapped in binding classes of their own. A returned
 * instance has every reference set; the first missing child instead ends bind with a
 * NullPointerException naming its id.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.sdk.R;
import io.melsator.sdk.predictions.view.PredictionsToWinPointsView;

public final class SlrPredictionsMinifiedViewAnswersBinding implements ViewBinding {
  /**
   * Typed as View, not ConstraintLayout, because it is whatever view bind received, usually the
   * parent given to inflate, so no cast is ever made.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView slCheckLottieView;

  @NonNull
  public final AppCompatImageView slCloseButton;

  @NonNull
  public final TextView slCloseDescription;

  @NonNull
  public final ImageView slCloseEmoji;

  @NonNull
  public final NestedScrollView slCloseMessage;

  @NonNull
  public final TextView slCloseTitle;

  @NonNull
  public final LottieAnimationView slConfettiLottieView;

  /**
   * A binding object for a nested layout, not a view; the nested views are reached through that
   * binding rather than through fields here.
   */
  @NonNull
  public final SlrPredictionsGradientBinding slGradient;

  @NonNull
  public final ImageView slMoreToComeImage;

  @NonNull
  public final NestedScrollView slScrollView;

  @NonNull
  public final ConstraintLayout slScrollViewLayout;

  @NonNull
  public final ImageView slrCompanyLogo;

  @NonNull
  public final ConstraintLayout slrCompanyLogoContainer;

  @NonNull
  public final ConstraintLayout slrCorrectIconLayout;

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

  @NonNull
  public final SLRRoundedConstraintLayout slrMainPredictionLayout;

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

  @NonNull
  public final PredictionsToWinPointsView slrToWinPointsViewToolbar;

  /**
   * Like slGradient, a nested binding rather than a view, built in bind from the view found under
   * the toolbar id.
   */
  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  /**
   * Receives the nested bindings built in bind, not the raw views found under the slGradient and
   * toolbar ids; private, so bind is the only caller.
   */
  private SlrPredictionsMinifiedViewAnswersBinding(@NonNull View rootView,
      @NonNull LottieAnimationView slCheckLottieView, @NonNull AppCompatImageView slCloseButton,
      @NonNull TextView slCloseDescription, @NonNull ImageView slCloseEmoji,
      @NonNull NestedScrollView slCloseMessage, @NonNull TextView slCloseTitle,
      @NonNull LottieAnimationView slConfettiLottieView, @NonNull SlrPredictionsGradientBinding slGradient,
      @NonNull ImageView slMoreToComeImage, @NonNull NestedScrollView slScrollView,
      @NonNull ConstraintLayout slScrollViewLayout, @NonNull ImageView slrCompanyLogo,
      @NonNull ConstraintLayout slrCompanyLogoContainer,
      @NonNull ConstraintLayout slrCorrectIconLayout, @NonNull MaterialTextView slrCorrectText,
      @NonNull MaterialTextView slrCorrectText1, @NonNull MaterialTextView slrCorrectText2,
      @NonNull ImageView slrIncorrectIV, @NonNull MaterialTextView slrIncorrectText,
      @NonNull MaterialTextView slrIncorrectText1, @NonNull MaterialTextView slrIncorrectText2,
      @NonNull SLRRoundedConstraintLayout slrMainPredictionLayout,
      @NonNull RecyclerView slrPredictionAnswersRecyclerView,
      @NonNull MaterialButton slrPredictionsClose, @NonNull ConstraintLayout slrPredictionsCorrect,
      @NonNull ConstraintLayout slrPredictionsIncorrect,
      @NonNull MaterialButton slrPredictionsSubmit, @NonNull MaterialTextView slrQuestionText,
      @NonNull TextView slrResultText, @NonNull PredictionsToWinPointsView slrToWinPointsView,
      @NonNull PredictionsToWinPointsView slrToWinPointsViewToolbar,
      @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slCheckLottieView = slCheckLottieView;
    this.slCloseButton = slCloseButton;
    this.slCloseDescription = slCloseDescription;
    this.slCloseEmoji = slCloseEmoji;
    this.slCloseMessage = slCloseMessage;
    this.slCloseTitle = slCloseTitle;
    this.slConfettiLottieView = slConfettiLottieView;
    this.slGradient = slGradient;
    this.slMoreToComeImage = slMoreToComeImage;
    this.slScrollView = slScrollView;
    this.slScrollViewLayout = slScrollViewLayout;
    this.slrCompanyLogo = slrCompanyLogo;
    this.slrCompanyLogoContainer = slrCompanyLogoContainer;
    this.slrCorrectIconLayout = slrCorrectIconLayout;
    this.slrCorrectText = slrCorrectText;
    this.slrCorrectText1 = slrCorrectText1;
    this.slrCorrectText2 = slrCorrectText2;
    this.slrIncorrectIV = slrIncorrectIV;
    this.slrIncorrectText = slrIncorrectText;
    this.slrIncorrectText1 = slrIncorrectText1;
    this.slrIncorrectText2 = slrIncorrectText2;
    this.slrMainPredictionLayout = slrMainPredictionLayout;
    this.slrPredictionAnswersRecyclerView = slrPredictionAnswersRecyclerView;
    this.slrPredictionsClose = slrPredictionsClose;
    this.slrPredictionsCorrect = slrPredictionsCorrect;
    this.slrPredictionsIncorrect = slrPredictionsIncorrect;
    this.slrPredictionsSubmit = slrPredictionsSubmit;
    this.slrQuestionText = slrQuestionText;
    this.slrResultText = slrResultText;
    this.slrToWinPointsView = slrToWinPointsView;
    this.slrToWinPointsViewToolbar = slrToWinPointsViewToolbar;
    this.toolbar = toolbar;
  }

  /**
   * When the instance came from inflate, this is the parent passed there, which may also hold
   * views unrelated to this layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The only inflate here requires a parent, since the layout is attached straight into it and
   * parent becomes the binding's root; there is no overload that inflates detached or lets the
   * caller skip attaching.
   */
  @NonNull
  public static SlrPredictionsMinifiedViewAnswersBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this check fails fast with a message naming the
    // argument instead of failing later inside the inflater or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null here; its return
    // value is ignored because parent is what gets bound next.
    inflater.inflate(R.layout.slr_predictions_minified_view_answers, parent);
    // Binding parent means every lookup runs over all of parent's children, including views it
    // held before this call; if parent already contains a view with one of these ids, the lookup
    // may return that view instead of the newly inflated one, and calling inflate twice on the
    // same parent adds a second copy of the layout.
    return bind(parent);
  }

  /**
   * Can also be called directly on a view that already contains this layout's children; the view
   * itself is kept as the root with no type requirement.
   */
  @NonNull
  public static SlrPredictionsMinifiedViewAnswersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break skips the return and falls to the error path with id holding the failed lookup; e.g.
    // if slCloseEmoji is absent, the first three lookups succeed, the fourth stops the block, and
    // the message names slCloseEmoji.
    missingId: {
      id = R.id.slCheckLottieView;
      LottieAnimationView slCheckLottieView = ViewBindings.findChildViewById(rootView, id);
      if (slCheckLottieView == null) {
        break missingId;
      }

      id = R.id.slCloseButton;
      AppCompatImageView slCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (slCloseButton == null) {
        break missingId;
      }

      id = R.id.slCloseDescription;
      TextView slCloseDescription = ViewBindings.findChildViewById(rootView, id);
      if (slCloseDescription == null) {
        break missingId;
      }

      id = R.id.slCloseEmoji;
      ImageView slCloseEmoji = ViewBindings.findChildViewById(rootView, id);
      if (slCloseEmoji == null) {
        break missingId;
      }

      id = R.id.slCloseMessage;
      NestedScrollView slCloseMessage = ViewBindings.findChildViewById(rootView, id);
      if (slCloseMessage == null) {
        break missingId;
      }

      id = R.id.slCloseTitle;
      TextView slCloseTitle = ViewBindings.findChildViewById(rootView, id);
      if (slCloseTitle == null) {
        break missingId;
      }

      id = R.id.slConfettiLottieView;
      LottieAnimationView slConfettiLottieView = ViewBindings.findChildViewById(rootView, id);
      if (slConfettiLottieView == null) {
        break missingId;
      }

      id = R.id.slGradient;
      // Found as a plain View because only the nested layout's root is located here; typed access
      // to its children comes from the binding built next.
      View slGradient = ViewBindings.findChildViewById(rootView, id);
      if (slGradient == null) {
        break missingId;
      }
      // The nested bind runs immediately after the null check, before the remaining lookups; any
      // exception it throws propagates straight out of this bind rather than reaching the error
      // path below, so its message comes from that binding and not from this one.
      SlrPredictionsGradientBinding binding_slGradient = SlrPredictionsGradientBinding.bind(slGradient);

      id = R.id.slMoreToComeImage;
      ImageView slMoreToComeImage = ViewBindings.findChildViewById(rootView, id);
      if (slMoreToComeImage == null) {
        break missingId;
      }

      id = R.id.slScrollView;
      NestedScrollView slScrollView = ViewBindings.findChildViewById(rootView, id);
      if (slScrollView == null) {
        break missingId;
      }

      id = R.id.slScrollViewLayout;
      ConstraintLayout slScrollViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (slScrollViewLayout == null) {
        break missingId;
      }

      id = R.id.slrCompanyLogo;
      ImageView slrCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (slrCompanyLogo == null) {
        break missingId;
      }

      id = R.id.slrCompanyLogoContainer;
      ConstraintLayout slrCompanyLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (slrCompanyLogoContainer == null) {
        break missingId;
      }

      id = R.id.slrCorrectIconLayout;
      ConstraintLayout slrCorrectIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (slrCorrectIconLayout == null) {
        break missingId;
      }

      id = R.id.slrCorrectText;
      MaterialTextView slrCorrectText = ViewBindings.findChildViewById(rootView, id);
      if (slrCorrectText == null) {
        break missingId;
      }

      id = R.id.slrCorrectText1;
      MaterialTextView slrCorrectText1 = ViewBindings.findChildViewById(rootView, id);
      if (slrCorrectText1 == null) {
        break missingId;
      }

      id = R.id.slrCorrectText2;
      MaterialTextView slrCorrectText2 = ViewBindings.findChildViewById(rootView, id);
      if (slrCorrectText2 == null) {
        break missingId;
      }

      id = R.id.slrIncorrectIV;
      ImageView slrIncorrectIV = ViewBindings.findChildViewById(rootView, id);
      if (slrIncorrectIV == null) {
        break missingId;
      }

      id = R.id.slrIncorrectText;
      MaterialTextView slrIncorrectText = ViewBindings.findChildViewById(rootView, id);
      if (slrIncorrectText == null) {
        break missingId;
      }

      id = R.id.slrIncorrectText1;
      MaterialTextView slrIncorrectText1 = ViewBindings.findChildViewById(rootView, id);
      if (slrIncorrectText1 == null) {
        break missingId;
      }

      id = R.id.slrIncorrectText2;
      MaterialTextView slrIncorrectText2 = ViewBindings.findChildViewById(rootView, id);
      if (slrIncorrectText2 == null) {
        break missingId;
      }

      id = R.id.slrMainPredictionLayout;
      SLRRoundedConstraintLayout slrMainPredictionLayout = ViewBindings.findChildViewById(rootView, id);
      if (slrMainPredictionLayout == null) {
        break missingId;
      }

      id = R.id.slrPredictionAnswersRecyclerView;
      RecyclerView slrPredictionAnswersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (slrPredictionAnswersRecyclerView == null) {
        break missingId;
      }

      id = R.id.slrPredictionsClose;
      MaterialButton slrPredictionsClose = ViewBindings.findChildViewById(rootView, id);
      if (slrPredictionsClose == null) {
        break missingId;
      }

      id = R.id.slrPredictionsCorrect;
      ConstraintLayout slrPredictionsCorrect = ViewBindings.findChildViewById(rootView, id);
      if (slrPredictionsCorrect == null) {
        break missingId;
      }

      id = R.id.slrPredictionsIncorrect;
      ConstraintLayout slrPredictionsIncorrect = ViewBindings.findChildViewById(rootView, id);
      if (slrPredictionsIncorrect == null) {
        break missingId;
      }

      id = R.id.slrPredictionsSubmit;
      MaterialButton slrPredictionsSubmit = ViewBindings.findChildViewById(rootView, id);
      if (slrPredictionsSubmit == null) {
        break missingId;
      }

      id = R.id.slrQuestionText;
      MaterialTextView slrQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (slrQuestionText == null) {
        break missingId;
      }

      id = R.id.slrResultText;
      TextView slrResultText = ViewBindings.findChildViewById(rootView, id);
      if (slrResultText == null) {
        break missingId;
      }

      id = R.id.slrToWinPointsView;
      // slrToWinPointsView and slrToWinPointsViewToolbar share one class but have separate ids, so
      // each resolves to its own instance and callers must update both independently.
      PredictionsToWinPointsView slrToWinPointsView = ViewBindings.findChildViewById(rootView, id);
      if (slrToWinPointsView == null) {
        break missingId;
      }

      id = R.id.slrToWinPointsViewToolbar;
      PredictionsToWinPointsView slrToWinPointsViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (slrToWinPointsViewToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Same pattern as slGradient; toolbar is the last lookup, so this nested binding is built
      // only after every other child has been found.
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      // rootView is passed through as is; because the field is a plain View, no cast can fail
      // here, unlike a binding whose root must be a specific layout class.
      return new SlrPredictionsMinifiedViewAnswersBinding(rootView, slCheckLottieView, slCloseButton,
          slCloseDescription, slCloseEmoji, slCloseMessage, slCloseTitle, slConfettiLottieView,
          binding_slGradient, slMoreToComeImage, slScrollView, slScrollViewLayout, slrCompanyLogo,
          slrCompanyLogoContainer, slrCorrectIconLayout, slrCorrectText, slrCorrectText1,
          slrCorrectText2, slrIncorrectIV, slrIncorrectText, slrIncorrectText1, slrIncorrectText2,
          slrMainPredictionLayout, slrPredictionAnswersRecyclerView, slrPredictionsClose,
          slrPredictionsCorrect, slrPredictionsIncorrect, slrPredictionsSubmit, slrQuestionText,
          slrResultText, slrToWinPointsView, slrToWinPointsViewToolbar, binding_toolbar);
    }
    // Reached only through a break, so id is the first child of this layout that was missing,
    // never an id inside a nested binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the thirteen views of the prediction result item layout: eight
 * MaterialTextViews, four AppCompatImageViews and one ShapeableImageView. inflate builds the view
 * tree and passes it to bind. bind fetches every child by id in the same order as the constructor
 * parameters, quits on the first one that is absent and reports it by resource name, and otherwise
 * builds the binding around the root cast to ConstraintLayout. No field can be null once an
 * instance exists, so callers can set text and images without checks.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_item_notification_predictions_result; every field is non-null once bind returns.
 */
public final class SlrItemNotificationPredictionsResultBinding implements ViewBinding {
  /**
   * This is the view bind received, cast to ConstraintLayout; it is not one of the thirteen
   * children looked up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView slCongratulations;

  @NonNull
  public final MaterialTextView slCorrectAnswerText;

  @NonNull
  public final MaterialTextView slCorrectAnswerTitle;

  @NonNull
  public final AppCompatImageView slLeftSide;

  /**
   * This view is distinct from slLeftSide, with its own id and its own null check in bind, so a
   * layout that has only one of the two fails to bind.
   */
  @NonNull
  public final AppCompatImageView slLeftSide2;

  @NonNull
  public final MaterialTextView slLooseText;

  @NonNull
  public final ShapeableImageView slNotificationIcon;

  @NonNull
  public final MaterialTextView slQuestionText;

  @NonNull
  public final MaterialTextView slQuestionTextTitle;

  @NonNull
  public final AppCompatImageView slRightIcon;

  @NonNull
  public final AppCompatImageView slWrongIcon;

  @NonNull
  public final MaterialTextView slYourAnswerText;

  @NonNull
  public final MaterialTextView slYourAnswerTitle;

  /**
   * The constructor is private, so every instance comes from bind, which only reaches this call
   * after all thirteen lookups returned views.
   */
  private SlrItemNotificationPredictionsResultBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView slCongratulations, @NonNull MaterialTextView slCorrectAnswerText, @NonNull MaterialTextView slCorrectAnswerTitle, @NonNull AppCompatImageView slLeftSide, @NonNull AppCompatImageView slLeftSide2, @NonNull MaterialTextView slLooseText, @NonNull ShapeableImageView slNotificationIcon, @NonNull MaterialTextView slQuestionText, @NonNull MaterialTextView slQuestionTextTitle, @NonNull AppCompatImageView slRightIcon, @NonNull AppCompatImageView slWrongIcon, @NonNull MaterialTextView slYourAnswerText, @NonNull MaterialTextView slYourAnswerTitle) {
    this.rootView = rootView;
    this.slCongratulations = slCongratulations;
    this.slCorrectAnswerText = slCorrectAnswerText;
    this.slCorrectAnswerTitle = slCorrectAnswerTitle;
    this.slLeftSide = slLeftSide;
    this.slLeftSide2 = slLeftSide2;
    this.slLooseText = slLooseText;
    this.slNotificationIcon = slNotificationIcon;
    this.slQuestionText = slQuestionText;
    this.slQuestionTextTitle = slQuestionTextTitle;
    this.slRightIcon = slRightIcon;
    this.slWrongIcon = slWrongIcon;
    this.slYourAnswerText = slYourAnswerText;
    this.slYourAnswerTitle = slYourAnswerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemNotificationPredictionsResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater does not turn the root's layout_ attributes from the XML into
    // layout params, so the returned root carries none from the XML until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemNotificationPredictionsResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed whatever attachToParent says, because attaching here would make the inflater
    // return the parent, and bind would then search and cast that parent instead of the layout
    // root.
    View root = inflater.inflate(R.layout.slr_item_notification_predictions_result, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; otherwise this call throws a
      // NullPointerException after inflation has already happened.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemNotificationPredictionsResultBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // Thirteen checks run in order, and later ids are never tried after a break. For example, if
    // slLooseText and slWrongIcon are both absent, the sixth check breaks, and only slLooseText is
    // reported.
    missingId: {
      id = R.id.slCongratulations;
      MaterialTextView slCongratulations = ViewBindings.findChildViewById(rootView, id);
      if (slCongratulations == null) {
        break missingId;
      }

      id = R.id.slCorrectAnswerText;
      MaterialTextView slCorrectAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (slCorrectAnswerText == null) {
        break missingId;
      }

      id = R.id.slCorrectAnswerTitle;
      MaterialTextView slCorrectAnswerTitle = ViewBindings.findChildViewById(rootView, id);
      if (slCorrectAnswerTitle == null) {
        break missingId;
      }

      // This lookup, like every one in the block, is typed by assignment, so a view with this id
      // but of another class fails with a ClassCastException rather than the missing-view
      // exception.
      id = R.id.slLeftSide;
      AppCompatImageView slLeftSide = ViewBindings.findChildViewById(rootView, id);
      if (slLeftSide == null) {
        break missingId;
      }

      id = R.id.slLeftSide2;
      AppCompatImageView slLeftSide2 = ViewBindings.findChildViewById(rootView, id);
      if (slLeftSide2 == null) {
        break missingId;
      }

      id = R.id.slLooseText;
      MaterialTextView slLooseText = ViewBindings.findChildViewById(rootView, id);
      if (slLooseText == null) {
        break missingId;
      }

      id = R.id.slNotificationIcon;
      ShapeableImageView slNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (slNotificationIcon == null) {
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

      id = R.id.slRightIcon;
      AppCompatImageView slRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (slRightIcon == null) {
        break missingId;
      }

      id = R.id.slWrongIcon;
      AppCompatImageView slWrongIcon = ViewBindings.findChildViewById(rootView, id);
      if (slWrongIcon == null) {
        break missingId;
      }

      id = R.id.slYourAnswerText;
      MaterialTextView slYourAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (slYourAnswerText == null) {
        break missingId;
      }

      id = R.id.slYourAnswerTitle;
      MaterialTextView slYourAnswerTitle = ViewBindings.findChildViewById(rootView, id);
      if (slYourAnswerTitle == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrItemNotificationPredictionsResultBinding((ConstraintLayout) rootView, slCongratulations, slCorrectAnswerText, slCorrectAnswerTitle, slLeftSide, slLeftSide2, slLooseText, slNotificationIcon, slQuestionText, slQuestionTextTitle, slRightIcon, slWrongIcon, slYourAnswerText, slYourAnswerTitle);
    }
    // getResourceName turns the int id into a name of the form package:id/entry, such as one
    // ending in id/slLooseText, so the message names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of inflate and bind need no throws clause, and
    // a missing view surfaces as a crash at bind time rather than later on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

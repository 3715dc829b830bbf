/*
 * Holds typed references to the views of one leaderboard history row, so callers look each child
 * up once instead of by id each time. Either inflate overload builds the row from its layout
 * resource and hands the new root to bind. bind can also be called directly on a view already
 * inflated from that layout. bind checks the nine required children in a fixed order and throws on
 * the first one absent, so a returned instance has every reference set.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrPredictionsLeaderboardHistoryItemBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is the exact view bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView questionTypeText;

  @NonNull
  public final ConstraintLayout slAnswer;

  @NonNull
  public final ImageView slCheckMark;

  @NonNull
  public final ImageView slQuestionTypeIcon;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final View resultRect;

  @NonNull
  public final TextView resultText;

  /**
   * Private, so instances come only from bind, which passes it views it has already null-checked;
   * the final fields therefore stay non-null for the object's lifetime.
   */
  private SlrPredictionsLeaderboardHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView questionText, @NonNull TextView questionTypeText,
      @NonNull ConstraintLayout slAnswer, @NonNull ImageView slCheckMark,
      @NonNull ImageView slQuestionTypeIcon, @NonNull TextView textView8, @NonNull TextView answerText, @NonNull View resultRect, @NonNull TextView resultText) {
    this.rootView = rootView;
    this.questionText = questionText;
    this.questionTypeText = questionTypeText;
    this.slAnswer = slAnswer;
    this.slCheckMark = slCheckMark;
    this.slQuestionTypeIcon = slQuestionTypeIcon;
    this.textView8 = textView8;
    this.answerText = answerText;
    this.resultRect = resultRect;
    this.resultText = resultText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsLeaderboardHistoryItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to turn them into layout
    // params, so the row gets them only when something later adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrPredictionsLeaderboardHistoryItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because inflate with true returns the
    // parent instead of the new row, and bind needs the row; parent still supplies the layout
    // params.
    View root = inflater.inflate(R.layout.slr_predictions_leaderboard_history_item, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrPredictionsLeaderboardHistoryItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break skips the return below and falls to the error path with id still naming the failed
    // lookup; e.g. if questionText is found but questionTypeText is not, the loop stops at the
    // second check and the message names questionTypeText.
    missingId: {
      id = R.id.questionText;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.questionTypeText;
      TextView questionTypeText = ViewBindings.findChildViewById(rootView, id);
      if (questionTypeText == null) {
        break missingId;
      }

      id = R.id.slAnswer;
      ConstraintLayout slAnswer = ViewBindings.findChildViewById(rootView, id);
      if (slAnswer == null) {
        break missingId;
      }

      id = R.id.slCheckMark;
      ImageView slCheckMark = ViewBindings.findChildViewById(rootView, id);
      if (slCheckMark == null) {
        break missingId;
      }

      id = R.id.slQuestionTypeIcon;
      ImageView slQuestionTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (slQuestionTypeIcon == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.answerText;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.resultRect;
      View resultRect = ViewBindings.findChildViewById(rootView, id);
      if (resultRect == null) {
        break missingId;
      }

      id = R.id.resultText;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout,
      // even when every child was found.
      return new SlrPredictionsLeaderboardHistoryItemBinding((ConstraintLayout) rootView,
          questionText, questionTypeText, slAnswer, slCheckMark, slQuestionTypeIcon, textView8, answerText, resultRect, resultText);
    }
    // getResourceName turns the numeric id back into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

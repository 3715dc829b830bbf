/*
 * Wraps the slr_predictions_leaderboard_item layout under a ConstraintLayout root with thirteen
 * required descendants. These are a nested ConstraintLayout, seven text views, three
 * AppCompatImageViews and two ShapeableImageViews. inflate builds the tree and gives the root to
 * bind. bind resolves the thirteen ids in field order, stops at the first one absent and throws
 * with its name; only when all are present does it build the holder.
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
 * Holds the views of slr_predictions_leaderboard_item; every field is non-null once bind returns.
 */
public final class SlrPredictionsLeaderboardItemBinding implements ViewBinding {
  /**
   * Outer row view returned by getRoot; every public field is a descendant of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested under the root; findChildViewById does not return the root, so this
   * is a separate view.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final MaterialTextView itemText;

  @NonNull
  public final MaterialTextView rankText;

  @NonNull
  public final MaterialTextView scoreText;

  @NonNull
  public final AppCompatImageView slChange;

  @NonNull
  public final MaterialTextView slPts;

  @NonNull
  public final MaterialTextView slRank;

  @NonNull
  public final MaterialTextView slScore;

  @NonNull
  public final AppCompatImageView slStar;

  @NonNull
  public final ShapeableImageView slUserIcon;

  @NonNull
  public final MaterialTextView slUserName;

  @NonNull
  public final AppCompatImageView slWinner;

  @NonNull
  public final ShapeableImageView userIcon;

  /**
   * Takes views already found and non-null; bind is the only caller, as the constructor is
   * private.
   */
  private SlrPredictionsLeaderboardItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout itemLayout, @NonNull MaterialTextView itemText, @NonNull MaterialTextView rankText, @NonNull MaterialTextView scoreText, @NonNull AppCompatImageView slChange, @NonNull MaterialTextView slPts, @NonNull MaterialTextView slRank, @NonNull MaterialTextView slScore, @NonNull AppCompatImageView slStar, @NonNull ShapeableImageView slUserIcon, @NonNull MaterialTextView slUserName, @NonNull AppCompatImageView slWinner, @NonNull ShapeableImageView userIcon) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.itemText = itemText;
    this.rankText = rankText;
    this.scoreText = scoreText;
    this.slChange = slChange;
    this.slPts = slPts;
    this.slRank = slRank;
    this.slScore = slScore;
    this.slStar = slStar;
    this.slUserIcon = slUserIcon;
    this.slUserName = slUserName;
    this.slWinner = slWinner;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsLeaderboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the row is returned detached, without layout params derived from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrPredictionsLeaderboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the row's root; the optional attach is done below by
    // hand.
    View root = inflater.inflate(R.layout.slr_predictions_leaderboard_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrPredictionsLeaderboardItemBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // Thirteen lookups share the single id variable. For example, if slScore is absent, itemLayout
    // through slRank succeed and the slScore lookup returns null. The break then skips slStar
    // through userIcon, and the message names slScore.
    missingId: {
      id = R.id.itemLayout;
      ConstraintLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.itemText;
      MaterialTextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.rankText;
      MaterialTextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.scoreText;
      MaterialTextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.slChange;
      AppCompatImageView slChange = ViewBindings.findChildViewById(rootView, id);
      if (slChange == null) {
        break missingId;
      }

      id = R.id.slPts;
      MaterialTextView slPts = ViewBindings.findChildViewById(rootView, id);
      if (slPts == null) {
        break missingId;
      }

      id = R.id.slRank;
      MaterialTextView slRank = ViewBindings.findChildViewById(rootView, id);
      if (slRank == null) {
        break missingId;
      }

      id = R.id.slScore;
      MaterialTextView slScore = ViewBindings.findChildViewById(rootView, id);
      if (slScore == null) {
        break missingId;
      }

      id = R.id.slStar;
      AppCompatImageView slStar = ViewBindings.findChildViewById(rootView, id);
      if (slStar == null) {
        break missingId;
      }

      id = R.id.slUserIcon;
      // The result is cast to ShapeableImageView at this assignment, so a plain image view
      // carrying this id throws ClassCastException.
      ShapeableImageView slUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (slUserIcon == null) {
        break missingId;
      }

      id = R.id.slUserName;
      MaterialTextView slUserName = ViewBindings.findChildViewById(rootView, id);
      if (slUserName == null) {
        break missingId;
      }

      id = R.id.slWinner;
      AppCompatImageView slWinner = ViewBindings.findChildViewById(rootView, id);
      if (slWinner == null) {
        break missingId;
      }

      id = R.id.userIcon;
      // Last lookup; passing it means all thirteen descendants were found.
      ShapeableImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrPredictionsLeaderboardItemBinding((ConstraintLayout) rootView, itemLayout, itemText, rankText, scoreText, slChange, slPts, slRank, slScore, slStar, slUserIcon, slUserName, slWinner, userIcon);
    }
    // Resolves the id left by the failing lookup to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

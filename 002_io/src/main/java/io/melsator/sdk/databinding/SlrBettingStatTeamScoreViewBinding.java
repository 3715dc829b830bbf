/*
 * Binds the slr_betting_stat_team_score_view layout, whose logo, name and score views are inflated
 * straight into a supplied parent; the layout has no root of its own. Unlike the other bindings
 * here, inflate requires a parent, adds the layout's views to it and binds with the parent itself
 * as root, so getRoot returns that parent.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrBettingStatTeamScoreViewBinding implements ViewBinding {
  /**
   * Typed as View, not ConstraintLayout, because it is whatever view was passed to bind; no cast
   * is done.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView firstTeamLogo;

  @NonNull
  public final TextView firstTeamName;

  @NonNull
  public final TextView firstTeamScore;

  private SlrBettingStatTeamScoreViewBinding(@NonNull View rootView,
      @NonNull ImageView firstTeamLogo, @NonNull TextView firstTeamName,
      @NonNull TextView firstTeamScore) {
    this.rootView = rootView;
    this.firstTeamLogo = firstTeamLogo;
    this.firstTeamName = firstTeamName;
    this.firstTeamScore = firstTeamScore;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrBettingStatTeamScoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at runtime, so this check fails fast with the
    // message "parent" before the inflater is used.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent, which is why bind receives parent
    // instead of a separate root.
    inflater.inflate(R.layout.slr_betting_stat_team_score_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrBettingStatTeamScoreViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.firstTeamLogo;
      ImageView firstTeamLogo = ViewBindings.findChildViewById(rootView, id);
      if (firstTeamLogo == null) {
        break missingId;
      }

      id = R.id.firstTeamName;
      TextView firstTeamName = ViewBindings.findChildViewById(rootView, id);
      if (firstTeamName == null) {
        break missingId;
      }

      id = R.id.firstTeamScore;
      TextView firstTeamScore = ViewBindings.findChildViewById(rootView, id);
      if (firstTeamScore == null) {
        break missingId;
      }

      return new SlrBettingStatTeamScoreViewBinding(rootView, firstTeamLogo, firstTeamName,
          firstTeamScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

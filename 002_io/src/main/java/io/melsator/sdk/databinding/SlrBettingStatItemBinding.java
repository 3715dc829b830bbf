/*
 * Binds the slr_betting_stat_item layout. inflate builds the view tree, and bind looks up nine
 * child views by id and keeps them as typed fields next to the root. Inflation always ends in
 * bind, so both paths fail the same way when a view is absent, with a NullPointerException naming
 * the missing id. The fields are final, so a binding keeps the views it found when it was built.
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

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;
import io.melsator.sdk.betting.view.BettingStatsParamView;
import io.melsator.sdk.betting.view.BettingStatsTeamScoreView;

@SuppressWarnings("unchecked")
public final class SlrBettingStatItemBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout, so the layout root must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BettingStatsParamView firstStat;

  @NonNull
  public final BettingStatsTeamScoreView firstTeam;

  @NonNull
  public final MaterialTextView leagueName;

  @NonNull
  public final ImageView liveLabel;

  @NonNull
  public final MaterialTextView liveTitle;

  @NonNull
  public final TextView matchTime;

  @NonNull
  public final BettingStatsParamView secondStat;

  @NonNull
  public final BettingStatsTeamScoreView secondTeam;

  @NonNull
  public final BettingStatsParamView thirdStat;

  /**
   * Private, so instances come only from bind, after all nine lookups have succeeded.
   */
  private SlrBettingStatItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BettingStatsParamView firstStat, @NonNull BettingStatsTeamScoreView firstTeam,
      @NonNull MaterialTextView leagueName, @NonNull ImageView liveLabel,
      @NonNull MaterialTextView liveTitle, @NonNull TextView matchTime,
      @NonNull BettingStatsParamView secondStat, @NonNull BettingStatsTeamScoreView secondTeam,
      @NonNull BettingStatsParamView thirdStat) {
    this.rootView = rootView;
    this.firstStat = firstStat;
    this.firstTeam = firstTeam;
    this.leagueName = leagueName;
    this.liveLabel = liveLabel;
    this.liveTitle = liveTitle;
    this.matchTime = matchTime;
    this.secondStat = secondStat;
    this.secondTeam = secondTeam;
    this.thirdStat = thirdStat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrBettingStatItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrBettingStatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the root by hand makes inflate return the
    // layout root itself rather than the parent, which bind needs. parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.slr_betting_stat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrBettingStatItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Each lookup sets id first and breaks out of this labeled block on a null result, skipping
    // the constructor. The code after the block runs only on that failure path. For example, if
    // liveLabel is absent, id still holds R.id.liveLabel at the break, and matchTime and the later
    // views are never searched.
    missingId: {
      id = R.id.firstStat;
      BettingStatsParamView firstStat = rootView.findViewById(id);
      if (firstStat == null) {
        break missingId;
      }

      id = R.id.firstTeam;
      BettingStatsTeamScoreView firstTeam = rootView.findViewById(id);
      if (firstTeam == null) {
        break missingId;
      }

      id = R.id.leagueName;
      MaterialTextView leagueName = rootView.findViewById(id);
      if (leagueName == null) {
        break missingId;
      }

      id = R.id.liveLabel;
      ImageView liveLabel = rootView.findViewById(id);
      if (liveLabel == null) {
        break missingId;
      }

      id = R.id.liveTitle;
      MaterialTextView liveTitle = rootView.findViewById(id);
      if (liveTitle == null) {
        break missingId;
      }

      id = R.id.matchTime;
      TextView matchTime = rootView.findViewById(id);
      if (matchTime == null) {
        break missingId;
      }

      id = R.id.secondStat;
      BettingStatsParamView secondStat = rootView.findViewById(id);
      if (secondStat == null) {
        break missingId;
      }

      id = R.id.secondTeam;
      BettingStatsTeamScoreView secondTeam = rootView.findViewById(id);
      if (secondTeam == null) {
        break missingId;
      }

      id = R.id.thirdStat;
      BettingStatsParamView thirdStat = rootView.findViewById(id);
      if (thirdStat == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new SlrBettingStatItemBinding((ConstraintLayout) rootView, firstStat, firstTeam,
          leagueName, liveLabel, liveTitle, matchTime, secondStat, secondTeam, thirdStat);
    }
    // Turns the numeric id into its resource name so the error message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

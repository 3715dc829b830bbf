/*
 * Binds the slr_betting_game_item layout to typed final fields: a date label, league and live
 * titles, a match time, two team score views, three stat views, an info container and a markets
 * list. Instances come from inflate, which builds the tree and hands it to bind, or from calling
 * bind directly on an existing view. bind looks up all eleven children in a fixed order and throws
 * a NullPointerException naming the first absent id, so a returned binding never has a null field.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;
import io.melsator.sdk.betting.view.BettingStatsParamView;
import io.melsator.sdk.betting.view.BettingStatsTeamScoreView;

public final class SlrBettingGameItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView slDateTV;

  /**
   * The three stat fields share the BettingStatsParamView type; only their ids tell the first,
   * second and third apart.
   */
  @NonNull
  public final BettingStatsParamView slFirstStat;

  @NonNull
  public final BettingStatsTeamScoreView slFirstTeam;

  @NonNull
  public final ConstraintLayout slGameInfoContainer;

  @NonNull
  public final MaterialTextView slLeagueNameTV;

  @NonNull
  public final MaterialTextView slLiveTitleTV;

  /**
   * A RecyclerView nested inside the item; this binding only holds the reference and configures
   * nothing on it.
   */
  @NonNull
  public final RecyclerView slMarketsRV;

  /**
   * Declared as a plain TextView while the other text fields are MaterialTextView, so only
   * TextView members are reachable here without a cast.
   */
  @NonNull
  public final TextView slMatchTimeTV;

  @NonNull
  public final BettingStatsParamView slSecondStat;

  @NonNull
  public final BettingStatsTeamScoreView slSecondTeam;

  @NonNull
  public final BettingStatsParamView slThirdStat;

  private SlrBettingGameItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView slDateTV, @NonNull BettingStatsParamView slFirstStat,
      @NonNull BettingStatsTeamScoreView slFirstTeam,
      @NonNull ConstraintLayout slGameInfoContainer, @NonNull MaterialTextView slLeagueNameTV,
      @NonNull MaterialTextView slLiveTitleTV, @NonNull RecyclerView slMarketsRV,
      @NonNull TextView slMatchTimeTV, @NonNull BettingStatsParamView slSecondStat,
      @NonNull BettingStatsTeamScoreView slSecondTeam,
      @NonNull BettingStatsParamView slThirdStat) {
    this.rootView = rootView;
    this.slDateTV = slDateTV;
    this.slFirstStat = slFirstStat;
    this.slFirstTeam = slFirstTeam;
    this.slGameInfoContainer = slGameInfoContainer;
    this.slLeagueNameTV = slLeagueNameTV;
    this.slLiveTitleTV = slLiveTitleTV;
    this.slMarketsRV = slMarketsRV;
    this.slMatchTimeTV = slMatchTimeTV;
    this.slSecondStat = slSecondStat;
    this.slSecondTeam = slSecondTeam;
    this.slThirdStat = slThirdStat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrBettingGameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so the parent contributes only layout parameters. Attaching
   * happens afterwards through addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static SlrBettingGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_betting_game_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrBettingGameItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // This labeled block works as an early exit: each failed lookup breaks here, skips the
    // constructor and leaves id at the missing view. With eleven lookups in order, an item missing
    // both slMarketsRV and slThirdStat reports slMarketsRV, since it is checked first.
    missingId: {
      id = R.id.slDateTV;
      MaterialTextView slDateTV = ViewBindings.findChildViewById(rootView, id);
      if (slDateTV == null) {
        break missingId;
      }

      id = R.id.slFirstStat;
      BettingStatsParamView slFirstStat = ViewBindings.findChildViewById(rootView, id);
      if (slFirstStat == null) {
        break missingId;
      }

      id = R.id.slFirstTeam;
      BettingStatsTeamScoreView slFirstTeam = ViewBindings.findChildViewById(rootView, id);
      if (slFirstTeam == null) {
        break missingId;
      }

      id = R.id.slGameInfoContainer;
      ConstraintLayout slGameInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (slGameInfoContainer == null) {
        break missingId;
      }

      id = R.id.slLeagueNameTV;
      MaterialTextView slLeagueNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slLeagueNameTV == null) {
        break missingId;
      }

      id = R.id.slLiveTitleTV;
      MaterialTextView slLiveTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slLiveTitleTV == null) {
        break missingId;
      }

      id = R.id.slMarketsRV;
      RecyclerView slMarketsRV = ViewBindings.findChildViewById(rootView, id);
      if (slMarketsRV == null) {
        break missingId;
      }

      id = R.id.slMatchTimeTV;
      TextView slMatchTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (slMatchTimeTV == null) {
        break missingId;
      }

      id = R.id.slSecondStat;
      BettingStatsParamView slSecondStat = ViewBindings.findChildViewById(rootView, id);
      if (slSecondStat == null) {
        break missingId;
      }

      id = R.id.slSecondTeam;
      BettingStatsTeamScoreView slSecondTeam = ViewBindings.findChildViewById(rootView, id);
      if (slSecondTeam == null) {
        break missingId;
      }

      id = R.id.slThirdStat;
      BettingStatsParamView slThirdStat = ViewBindings.findChildViewById(rootView, id);
      if (slThirdStat == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast assumes the root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new SlrBettingGameItemBinding((ConstraintLayout) rootView, slDateTV, slFirstStat,
          slFirstTeam, slGameInfoContainer, slLeagueNameTV, slLiveTitleTV, slMarketsRV,
          slMatchTimeTV, slSecondStat, slSecondTeam, slThirdStat);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws NotFoundException instead if the id is not in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the slr_item_statistics_standing_values layout, a LinearLayout row with one icon and six
 * text views whose ids name team name, wins, losses, percentage, games behind and streak. Both
 * inflate overloads build the view tree and hand its root to bind. bind fetches each child by id
 * in a fixed order, stops at the first one not found and throws. Otherwise all seven children and
 * the root go into one holder whose fields cannot be reassigned.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_item_statistics_standing_values; every field is non-null once bind returns.
 */
public final class SlrItemStatisticsStandingValuesBinding implements ViewBinding {
  /**
   * Root of the row, handed back by getRoot; the public fields are all descendants of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView slStandingsTeamIcon;

  @NonNull
  public final MaterialTextView slStandingsTeamName;

  @NonNull
  public final MaterialTextView slStandingsValueGamesBehind;

  @NonNull
  public final MaterialTextView slStandingsValueLosses;

  @NonNull
  public final MaterialTextView slStandingsValuePercentage;

  @NonNull
  public final MaterialTextView slStandingsValueStreak;

  @NonNull
  public final MaterialTextView slStandingsValueWins;

  private SlrItemStatisticsStandingValuesBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView slStandingsTeamIcon, @NonNull MaterialTextView slStandingsTeamName, @NonNull MaterialTextView slStandingsValueGamesBehind, @NonNull MaterialTextView slStandingsValueLosses, @NonNull MaterialTextView slStandingsValuePercentage, @NonNull MaterialTextView slStandingsValueStreak, @NonNull MaterialTextView slStandingsValueWins) {
    this.rootView = rootView;
    this.slStandingsTeamIcon = slStandingsTeamIcon;
    this.slStandingsTeamName = slStandingsTeamName;
    this.slStandingsValueGamesBehind = slStandingsValueGamesBehind;
    this.slStandingsValueLosses = slStandingsValueLosses;
    this.slStandingsValuePercentage = slStandingsValuePercentage;
    this.slStandingsValueStreak = slStandingsValueStreak;
    this.slStandingsValueWins = slStandingsValueWins;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemStatisticsStandingValuesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params and nothing
    // is attached, so the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemStatisticsStandingValuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater hands back this layout's root rather than parent;
    // attaching is done by hand so bind still receives the row.
    View root = inflater.inflate(R.layout.slr_item_statistics_standing_values, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemStatisticsStandingValuesBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // Lookups run icon, name, games behind, losses, percentage, streak, then wins. For example, if
    // the losses view is absent, the first three succeed and the losses lookup returns null. The
    // break then skips percentage, streak and wins, and the error names slStandingsValueLosses.
    missingId: {
      id = R.id.slStandingsTeamIcon;
      // A view with this id but another class throws ClassCastException here, since the typed
      // result is cast at this assignment.
      AppCompatImageView slStandingsTeamIcon = ViewBindings.findChildViewById(rootView, id);
      if (slStandingsTeamIcon == null) {
        break missingId;
      }

      id = R.id.slStandingsTeamName;
      MaterialTextView slStandingsTeamName = ViewBindings.findChildViewById(rootView, id);
      if (slStandingsTeamName == null) {
        break missingId;
      }

      id = R.id.slStandingsValueGamesBehind;
      MaterialTextView slStandingsValueGamesBehind = ViewBindings.findChildViewById(rootView, id);
      if (slStandingsValueGamesBehind == null) {
        break missingId;
      }

      id = R.id.slStandingsValueLosses;
      MaterialTextView slStandingsValueLosses = ViewBindings.findChildViewById(rootView, id);
      if (slStandingsValueLosses == null) {
        break missingId;
      }

      id = R.id.slStandingsValuePercentage;
      MaterialTextView slStandingsValuePercentage = ViewBindings.findChildViewById(rootView, id);
      if (slStandingsValuePercentage == null) {
        break missingId;
      }

      id = R.id.slStandingsValueStreak;
      MaterialTextView slStandingsValueStreak = ViewBindings.findChildViewById(rootView, id);
      if (slStandingsValueStreak == null) {
        break missingId;
      }

      id = R.id.slStandingsValueWins;
      MaterialTextView slStandingsValueWins = ViewBindings.findChildViewById(rootView, id);
      if (slStandingsValueWins == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrItemStatisticsStandingValuesBinding((LinearLayout) rootView, slStandingsTeamIcon, slStandingsTeamName, slStandingsValueGamesBehind, slStandingsValueLosses, slStandingsValuePercentage, slStandingsValueStreak, slStandingsValueWins);
    }
    // getResourceName turns the numeric id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a hockey box-score row: a LinearLayout root holding seven MaterialTextViews named for
 * player and stat fields. inflate inflates the layout and passes the root to bind. bind resolves
 * each text view by id in a fixed order and returns a binding only when all seven exist. Otherwise
 * it throws, naming the first id not found.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrItemHockeyBoxcorePlayerScoresBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView slHockeyBoxScorePenaltyInfractionMinutesSavesPercentageTV;

  @NonNull
  public final MaterialTextView slHockeyBoxScorePlayerAssistsGoalsAgainstTV;

  @NonNull
  public final MaterialTextView slHockeyBoxScorePlayerGoalsShotsAgainstTV;

  @NonNull
  public final MaterialTextView slHockeyBoxScorePlayerNameTV;

  @NonNull
  public final MaterialTextView slHockeyBoxScorePlayerPositionTV;

  @NonNull
  public final MaterialTextView slHockeyBoxScorePlayerShotsSavesTV;

  @NonNull
  public final MaterialTextView slHockeyBoxScoreTimeOnIceTV;

  /**
   * All seven views share one type, so swapped arguments would still compile. The order here must
   * match the order in which bind passes them.
   */
  private SlrItemHockeyBoxcorePlayerScoresBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView slHockeyBoxScorePenaltyInfractionMinutesSavesPercentageTV,
      @NonNull MaterialTextView slHockeyBoxScorePlayerAssistsGoalsAgainstTV,
      @NonNull MaterialTextView slHockeyBoxScorePlayerGoalsShotsAgainstTV,
      @NonNull MaterialTextView slHockeyBoxScorePlayerNameTV,
      @NonNull MaterialTextView slHockeyBoxScorePlayerPositionTV,
      @NonNull MaterialTextView slHockeyBoxScorePlayerShotsSavesTV,
      @NonNull MaterialTextView slHockeyBoxScoreTimeOnIceTV) {
    this.rootView = rootView;
    this.slHockeyBoxScorePenaltyInfractionMinutesSavesPercentageTV = slHockeyBoxScorePenaltyInfractionMinutesSavesPercentageTV;
    this.slHockeyBoxScorePlayerAssistsGoalsAgainstTV = slHockeyBoxScorePlayerAssistsGoalsAgainstTV;
    this.slHockeyBoxScorePlayerGoalsShotsAgainstTV = slHockeyBoxScorePlayerGoalsShotsAgainstTV;
    this.slHockeyBoxScorePlayerNameTV = slHockeyBoxScorePlayerNameTV;
    this.slHockeyBoxScorePlayerPositionTV = slHockeyBoxScorePlayerPositionTV;
    this.slHockeyBoxScorePlayerShotsSavesTV = slHockeyBoxScorePlayerShotsSavesTV;
    this.slHockeyBoxScoreTimeOnIceTV = slHockeyBoxScoreTimeOnIceTV;
  }

  /**
   * Returns the LinearLayout that bind received, the same object inflate attached when asked.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach.
   */
  @NonNull
  public static SlrItemHockeyBoxcorePlayerScoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemHockeyBoxcorePlayerScoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gets layout params for it without attaching. If attachToParent is
    // true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.slr_item_hockey_boxcore_player_scores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemHockeyBoxcorePlayerScoresBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The order of lookups decides which id an error names. With the name and position views
      // both missing, the message names slHockeyBoxScorePlayerNameTV and the position lookup never
      // runs.
      id = R.id.slHockeyBoxScorePenaltyInfractionMinutesSavesPercentageTV;
      MaterialTextView slHockeyBoxScorePenaltyInfractionMinutesSavesPercentageTV = ViewBindings.findChildViewById(rootView, id);
      if (slHockeyBoxScorePenaltyInfractionMinutesSavesPercentageTV == null) {
        break missingId;
      }

      id = R.id.slHockeyBoxScorePlayerAssistsGoalsAgainstTV;
      MaterialTextView slHockeyBoxScorePlayerAssistsGoalsAgainstTV = ViewBindings.findChildViewById(rootView, id);
      if (slHockeyBoxScorePlayerAssistsGoalsAgainstTV == null) {
        break missingId;
      }

      id = R.id.slHockeyBoxScorePlayerGoalsShotsAgainstTV;
      MaterialTextView slHockeyBoxScorePlayerGoalsShotsAgainstTV = ViewBindings.findChildViewById(rootView, id);
      if (slHockeyBoxScorePlayerGoalsShotsAgainstTV == null) {
        break missingId;
      }

      id = R.id.slHockeyBoxScorePlayerNameTV;
      MaterialTextView slHockeyBoxScorePlayerNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slHockeyBoxScorePlayerNameTV == null) {
        break missingId;
      }

      id = R.id.slHockeyBoxScorePlayerPositionTV;
      MaterialTextView slHockeyBoxScorePlayerPositionTV = ViewBindings.findChildViewById(rootView, id);
      if (slHockeyBoxScorePlayerPositionTV == null) {
        break missingId;
      }

      id = R.id.slHockeyBoxScorePlayerShotsSavesTV;
      MaterialTextView slHockeyBoxScorePlayerShotsSavesTV = ViewBindings.findChildViewById(rootView, id);
      if (slHockeyBoxScorePlayerShotsSavesTV == null) {
        break missingId;
      }

      id = R.id.slHockeyBoxScoreTimeOnIceTV;
      MaterialTextView slHockeyBoxScoreTimeOnIceTV = ViewBindings.findChildViewById(rootView, id);
      if (slHockeyBoxScoreTimeOnIceTV == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The cast to LinearLayout runs only
      // once every child has been found, and throws ClassCastException for any other root type.
      return new SlrItemHockeyBoxcorePlayerScoresBinding((LinearLayout) rootView,
          slHockeyBoxScorePenaltyInfractionMinutesSavesPercentageTV,
          slHockeyBoxScorePlayerAssistsGoalsAgainstTV,
          slHockeyBoxScorePlayerGoalsShotsAgainstTV,
          slHockeyBoxScorePlayerNameTV,
          slHockeyBoxScorePlayerPositionTV,
          slHockeyBoxScorePlayerShotsSavesTV,
          slHockeyBoxScoreTimeOnIceTV);
    }
    // The break leaves id at the failing lookup, and getResourceName expands it into the full
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the slr_predictions_leaderboard_invite_btn layout: a ConstraintLayout root with a single
 * AppCompatTextView child. bind looks that child up by id and either stores it with the root or
 * reports it as absent.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_predictions_leaderboard_invite_btn; every field is non-null once bind returns.
 */
public final class SlrPredictionsLeaderboardInviteBtnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView slInviteButton;

  private SlrPredictionsLeaderboardInviteBtnBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView slInviteButton) {
    this.rootView = rootView;
    this.slInviteButton = slInviteButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsLeaderboardInviteBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrPredictionsLeaderboardInviteBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is this layout's root, not parent.
    View root = inflater.inflate(R.layout.slr_predictions_leaderboard_invite_btn, parent, false);
    if (attachToParent) {
      // Throws if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrPredictionsLeaderboardInviteBtnBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.slInviteButton;
      // A view with this id anywhere below the root counts; a view of another class fails the
      // assignment with ClassCastException.
      AppCompatTextView slInviteButton = ViewBindings.findChildViewById(rootView, id);
      if (slInviteButton == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrPredictionsLeaderboardInviteBtnBinding((ConstraintLayout) rootView, slInviteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id names the slInviteButton resource, the only lookup, whenever this line runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

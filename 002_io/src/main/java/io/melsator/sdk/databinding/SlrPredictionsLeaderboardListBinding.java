package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;
import io.melsator.sdk.predictions.leaderboard.LeaderboardUserCard;

/**
 * Holds the views of slr_predictions_leaderboard_list (a <merge> layout: the parent passed to inflate becomes the root); every field is non-null once bind returns.
 */
public final class SlrPredictionsLeaderboardListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialTextView everyoneTab;

  @NonNull
  public final MaterialTextView friendsTab;

  @NonNull
  public final RecyclerView leadersRV;

  @NonNull
  public final ImageView slBackBtn;

  @NonNull
  public final TextView slBackText;

  @NonNull
  public final View slDivider;

  @NonNull
  public final MaterialButton slInviteButton;

  @NonNull
  public final ConstraintLayout slSelectedLeaderContainer;

  @NonNull
  public final LeaderboardUserCard slUserCard;

  @NonNull
  public final NestedScrollView slrScrollView;

  private SlrPredictionsLeaderboardListBinding(@NonNull View rootView, @NonNull MaterialTextView everyoneTab, @NonNull MaterialTextView friendsTab, @NonNull RecyclerView leadersRV, @NonNull ImageView slBackBtn, @NonNull TextView slBackText, @NonNull View slDivider, @NonNull MaterialButton slInviteButton, @NonNull ConstraintLayout slSelectedLeaderContainer, @NonNull LeaderboardUserCard slUserCard, @NonNull NestedScrollView slrScrollView) {
    this.rootView = rootView;
    this.everyoneTab = everyoneTab;
    this.friendsTab = friendsTab;
    this.leadersRV = leadersRV;
    this.slBackBtn = slBackBtn;
    this.slBackText = slBackText;
    this.slDivider = slDivider;
    this.slInviteButton = slInviteButton;
    this.slSelectedLeaderContainer = slSelectedLeaderContainer;
    this.slUserCard = slUserCard;
    this.slrScrollView = slrScrollView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsLeaderboardListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added to parent, which then serves as this binding's root.
    inflater.inflate(R.layout.slr_predictions_leaderboard_list, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrPredictionsLeaderboardListBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.everyoneTab;
      MaterialTextView everyoneTab = ViewBindings.findChildViewById(rootView, id);
      if (everyoneTab == null) {
        break missingId;
      }

      id = R.id.friendsTab;
      MaterialTextView friendsTab = ViewBindings.findChildViewById(rootView, id);
      if (friendsTab == null) {
        break missingId;
      }

      id = R.id.leadersRV;
      RecyclerView leadersRV = ViewBindings.findChildViewById(rootView, id);
      if (leadersRV == null) {
        break missingId;
      }

      id = R.id.slBackBtn;
      ImageView slBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (slBackBtn == null) {
        break missingId;
      }

      id = R.id.slBackText;
      TextView slBackText = ViewBindings.findChildViewById(rootView, id);
      if (slBackText == null) {
        break missingId;
      }

      id = R.id.slDivider;
      View slDivider = ViewBindings.findChildViewById(rootView, id);
      if (slDivider == null) {
        break missingId;
      }

      id = R.id.slInviteButton;
      MaterialButton slInviteButton = ViewBindings.findChildViewById(rootView, id);
      if (slInviteButton == null) {
        break missingId;
      }

      id = R.id.slSelectedLeaderContainer;
      ConstraintLayout slSelectedLeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (slSelectedLeaderContainer == null) {
        break missingId;
      }

      id = R.id.slUserCard;
      LeaderboardUserCard slUserCard = ViewBindings.findChildViewById(rootView, id);
      if (slUserCard == null) {
        break missingId;
      }

      id = R.id.slrScrollView;
      NestedScrollView slrScrollView = ViewBindings.findChildViewById(rootView, id);
      if (slrScrollView == null) {
        break missingId;
      }

      return new SlrPredictionsLeaderboardListBinding(rootView, everyoneTab, friendsTab, leadersRV, slBackBtn, slBackText, slDivider, slInviteButton, slSelectedLeaderContainer, slUserCard, slrScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the leaderboard list layout, including a
 * LeaderboardUserCard, two tab text views, an invite button and a RecyclerView. Either inflate
 * builds the layout and passes its root to bind, or bind is used on an existing view from that
 * layout. bind resolves ten children in a fixed order and throws on the first one absent, so a
 * returned instance never holds a null reference.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.core.widget.NestedScrollView;

import io.melsator.sdk.R;
import io.melsator.sdk.predictions.leaderboard.LeaderboardUserCard;
import com.google.android.material.textview.MaterialTextView;
import com.google.android.material.button.MaterialButton;

public final class SlrPredictionsLeaderboardListBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView leadersRV;

  @NonNull
  public final ImageView slBackBtn;

  @NonNull
  public final TextView slBackText;

  @NonNull
  public final View slDivider;

  @NonNull
  public final ConstraintLayout slSelectedLeaderContainer;

  /**
   * Typed with a class from the leaderboard package rather than a platform widget, so the layout
   * must declare that class at this id.
   */
  @NonNull
  public final LeaderboardUserCard slUserCard;

  @NonNull
  public final MaterialTextView everyoneTab;

  @NonNull
  public final MaterialTextView friendsTab;

  @NonNull
  public final MaterialButton slInviteButton;

  @NonNull
  public final NestedScrollView slrScrollView;

  /**
   * Private; bind is the only caller and passes ten verified children plus the root, so no field
   * is null once built.
   */
  private SlrPredictionsLeaderboardListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView leadersRV, @NonNull ImageView slBackBtn, @NonNull TextView slBackText,
      @NonNull View slDivider, @NonNull ConstraintLayout slSelectedLeaderContainer,
      @NonNull LeaderboardUserCard slUserCard, @NonNull MaterialTextView everyoneTab, @NonNull MaterialTextView friendsTab, @NonNull MaterialButton slInviteButton, @NonNull NestedScrollView slrScrollView) {
    this.rootView = rootView;
    this.leadersRV = leadersRV;
    this.slBackBtn = slBackBtn;
    this.slBackText = slBackText;
    this.slDivider = slDivider;
    this.slSelectedLeaderContainer = slSelectedLeaderContainer;
    this.slUserCard = slUserCard;
    this.everyoneTab = everyoneTab;
    this.friendsTab = friendsTab;
    this.slInviteButton = slInviteButton;
    this.slrScrollView = slrScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsLeaderboardListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrPredictionsLeaderboardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because the inflater would otherwise return
    // parent, and bind needs the inflated root itself.
    View root = inflater.inflate(R.layout.slr_predictions_leaderboard_list, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrPredictionsLeaderboardListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break jumps past the return to the error path with id set to the failed lookup; e.g. if
    // the layout lacked slDivider, the checks for leadersRV, slBackBtn and slBackText pass and the
    // message names slDivider.
    missingId: {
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

      id = R.id.slSelectedLeaderContainer;
      ConstraintLayout slSelectedLeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (slSelectedLeaderContainer == null) {
        break missingId;
      }

      id = R.id.slUserCard;
      // findChildViewById returns whatever view has this id, and assigning it to
      // LeaderboardUserCard casts it, so a different view type at slUserCard throws
      // ClassCastException rather than taking the missing-view path.
      LeaderboardUserCard slUserCard = ViewBindings.findChildViewById(rootView, id);
      if (slUserCard == null) {
        break missingId;
      }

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

      id = R.id.slInviteButton;
      MaterialButton slInviteButton = ViewBindings.findChildViewById(rootView, id);
      if (slInviteButton == null) {
        break missingId;
      }

      id = R.id.slrScrollView;
      NestedScrollView slrScrollView = ViewBindings.findChildViewById(rootView, id);
      if (slrScrollView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even though every child
      // was found.
      return new SlrPredictionsLeaderboardListBinding((ConstraintLayout) rootView, leadersRV,
          slBackBtn, slBackText, slDivider, slSelectedLeaderContainer, slUserCard, everyoneTab, friendsTab, slInviteButton, slrScrollView);
    }
    // getResourceName converts id into its readable resource name, so the message identifies the
    // view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

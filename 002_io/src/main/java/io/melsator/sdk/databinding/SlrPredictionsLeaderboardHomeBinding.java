/*
 * Holds typed references to the views of the predictions leaderboard home layout: two
 * RecyclerViews, a NestedScrollView, an image, containers and a set of text views. The root
 * reaches bind either through inflate, which builds the layout first, or by calling bind directly
 * on a view already inflated from that layout. bind looks up fourteen children in declaration
 * order and either returns a fully populated instance or throws for the first one absent. Code
 * holding an instance can therefore use every field without null checks.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.widget.AppCompatImageView;

import io.melsator.sdk.R;
import com.google.android.material.textview.MaterialTextView;

public final class SlrPredictionsLeaderboardHomeBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, the same view passed to bind, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * historyRV and upcomingRV are separate RecyclerView instances, so each needs its own adapter
   * and layout manager set before it shows anything.
   */
  @NonNull
  public final RecyclerView historyRV;

  @NonNull
  public final MaterialTextView correctText;

  @NonNull
  public final MaterialTextView incorrectText;

  @NonNull
  public final MaterialTextView prcText;

  @NonNull
  public final MaterialTextView prcTitle;

  @NonNull
  public final ConstraintLayout slBalanceLayout;

  @NonNull
  public final ConstraintLayout slUserLayout;

  @NonNull
  public final MaterialTextView slUsername;

  @NonNull
  public final MaterialTextView slrBalanceText;

  @NonNull
  public final MaterialTextView slrRankText;

  @NonNull
  public final NestedScrollView slrScrollView;

  @NonNull
  public final RecyclerView upcomingRV;

  @NonNull
  public final AppCompatImageView userIcon;

  @NonNull
  public final MaterialTextView winText;

  /**
   * Called only from bind after all fourteen lookups have succeeded, which is what makes the
   * non-null annotations on these fields hold.
   */
  private SlrPredictionsLeaderboardHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView historyRV, @NonNull MaterialTextView correctText, @NonNull MaterialTextView incorrectText, @NonNull MaterialTextView prcText, @NonNull MaterialTextView prcTitle, @NonNull ConstraintLayout slBalanceLayout, @NonNull ConstraintLayout slUserLayout, @NonNull MaterialTextView slUsername, @NonNull MaterialTextView slrBalanceText, @NonNull MaterialTextView slrRankText, @NonNull NestedScrollView slrScrollView, @NonNull RecyclerView upcomingRV, @NonNull AppCompatImageView userIcon, @NonNull MaterialTextView winText) {
    this.rootView = rootView;
    this.historyRV = historyRV;
    this.correctText = correctText;
    this.incorrectText = incorrectText;
    this.prcText = prcText;
    this.prcTitle = prcTitle;
    this.slBalanceLayout = slBalanceLayout;
    this.slUserLayout = slUserLayout;
    this.slUsername = slUsername;
    this.slrBalanceText = slrBalanceText;
    this.slrRankText = slrRankText;
    this.slrScrollView = slrScrollView;
    this.upcomingRV = upcomingRV;
    this.userIcon = userIcon;
    this.winText = winText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsLeaderboardHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not resolved into layout
    // params at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrPredictionsLeaderboardHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here because inflating with true would return parent, not the
    // layout's own root, and bind must receive that root.
    View root = inflater.inflate(R.layout.slr_predictions_leaderboard_home, parent, false);
    // Requires a non-null parent whenever attachToParent is true; a null parent here makes addView
    // throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrPredictionsLeaderboardHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed check breaks out to the code after this block, skipping the return; e.g. a
    // layout that has historyRV and correctText but lacks incorrectText stops at the third check,
    // leaving id equal to R.id.incorrectText for the message.
    missingId: {
      id = R.id.historyRV;
      // findChildViewById searches the root's children and their descendants, not the root itself;
      // if the root is not a ViewGroup this first lookup already returns null and bind throws
      // naming historyRV.
      RecyclerView historyRV = ViewBindings.findChildViewById(rootView, id);
      if (historyRV == null) {
        break missingId;
      }

      id = R.id.correctText;
      MaterialTextView correctText = ViewBindings.findChildViewById(rootView, id);
      if (correctText == null) {
        break missingId;
      }

      id = R.id.incorrectText;
      MaterialTextView incorrectText = ViewBindings.findChildViewById(rootView, id);
      if (incorrectText == null) {
        break missingId;
      }

      id = R.id.prcText;
      MaterialTextView prcText = ViewBindings.findChildViewById(rootView, id);
      if (prcText == null) {
        break missingId;
      }

      id = R.id.prcTitle;
      MaterialTextView prcTitle = ViewBindings.findChildViewById(rootView, id);
      if (prcTitle == null) {
        break missingId;
      }

      id = R.id.slBalanceLayout;
      ConstraintLayout slBalanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (slBalanceLayout == null) {
        break missingId;
      }

      id = R.id.slUserLayout;
      ConstraintLayout slUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (slUserLayout == null) {
        break missingId;
      }

      id = R.id.slUsername;
      MaterialTextView slUsername = ViewBindings.findChildViewById(rootView, id);
      if (slUsername == null) {
        break missingId;
      }

      id = R.id.slrBalanceText;
      MaterialTextView slrBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (slrBalanceText == null) {
        break missingId;
      }

      id = R.id.slrRankText;
      MaterialTextView slrRankText = ViewBindings.findChildViewById(rootView, id);
      if (slrRankText == null) {
        break missingId;
      }

      id = R.id.slrScrollView;
      NestedScrollView slrScrollView = ViewBindings.findChildViewById(rootView, id);
      if (slrScrollView == null) {
        break missingId;
      }

      id = R.id.upcomingRV;
      RecyclerView upcomingRV = ViewBindings.findChildViewById(rootView, id);
      if (upcomingRV == null) {
        break missingId;
      }

      id = R.id.userIcon;
      AppCompatImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.winText;
      MaterialTextView winText = ViewBindings.findChildViewById(rootView, id);
      if (winText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here after all lookups pass.
      return new SlrPredictionsLeaderboardHomeBinding((ConstraintLayout) rootView, historyRV, correctText, incorrectText, prcText, prcTitle, slBalanceLayout, slUserLayout, slUsername, slrBalanceText, slrRankText, slrScrollView, upcomingRV, userIcon, winText);
    }
    // Only reached through a break, so id is the first child that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the stream layer screen layout, whose root is a ConstraintLayout. It
 * contains two fragment containers, two overlay sheets with their containers, menu and
 * notification views, a games points view, a who's-watching view, stream button and ripple, an
 * advertising video holder, and several swipe, space and background views. inflate builds the
 * tree, optionally attaches it, and hands it to bind, which walks the ids in a fixed order.
 * Fourteen child views plus the root are required, and a missing one throws with its resource
 * name. The other eleven are looked up without that check and become @Nullable fields.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import io.melsator.common.views.SLRMenuButton;
import io.melsator.common.views.SLRRippleView;
import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.common.views.whoswatchingview.WhosWatchingView;
import io.melsator.sdk.R;
import io.melsator.sdk.games.leaderboard.GamesPointsView;
import io.melsator.sdk.main.menu.MenuView;
import io.melsator.sdk.main.notifications.NotificationsLayout;

public final class SlrFragmentMelsaTorBinding implements ViewBinding {
  /**
   * This is the same instance as slHomeRootView, since bind casts the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout slAdvertisingVideoViewHolder;

  @NonNull
  public final View slBackToWpBtn;

  @Nullable
  public final View slBgView;

  @Nullable
  public final Space slBottomGuideline;

  @NonNull
  public final GamesPointsView slGamesPointsView;

  @NonNull
  public final FragmentContainerView slHomeNavHostFragment;

  /**
   * This is not found by id; it is the root view itself.
   */
  @NonNull
  public final ConstraintLayout slHomeRootView;

  @Nullable
  public final ShapeableImageView slImageSponsored;

  @Nullable
  public final ConstraintLayout slLBarContainer;

  @NonNull
  public final MenuView slMenuView;

  @NonNull
  public final NotificationsLayout slNotificationsView;

  @NonNull
  public final ConstraintLayout slOverlaySheet;

  @Nullable
  public final SLRRoundedConstraintLayout slOverlaySheetBg;

  /**
   * This container is required, while slTopOverlaySheetContainer is nullable. Code handling both
   * sheets alike must null-check only the top one.
   */
  @NonNull
  public final CoordinatorLayout slOverlaySheetContainer;

  @Nullable
  public final Space slSpaceView;

  @NonNull
  public final SLRMenuButton slStreamBtn;

  @NonNull
  public final SLRRippleView slStreamBtnRipple;

  @Nullable
  public final View slSwipeSpaceView;

  @NonNull
  public final View slSwipeView;

  @Nullable
  public final View slTopBgView;

  @NonNull
  public final FragmentContainerView slTopHomeNavHostFragment;

  @NonNull
  public final ConstraintLayout slTopOverlaySheet;

  /**
   * This can be null even when slTopOverlaySheet, which is required, is present.
   */
  @Nullable
  public final CoordinatorLayout slTopOverlaySheetContainer;

  @Nullable
  public final View slTopSwipeSpaceView;

  @Nullable
  public final View slTopSwipeView;

  @NonNull
  public final WhosWatchingView slWhosWatchingBtn;

  private SlrFragmentMelsaTorBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout slAdvertisingVideoViewHolder, @NonNull View slBackToWpBtn,
      @Nullable View slBgView, @Nullable Space slBottomGuideline,
      @NonNull GamesPointsView slGamesPointsView,
      @NonNull FragmentContainerView slHomeNavHostFragment,
      @NonNull ConstraintLayout slHomeRootView, @Nullable ShapeableImageView slImageSponsored,
      @Nullable ConstraintLayout slLBarContainer, @NonNull MenuView slMenuView,
      @NonNull NotificationsLayout slNotificationsView, @NonNull ConstraintLayout slOverlaySheet,
      @Nullable SLRRoundedConstraintLayout slOverlaySheetBg,
      @NonNull CoordinatorLayout slOverlaySheetContainer, @Nullable Space slSpaceView,
      @NonNull SLRMenuButton slStreamBtn, @NonNull SLRRippleView slStreamBtnRipple,
      @Nullable View slSwipeSpaceView, @NonNull View slSwipeView, @Nullable View slTopBgView,
      @NonNull FragmentContainerView slTopHomeNavHostFragment,
      @NonNull ConstraintLayout slTopOverlaySheet,
      @Nullable CoordinatorLayout slTopOverlaySheetContainer, @Nullable View slTopSwipeSpaceView,
      @Nullable View slTopSwipeView, @NonNull WhosWatchingView slWhosWatchingBtn) {
    this.rootView = rootView;
    this.slAdvertisingVideoViewHolder = slAdvertisingVideoViewHolder;
    this.slBackToWpBtn = slBackToWpBtn;
    this.slBgView = slBgView;
    this.slBottomGuideline = slBottomGuideline;
    this.slGamesPointsView = slGamesPointsView;
    this.slHomeNavHostFragment = slHomeNavHostFragment;
    this.slHomeRootView = slHomeRootView;
    this.slImageSponsored = slImageSponsored;
    this.slLBarContainer = slLBarContainer;
    this.slMenuView = slMenuView;
    this.slNotificationsView = slNotificationsView;
    this.slOverlaySheet = slOverlaySheet;
    this.slOverlaySheetBg = slOverlaySheetBg;
    this.slOverlaySheetContainer = slOverlaySheetContainer;
    this.slSpaceView = slSpaceView;
    this.slStreamBtn = slStreamBtn;
    this.slStreamBtnRipple = slStreamBtnRipple;
    this.slSwipeSpaceView = slSwipeSpaceView;
    this.slSwipeView = slSwipeView;
    this.slTopBgView = slTopBgView;
    this.slTopHomeNavHostFragment = slTopHomeNavHostFragment;
    this.slTopOverlaySheet = slTopOverlaySheet;
    this.slTopOverlaySheetContainer = slTopOverlaySheetContainer;
    this.slTopSwipeSpaceView = slTopSwipeSpaceView;
    this.slTopSwipeView = slTopSwipeView;
    this.slWhosWatchingBtn = slWhosWatchingBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentMelsaTorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout parameters are dropped and the caller attaches
    // the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentMelsaTorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does that only when asked. A true attachToParent with a
    // null parent throws there.
    View root = inflater.inflate(R.layout.slr_fragment_stream_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentMelsaTorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing;
    // optional views may stay null.
    int id;
    missingId: {
      id = R.id.slAdvertisingVideoViewHolder;
      FrameLayout slAdvertisingVideoViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (slAdvertisingVideoViewHolder == null) {
        break missingId;
      }

      id = R.id.slBackToWpBtn;
      View slBackToWpBtn = ViewBindings.findChildViewById(rootView, id);
      if (slBackToWpBtn == null) {
        break missingId;
      }

      // Optional lookups pass the id directly and leave id untouched, so the error can only ever
      // name a required view. For example, with slBgView and slGamesPointsView both missing,
      // slBgView becomes null and the exception names slGamesPointsView.
      View slBgView = ViewBindings.findChildViewById(rootView, R.id.slBgView);

      Space slBottomGuideline = ViewBindings.findChildViewById(rootView, R.id.slBottomGuideline);

      id = R.id.slGamesPointsView;
      GamesPointsView slGamesPointsView = ViewBindings.findChildViewById(rootView, id);
      if (slGamesPointsView == null) {
        break missingId;
      }

      id = R.id.slHomeNavHostFragment;
      FragmentContainerView slHomeNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (slHomeNavHostFragment == null) {
        break missingId;
      }

      // The root is cast before the remaining required checks. A root that is not a
      // ConstraintLayout throws ClassCastException here, even if slMenuView or later views are
      // also missing.
      ConstraintLayout slHomeRootView = (ConstraintLayout) rootView;

      ShapeableImageView slImageSponsored = ViewBindings.findChildViewById(rootView,
          R.id.slImageSponsored);

      ConstraintLayout slLBarContainer = ViewBindings.findChildViewById(rootView,
          R.id.slLBarContainer);

      id = R.id.slMenuView;
      MenuView slMenuView = ViewBindings.findChildViewById(rootView, id);
      if (slMenuView == null) {
        break missingId;
      }

      id = R.id.slNotificationsView;
      NotificationsLayout slNotificationsView = ViewBindings.findChildViewById(rootView, id);
      if (slNotificationsView == null) {
        break missingId;
      }

      id = R.id.slOverlaySheet;
      ConstraintLayout slOverlaySheet = ViewBindings.findChildViewById(rootView, id);
      if (slOverlaySheet == null) {
        break missingId;
      }

      SLRRoundedConstraintLayout slOverlaySheetBg = ViewBindings.findChildViewById(rootView,
          R.id.slOverlaySheetBg);

      // Only this container is checked; its background slOverlaySheetBg above may be absent.
      id = R.id.slOverlaySheetContainer;
      CoordinatorLayout slOverlaySheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (slOverlaySheetContainer == null) {
        break missingId;
      }

      Space slSpaceView = ViewBindings.findChildViewById(rootView, R.id.slSpaceView);

      id = R.id.slStreamBtn;
      SLRMenuButton slStreamBtn = ViewBindings.findChildViewById(rootView, id);
      if (slStreamBtn == null) {
        break missingId;
      }

      id = R.id.slStreamBtnRipple;
      SLRRippleView slStreamBtnRipple = ViewBindings.findChildViewById(rootView, id);
      if (slStreamBtnRipple == null) {
        break missingId;
      }

      View slSwipeSpaceView = ViewBindings.findChildViewById(rootView, R.id.slSwipeSpaceView);

      id = R.id.slSwipeView;
      View slSwipeView = ViewBindings.findChildViewById(rootView, id);
      if (slSwipeView == null) {
        break missingId;
      }

      View slTopBgView = ViewBindings.findChildViewById(rootView, R.id.slTopBgView);

      id = R.id.slTopHomeNavHostFragment;
      FragmentContainerView slTopHomeNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (slTopHomeNavHostFragment == null) {
        break missingId;
      }

      id = R.id.slTopOverlaySheet;
      ConstraintLayout slTopOverlaySheet = ViewBindings.findChildViewById(rootView, id);
      if (slTopOverlaySheet == null) {
        break missingId;
      }

      // This is looked up without a null check, so a top sheet can be bound with no container
      // around it in this binding.
      CoordinatorLayout slTopOverlaySheetContainer = ViewBindings.findChildViewById(rootView,
          R.id.slTopOverlaySheetContainer);

      View slTopSwipeSpaceView = ViewBindings.findChildViewById(rootView,
          R.id.slTopSwipeSpaceView);

      View slTopSwipeView = ViewBindings.findChildViewById(rootView, R.id.slTopSwipeView);

      // This is the last required check. Once it passes, every required view has been found and
      // the constructor receives non-null values for all @NonNull parameters.
      id = R.id.slWhosWatchingBtn;
      WhosWatchingView slWhosWatchingBtn = ViewBindings.findChildViewById(rootView, id);
      if (slWhosWatchingBtn == null) {
        break missingId;
      }

      // The root is cast a second time for rootView. It is the same object as slHomeRootView and
      // has already passed the cast above.
      return new SlrFragmentMelsaTorBinding((ConstraintLayout) rootView,
          slAdvertisingVideoViewHolder, slBackToWpBtn, slBgView, slBottomGuideline,
          slGamesPointsView, slHomeNavHostFragment, slHomeRootView, slImageSponsored, slLBarContainer,
          slMenuView, slNotificationsView, slOverlaySheet, slOverlaySheetBg, slOverlaySheetContainer,
          slSpaceView, slStreamBtn, slStreamBtnRipple, slSwipeSpaceView, slSwipeView, slTopBgView,
          slTopHomeNavHostFragment, slTopOverlaySheet, slTopOverlaySheetContainer,
          slTopSwipeSpaceView, slTopSwipeView, slWhosWatchingBtn);
    }
    // Only the id of the required lookup that failed reaches this message, never one of the
    // optional views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

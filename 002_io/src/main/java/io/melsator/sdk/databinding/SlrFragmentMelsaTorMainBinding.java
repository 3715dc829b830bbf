/*
 * Binds the views of the slr_fragment_stream_layer_main layout to typed fields. inflate builds the
 * tree and passes its root to bind. bind looks up each ID under that root in field order, stops at
 * the first required view that is missing and reports it by resource name, or else builds the
 * holder. The @Nullable fields are exactly the ones bind never checks, so they hold null when the
 * layout lacks them, while every other field is non-null once construction succeeds. The root must
 * be a ConstraintLayout, since bind casts it twice.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bosphere.fadingedgelayout.FadingEdgeLayout;

import io.melsator.common.views.SLRMenuButton;
import io.melsator.common.views.SLRRippleView;
import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.common.views.whoswatchingview.WhosWatchingView;
import io.melsator.sdk.R;
import io.melsator.sdk.calls.call.view.WatchPartyStatusView;
import io.melsator.sdk.main.notifications.NotificationsLayout;
import io.melsator.sdk.games.leaderboard.GamesPointsView;

public final class SlrFragmentMelsaTorMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required in this binding: bind breaks out when the lookup returns null, so the field is never
   * null afterwards.
   */
  @NonNull
  public final FrameLayout slAdvertisingVideoViewHolder;

  @NonNull
  public final WatchPartyStatusView slBackToWpBtn;

  /**
   * Optional: bind stores whatever the lookup returns, null included.
   */
  @Nullable
  public final View slBgView;

  @NonNull
  public final FragmentContainerView slHomeNavHostFragment;

  /**
   * Same object as rootView, because bind assigns it by casting the root rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout slHomeRootView;

  @Nullable
  public final FadingEdgeLayout slMenuItemsFEL;

  @NonNull
  public final RecyclerView slMenuItemsRV;

  @NonNull
  public final ImageView slMenuScrollIndicatorIV;

  @NonNull
  public final NotificationsLayout slNotificationsView;

  @NonNull
  public final ConstraintLayout slOverlaySheet;

  @Nullable
  public final SLRRoundedConstraintLayout slOverlaySheetBg;

  @NonNull
  public final CoordinatorLayout slOverlaySheetContainer;

  @NonNull
  public final GamesPointsView slPredictionsBalanceView;

  @NonNull
  public final SLRMenuButton slStreamBtn;

  @NonNull
  public final SLRRippleView slStreamBtnRipple;

  @Nullable
  public final View slSwipeSpaceView;

  @Nullable
  public final View slSwipeView;

  @NonNull
  public final WhosWatchingView slWhosWatchingBtn;

  /**
   * Private, so instances come only from bind, which has already null-checked every required
   * argument.
   */
  private SlrFragmentMelsaTorMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout slAdvertisingVideoViewHolder,
      @NonNull WatchPartyStatusView slBackToWpBtn, @Nullable View slBgView,
      @NonNull FragmentContainerView slHomeNavHostFragment,
      @NonNull ConstraintLayout slHomeRootView, @Nullable FadingEdgeLayout slMenuItemsFEL,
      @NonNull RecyclerView slMenuItemsRV, @NonNull ImageView slMenuScrollIndicatorIV,
      @NonNull NotificationsLayout slNotificationsView, @NonNull ConstraintLayout slOverlaySheet,
      @Nullable SLRRoundedConstraintLayout slOverlaySheetBg,
      @NonNull CoordinatorLayout slOverlaySheetContainer,
      @NonNull GamesPointsView slPredictionsBalanceView,
      @NonNull SLRMenuButton slStreamBtn, @NonNull SLRRippleView slStreamBtnRipple,
      @Nullable View slSwipeSpaceView, @Nullable View slSwipeView,
      @NonNull WhosWatchingView slWhosWatchingBtn) {
    this.rootView = rootView;
    this.slAdvertisingVideoViewHolder = slAdvertisingVideoViewHolder;
    this.slBackToWpBtn = slBackToWpBtn;
    this.slBgView = slBgView;
    this.slHomeNavHostFragment = slHomeNavHostFragment;
    this.slHomeRootView = slHomeRootView;
    this.slMenuItemsFEL = slMenuItemsFEL;
    this.slMenuItemsRV = slMenuItemsRV;
    this.slMenuScrollIndicatorIV = slMenuScrollIndicatorIV;
    this.slNotificationsView = slNotificationsView;
    this.slOverlaySheet = slOverlaySheet;
    this.slOverlaySheetBg = slOverlaySheetBg;
    this.slOverlaySheetContainer = slOverlaySheetContainer;
    this.slPredictionsBalanceView = slPredictionsBalanceView;
    this.slStreamBtn = slStreamBtn;
    this.slStreamBtnRipple = slStreamBtnRipple;
    this.slSwipeSpaceView = slSwipeSpaceView;
    this.slSwipeView = slSwipeView;
    this.slWhosWatchingBtn = slWhosWatchingBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentMelsaTorMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root's own layout params are not applied; the caller
    // must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentMelsaTorMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root rather than parent, with parent
    // only supplying layout params; addView below does the attaching and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.slr_fragment_stream_layer_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentMelsaTorMainBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, so a missing required view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order and each required one is checked at once, so the first missing
      // view in that order is the one reported; if slBackToWpBtn and slMenuItemsRV are both
      // absent, the exception names slBackToWpBtn.
      FrameLayout slAdvertisingVideoViewHolder = ViewBindings.findChildViewById(rootView, id = R.id.slAdvertisingVideoViewHolder);
      if (slAdvertisingVideoViewHolder == null) {
        break missingId;
      }

      WatchPartyStatusView slBackToWpBtn = ViewBindings.findChildViewById(rootView, id = R.id.slBackToWpBtn);
      if (slBackToWpBtn == null) {
        break missingId;
      }

      // Optional lookup that overwrites id, but the next lookup overwrites it again before any
      // break can happen, so id never names an optional view when binding fails.
      View slBgView = ViewBindings.findChildViewById(rootView, id = R.id.slBgView);
      FragmentContainerView slHomeNavHostFragment = ViewBindings.findChildViewById(rootView, id = R.id.slHomeNavHostFragment);
      if (slHomeNavHostFragment == null) {
        break missingId;
      }

      // Taken from the root by cast, not looked up, because findChildViewById searches only below
      // the root; a root that is not a ConstraintLayout throws ClassCastException here, before any
      // later lookup runs.
      ConstraintLayout slHomeRootView = (ConstraintLayout) rootView;

      // Optional with no null check, like slOverlaySheetBg, slSwipeSpaceView and slSwipeView
      // further down.
      FadingEdgeLayout slMenuItemsFEL = ViewBindings.findChildViewById(rootView, id = R.id.slMenuItemsFEL);
      RecyclerView slMenuItemsRV = ViewBindings.findChildViewById(rootView, id = R.id.slMenuItemsRV);
      if (slMenuItemsRV == null) {
        break missingId;
      }

      ImageView slMenuScrollIndicatorIV = ViewBindings.findChildViewById(rootView, id = R.id.slMenuScrollIndicatorIV);
      if (slMenuScrollIndicatorIV == null) {
        break missingId;
      }

      NotificationsLayout slNotificationsView = ViewBindings.findChildViewById(rootView, id = R.id.slNotificationsView);
      if (slNotificationsView == null) {
        break missingId;
      }

      ConstraintLayout slOverlaySheet = ViewBindings.findChildViewById(rootView, id = R.id.slOverlaySheet);
      if (slOverlaySheet == null) {
        break missingId;
      }

      SLRRoundedConstraintLayout slOverlaySheetBg = ViewBindings.findChildViewById(rootView, id = R.id.slOverlaySheetBg);

      CoordinatorLayout slOverlaySheetContainer = ViewBindings.findChildViewById(rootView, id = R.id.slOverlaySheetContainer);
      if (slOverlaySheetContainer == null) {
        break missingId;
      }

      GamesPointsView slPredictionsBalanceView = ViewBindings.findChildViewById(rootView, id = R.id.slPredictionsBalanceView);
      if (slPredictionsBalanceView == null) {
        break missingId;
      }

      SLRMenuButton slStreamBtn = ViewBindings.findChildViewById(rootView, id = R.id.slStreamBtn);
      if (slStreamBtn == null) {
        break missingId;
      }

      SLRRippleView slStreamBtnRipple = ViewBindings.findChildViewById(rootView, id = R.id.slStreamBtnRipple);
      if (slStreamBtnRipple == null) {
        break missingId;
      }

      View slSwipeSpaceView = ViewBindings.findChildViewById(rootView, id = R.id.slSwipeSpaceView);

      View slSwipeView = ViewBindings.findChildViewById(rootView, id = R.id.slSwipeView);

      WhosWatchingView slWhosWatchingBtn = ViewBindings.findChildViewById(rootView, id = R.id.slWhosWatchingBtn);
      if (slWhosWatchingBtn == null) {
        break missingId;
      }

      // Reached only when all twelve checked lookups succeeded. Argument order must match the
      // constructor's parameters, since several share a type such as View or ConstraintLayout and
      // a swap would still compile.
      return new SlrFragmentMelsaTorMainBinding((ConstraintLayout) rootView,
          slAdvertisingVideoViewHolder, slBackToWpBtn, slBgView, slHomeNavHostFragment,
          slHomeRootView, slMenuItemsFEL, slMenuItemsRV, slMenuScrollIndicatorIV,
          slNotificationsView, slOverlaySheet, slOverlaySheetBg, slOverlaySheetContainer,
          slPredictionsBalanceView, slStreamBtn, slStreamBtnRipple, slSwipeSpaceView, slSwipeView,
          slWhosWatchingBtn);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the navigation state for the MelsaTor fragment's main and top overlays, and implements
 * both overlay navigator interfaces. The constructor callbacks are stored on the navigator and
 * also passed to the top-sheet callback. The sheet callback and top-sheet callback share one
 * ScreenOffset and the main overlay animator. The destination listeners are built from this
 * navigator, and the top listener wraps the main one, so they must be created in declaration
 * order.
 */
package io.melsator.sdk.main

import android.animation.ValueAnimator
import androidx.navigation.NavDestination
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.base.MainOverlayNavigator
import io.melsator.sdk.base.TopOverlayNavigator
import io.melsator.sdk.databinding.SlrFragmentMelsaTorBinding
import io.melsator.sdk.overlay.OverlayState
import io.melsator.sdk.overlay.OverlayStateProvider
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

// Drives navigation and animation of the main and top overlays of the MelsaTor fragment.
internal class MelsaTorNavigator(
    private val fragment: MelsaTorFragment,
    private val binding: SlrFragmentMelsaTorBinding,
    private val state: MelsaTorNavigatorState,
    private val overlayStateProvider: OverlayStateProvider,
    private val analyticsRepo: AnalyticsRepo,
    private val featureProvider: FeatureProvider,
    private val getActiveWpId: () -> String,
    private val isManagedWpId: (String) -> Boolean,
    onDestinationChanged: (NavDestination) -> Unit,
    onOverlayStateChanged: (Boolean, Boolean) -> Unit,
    onTopOverlayStateChanged: (Boolean, Boolean) -> Unit,
    onOverlayRouteChanged: (OverlaySettings) -> Unit,
    onOverlayLandscapeModeChanged: () -> Unit,
    onExpandableOffsetChanged: (Int) -> Unit,
    isScreenPortrait: Lazy<Boolean>
) : MainOverlayNavigator, TopOverlayNavigator {

    /**
     * The callbacks are kept as properties so the class body can invoke them, and the same
     * instances are handed to topSheetCallback below.
     */
    private val onDestinationChanged = onDestinationChanged
    private val onOverlayStateChanged = onOverlayStateChanged
    private val onTopOverlayStateChanged = onTopOverlayStateChanged
    private val onOverlayRouteChanged = onOverlayRouteChanged
    private val onOverlayLandscapeModeChanged = onOverlayLandscapeModeChanged
    private val onExpandableOffsetChanged = onExpandableOffsetChanged
    /**
     * The Lazy is read through the isScreenPortrait getter, so the orientation is computed on
     * first access and then cached.
     */
    private val isScreenPortraitDelegate = isScreenPortrait

    /**
     * Both destination arrays currently list the same two ids but are kept as separate sets.
     */
    private val activeNoConnectionDestinations = arrayOf(
        R.id.slrHomeVideo,
        R.id.slrWatchPlaylistVideoFullscreen
    )

    private val fullScreenMinifiedDestinations = arrayOf(
        R.id.slrHomeVideo,
        R.id.slrWatchPlaylistVideoFullscreen
    )

    private val overlayState = OverlayState()
    private var skipDestinationChangedUpdates = false
    private var skipTopDestinationChangedUpdates = false
    /**
     * Copied from state once at construction, so it holds that snapshot until reassigned here.
     */
    private var hasNetworkConnection = state.networkConnection
    private var allowOpenWpMinifiedAsHome = false
    internal var skipOpeningWpMinified = false

    /**
     * Each job is null until the matching operation starts one.
     */
    private var switchModeJob: Job? = null
    private var openWpMinifiedJob: Job? = null
    private var closeAnimationJob: Job? = null

    private var topOverlayModeAnimator: ValueAnimator? = null

    private var topOverlayLandscapeMode: SLRAppHost.OverlayLandscapeMode? = null

    private var lBarMode: SLRAppHost.LBarMode? = null

    private var needExpandOverlay = false

    /**
     * The animator reports its state here, and only a non-null landscape mode that differs from
     * the stored one and is not NONE replaces topOverlayLandscapeMode, so a later NONE leaves the
     * last real mode in place.
     */
    private val _mainOverlayAnimator = MainOverlayAnimatorImpl { state ->
        val mode = state.overlayState.overlayLandscapeMode

        if (mode != null && mode != topOverlayLandscapeMode && mode != SLRAppHost.OverlayLandscapeMode.NONE) {
            topOverlayLandscapeMode = mode
        }
    }
    val mainOverlayAnimator get() = _mainOverlayAnimator

    /**
     * Both sheet callbacks keep this exact instance, so assigning a new ScreenOffset here would
     * not reach them.
     */
    private var screenOffset = ScreenOffset()

    /**
     * With replay 1 and DROP_OLDEST, tryEmit never fails and a new collector immediately receives
     * the latest slide offset.
     */
    private val _slideOffsetState = MutableSharedFlow<Float>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    internal val slideOffsetState: SharedFlow<Float> = _slideOffsetState.asSharedFlow()

    /**
     * Must be initialized before topSheetCallback, which receives it; property initializers run
     * top to bottom.
     */
    private val sheetCallback =
        MelsaTorNavigatorSheetCallback(fragment, overlayState, _mainOverlayAnimator, screenOffset)

    private val topSheetCallback =
        MelsaTorNavigatorTopSheetCallback(
            fragment.viewLifecycleOwner,
            _mainOverlayAnimator,
            screenOffset,
            sheetCallback,
            onDestinationChanged,
            onOverlayStateChanged,
            onTopOverlayStateChanged,
            onOverlayRouteChanged,
            onOverlayLandscapeModeChanged,
            onExpandableOffsetChanged,
            isScreenPortrait
        )

    /**
     * Receives this during construction, when the properties declared below are not yet assigned.
     */
    private val destinationListener = MelsaTorNavigatorDestinationListener(this)

    private val topDestinationListener =
        MelsaTorNavigatorTopDestinationListener(
            destinationListener,
            onDestinationChanged,
            getActiveWpId
        )

    /**
     * Reading this getter triggers the Lazy evaluation.
     */
    private val isScreenPortrait get() = isScreenPortraitDelegate.value

    private var _hasLbarContent = false
}

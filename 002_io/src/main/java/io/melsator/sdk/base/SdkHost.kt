/*
 * The SDK side of the host contract: besides the options and calls a host app reaches through
 * SLRAppHost, overlay screens reach the two overlay navigators, the L-bar container, the sponsor
 * image flow, audio ducking and stream requests through the SdkHost that holds them
 * (MelsaTorFragment), found with Fragment.findSdkHost or FragmentActivity.findSdkHost.
 */
package io.melsator.sdk.base

import android.graphics.drawable.Drawable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.main.DuckingRequest
import io.melsator.sdk.main.MelsaTorFragment
import kotlinx.coroutines.flow.Flow

interface SdkHost : SLRAppHost {
    /**
     * Navigator of the main overlay sheet; null while the host has no view.
     */
    val navigator: MainOverlayNavigator?

    /**
     * Navigator of the top overlay sheet; null while the host has no view.
     */
    val topNavigator: TopOverlayNavigator?

    /**
     * The sponsor image URL to show in overlay toolbars.
     */
    val advSponsorUrl: Flow<String>

    /**
     * The container below the video in L-bar mode; null without a usable view.
     */
    val lBarContainer: ConstraintLayout?

    val currentOverlayIconUrl: String?

    /**
     * Width and height of the host's player, as the host last reported them.
     */
    var hostAppPlayerScreenSize: Pair<Int, Int>?

    /**
     * Asks the host to duck (true) or restore (false) its audio for the given source.
     */
    val duckingRequestHandler: (Boolean, DuckingRequest) -> Unit

    /**
     * Asks the host to play the stream with the given id.
     */
    val streamRequestHandler: (String) -> Unit

    fun setRootBackgroundImage(drawable: Drawable?)

    fun getTooltipHandler(tooltip: SLRAppHost.Tooltip): SLRAppHost.TooltipHandler?

    fun onWatchPartyUiChanged(showScore: Boolean)

    fun onActionClicked(action: SLRAppHost.ActionClicked): Boolean

    fun onActionShown(action: SLRAppHost.ActionShown)

    fun hideNotification(notificationId: Long?)

    fun setLaunchButtonInternalVisible(isVisible: Boolean)
}

/**
 * The SdkHost the activity holds under MelsaTorFragment's tag, or null when there is none.
 */
internal fun FragmentActivity.findSdkHost(): SdkHost? =
    supportFragmentManager.findFragmentByTag(MelsaTorFragment::class.java.simpleName) as? SdkHost

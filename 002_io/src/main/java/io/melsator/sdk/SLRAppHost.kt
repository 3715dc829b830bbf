/*
 * Declares the contract between a host app and the SDK's overlay UI. The host configures the
 * launch button, menu, notifications, overlays and watch party video views through mutable
 * properties, and gives it layout through methods such as setPlayerViewSize and setRootViewGroup.
 * The host opens and closes overlays through showOverlay and hideOverlay and reads state back
 * through currentOverlay and the visibility flags. The SDK talks back through Delegate, whose
 * members all have default bodies, so a host overrides only the callbacks it needs.
 */
package io.melsator.sdk

import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

interface SLRAppHost {

    /**
     * Nullable, so a host that never assigns it has no callback receiver.
     */
    var delegate: Delegate?

    var isWhoIsWatchingViewEnabled: Boolean
    var isLaunchButtonEnabled: Boolean
    var isLaunchButtonDraggable: Boolean
    var inAppNotificationsMode: NotificationMode
    var isGamesPointsEnabled: Boolean
    var isGamesPointsStartSide: Boolean
    var isTooltipsEnabled: Boolean
    var isMenuAlwaysOpened: Boolean
    var isMenuProfileEnabled: Boolean
    var isMenuLabelsVisible: Boolean
    var notificationOptions: MelsaTor.NotificationOptions
    var sideBarOptions: MelsaTor.SideBarOptions
    var overlayHeightSpace: Int
    var overlayWidth: Int
    var overlayLandscapeMode: OverlayLandscapeMode
    var lbarMode: LBarMode
    var isOverlayExpandable: Boolean
    var isPortraitOverlayStyleEnabled: Boolean
    var isWatchPartyReturnButtonEnabled: Boolean
    var isWatchPartyReturnButtonStartSide: Boolean
    var isWatchPartyVideoViewAlignmentEnabled: Boolean
    var isWatchPartyVideoViewDragEnabled: Boolean
    var isWatchPartySurfaceViewEnabled: Boolean
    var isPromotionAndInsightOverlayCloseButtonShownAlways: Boolean

    var watchPartyVideoViewSide: WatchPartyVideoViewSide

    /**
     * The first list holds portrait tooltips and the second landscape ones, and the element types
     * keep the two orientations from mixing.
     */
    var watchPartyTooltips: Pair<List<Tooltip.WatchParty.Portrait>, List<Tooltip.WatchParty.Landscape>>

    fun setPlayerViewSize(width: Int, height: Int)
    fun setRootViewGroup(parent: ViewGroup)
    fun adDelay(milliseconds: Long)

    /**
     * Set image resources for landscape mode
     */
    fun setLandScapeImageResources(@DrawableRes resId: Int)

    fun showOverlay(overlay: Overlay)
    val isAnyOverlayShown: Boolean
    fun hideOverlay()
    fun hideMenu()
    fun currentOverlay(): OverlayType?
    val isWatchPartyVideoViewsVisible: Boolean

    fun handleDeepLink(deepLink: SLRDeepLink)

    /**
     * Built-in overlays are singletons, while Web carries its own url and title, with iconResId
     * defaulting to -1 and withAuth to true.
     */
    sealed class Overlay {
        object WatchParty : Overlay()
        object Twitter : Overlay()
        object Games : Overlay()
        object Statistics : Overlay()
        object Polymarket : Overlay()
        data class Web(
            val url: String,
            val title: String,
            val iconResId: Int = -1,
            val withAuth: Boolean = true,
        ) : Overlay()
    }

    /**
     * Return type of currentOverlay, which may return null. It has entries such as Ad, AdShop,
     * Chat and Other that Overlay lacks, so it can report overlays that showOverlay cannot
     * request.
     */
    enum class OverlayType {
        Ad,
        AdShop,
        Chat,
        Games,
        Twitter,
        Statistics,
        WatchParty,
        Web,
        Polymarket,
        Other
    }

    sealed class NotificationMode {
        enum class Feature {
            WATCH_PARTY,
            CHAT,
            TWITTER,
            GAMES,
            CUSTOM
        }

        object Silent : NotificationMode()
        object All : NotificationMode()

        /**
         * The parameter type is written as kotlin.collections.List because this nested class, also
         * named List, would otherwise shadow the standard type.
         */
        data class List(val features: kotlin.collections.List<Feature>) : NotificationMode()
    }

    enum class LBarMode {
        FULL,
        SIDE_BAR
    }

    enum class OverlayLandscapeMode {
        START,
        END,
        LBAR
    }

    enum class WatchPartyVideoViewSide {
        START,
        TOP,
        END,
        BOTTOM
    }

    sealed class Tooltip {
        /**
         * Orientation is sealed, so value is always a Portrait or Landscape entry, for example
         * WatchParty(Portrait.ROTATE).
         */
        data class WatchParty(val value: Orientation) : Tooltip() {
            sealed interface Orientation

            enum class Portrait : Orientation {
                MINIMIZE,
                ROTATE,
            }

            enum class Landscape : Orientation {
                TAP,
                SWIPE,
                DRAG,
            }
        }
    }

    /**
     * Every field defaults to zero, so SLRScreenSize() describes a zero-sized player with no
     * margins, bias or corner radius.
     */
    data class SLRScreenSize(
        val playerHeight: Int = 0,
        val playerMinWidth: Int = 0,
        val playerCornerRadius: Float = 0f,
        val verticalBias: Float = 0f,
        val topMargin: Int = 0,
        val bottomMargin: Int = 0,
        val startMargin: Int = 0,
        val endMargin: Int = 0
    )

    interface TooltipHandler {
        enum class Position {
            START, TOP, END, BOTTOM, UNSET
        }

        /**
         * The position and an onClose callback come in together with each request for a view.
         */
        fun getView(position: Position, onClose: () -> Unit): View
    }

    data class ActionClicked(
        val source: Source,
    ) {

        enum class Source {
            WATCH_PARTIES_CREATE_NEW_BUTTON,
            WATCH_PARTY_LEAVE_BUTTON,
            RESUME_PLAY_BUTTON,
            BACK_BUTTON
        }
    }

    /**
     * Pairing source with isShown lets one type report both an element appearing and disappearing.
     */
    data class ActionShown(
        val source: Source,
        val isShown: Boolean,
    ) {
        enum class Source {
            OVERLAY,
            WATCH_PARTY_RETURN_BUTTON,
            FULL_BLEED,
        }
    }

    /**
     * Host-side callbacks from the SDK; every member has a default no-op implementation.
     */
    interface Delegate {

        /**
         * @param level audio ducking level
         */
        fun requestAudioDucking(level: Float) = Unit
        fun disableAudioDucking() = Unit

        fun setAudioVolume(value: Float) = Unit

        /**
         * The default emptyFlow completes without emitting, so no volume changes reach the SDK
         * unless the host overrides this.
         */
        fun getAudioVolumeListener(): Flow<Float> = emptyFlow()

        fun requestStream(id: String) = Unit

        /**
         * Returning null, the default, supplies no custom handler for that tooltip.
         */
        fun getTooltipHandler(tooltip: Tooltip): TooltipHandler? = null

        @Deprecated("Use fun onScreenSizeChanged(size: SLRScreenSize)")
        fun onLBarStateChanged(slideX: Int, slideY: Int) = Unit

        /**
         * Unlike the other callbacks this one returns a Boolean, and the default answer is true.
         */
        fun onActionClicked(
            action: ActionClicked
        ): Boolean = true

        fun onActionShown(
            action: ActionShown
        ) = Unit

        fun onScreenSizeChanged(
            size: SLRScreenSize
        ) = Unit
    }
}

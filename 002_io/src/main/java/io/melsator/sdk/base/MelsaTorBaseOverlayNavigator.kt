/*
 * Tracks which overlay section the user is in, sends analytics on each destination change, routes
 * deep links into the nav graph and redirects to a no-connection screen when the network drops.
 * Subclasses supply navigation and the overlay show and hide calls. They report each destination
 * through proceedOverlayChanged and connectivity through onNetworkConnectionChanged. The current
 * section lives in a private OverlayRoutesState that applyRoutesState publishes to or withdraws
 * from the shared provider.
 */
package io.melsator.sdk.base

import android.net.Uri
import androidx.navigation.NavOptions
import io.melsator.common.routes.OverlayRoute
import io.melsator.common.routes.OverlayRoutesProvider
import io.melsator.common.routes.OverlayRoutesState
import io.melsator.common.utils.NavigationUtils
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.toKind
import io.melsator.sdk.model.deeplink.DeepLink
import io.melsator.sdk.model.deeplink.Payload
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.repository.analytics.AnalyticsRepo

internal abstract class MelsaTorBaseOverlayNavigator(
    private val overlayRoutesProvider: OverlayRoutesProvider,
    private val analyticsRepo: AnalyticsRepo
) : OverlayNavigator {
    /**
     * Screens that stay put when the network is lost instead of being replaced by the
     * no-connection screen.
     */
    private val activeNoConnectionDestinations = arrayOf(
        R.id.fragmentMessagingChat,
        R.id.fragmentMessagingChatNested,
        R.id.fragmentMessagingInvite,
        R.id.fragmentWatchParty
    )

    /**
     * Last reported connectivity, assumed online until onNetworkConnectionChanged says otherwise;
     * proceedOverlayChanged reads it to catch a drop that arrived while the overlay was hidden.
     */
    private var hasNetworkConnection = true

    private val overlayRoutesState = OverlayRoutesState()

    protected var skipDestinationChangedUpdates = false

    abstract fun resetState()

    /**
     * Online: leave the no-connection screen if it is showing. Offline: open it unless the current
     * screen is exempt; with no current destination the null id is not in the list, so it opens
     * too.
     */
    private fun checkNetworkConnectionState(isConnected: Boolean) {
        if (isConnected) {
            if (currentDestination?.id == R.id.noNetworkConnectionFragment) {
                popBackStack()
            }
        } else {
            if (!activeNoConnectionDestinations.contains(currentDestination?.id)) {
                navigate(
                    MainNavGraphDirections.actionNoInternetConnection()
                )
            }
        }
    }

    /**
     * Returns null to keep the previous route. The watch party screen counts as CALL only when
     * entered straight from home, e.g. prev UNSET gives CALL but prev CHAT gives null, so the
     * route stays CHAT.
     */
    private fun getNewRoute(prevRoute: OverlayRoute?, destinationId: Int) =
        when (destinationId) {
            R.id.fragmentMessagingChats,
            R.id.navigationMessaging -> OverlayRoute.CHAT
            R.id.fragmentProfile -> OverlayRoute.PROFILE
            R.id.fragmentWhosWatching -> OverlayRoute.WHOS_WATCHING
            R.id.fragmentTwitter -> OverlayRoute.TWITTER
            R.id.fragmentStatistics -> OverlayRoute.STATISTICS
            R.id.fragmentWatchPartyRecent -> OverlayRoute.CALL
            R.id.fragmentBetting -> OverlayRoute.BETTING
            R.id.fragmentPredictions -> OverlayRoute.PREDICTIONS
            R.id.fragmentInviteStart -> OverlayRoute.INVITATION
            R.id.fragmentWatchParty -> {
                if (prevRoute == OverlayRoute.UNSET) {
                    OverlayRoute.CALL
                } else {
                    null
                }
            }
            R.id.fragmentHome -> OverlayRoute.UNSET
            else -> null
        }

    /**
     * Landing on home hides the overlay unless hideOverlayIfIsHome is false. The previous route is
     * read before the update because the analytics flag compares it: UNSET to PROFILE sends atHome
     * true, PROFILE to CHAT sends false. Auth sync sends no event.
     */
    protected fun proceedOverlayChanged(destinationId: Int, hideOverlayIfIsHome: Boolean = true) {
        val prevRoute = overlayRoutesState.route
        if (hideOverlayIfIsHome && destinationId == R.id.fragmentHome) {
            showOverlay(false)
        }
        getNewRoute(prevRoute, destinationId)?.let {
            overlayRoutesState.route = it
        }
        if (destinationId != R.id.fragmentAuthSync) {
            val atHome = prevRoute == OverlayRoute.UNSET &&
                    overlayRoutesState.route != OverlayRoute.UNSET
            analyticsRepo.triggerInteractionEvent(
                category = overlayRoutesState.getCommonCategory(atHome)
            )
        }
        // Redirects only while offline, and only for screens that are not home, the no-connection
        // screen or exempt.
        if (destinationId != R.id.fragmentHome
            && destinationId != R.id.noNetworkConnectionFragment
            && !activeNoConnectionDestinations.contains(destinationId)
            && !hasNetworkConnection
        ) {
            checkNetworkConnectionState(hasNetworkConnection)
        }
    }

    open fun processOverlayDeepLink(deepLink: DeepLink) {
        val uri = deepLink.uri
        val payload = deepLink.payload
        val utils = NavigationUtils
        // Needs both a matching URI and an invite payload; the invite screen opens with fade
        // options over home, which stays in the back stack.
        if (utils.isInviteDeepLink(uri) && payload is Payload.Invite) {
            val navOptions = utils.fadeNavOptionsBuilder()
            navOptions.setPopUpTo(R.id.fragmentHome, false)
            navigate(
                MainNavGraphDirections.actionInvite(invite = payload.data),
                navOptions.build()
            )
            if (!isOverlayShown()) {
                showOverlay(true)
            }
        } else {
            // Twitter notifications, and watch party notifications while the recent list is
            // showing, skip navigation when the current destination already handles the URI; a
            // null destination also skips it, since null is not false.
            val needReloadGraph = payload is Payload.Notification &&
                    ((payload.type == NotificationType.Twitter) ||
                            (payload.type == NotificationType.WatchParty &&
                                    currentDestination?.id == R.id.fragmentWatchPartyRecent))

            if (!needReloadGraph || currentDestination?.hasDeepLink(uri) == false) {
                val navOptions = if (isOverlayShown()) {
                    utils.defaultNavOptionsBuilder()
                } else {
                    NavOptions.Builder()
                }
                // ResetHistory clears everything above home before opening the link.
                if (payload == Payload.ResetHistory) {
                    navOptions.setPopUpTo(R.id.fragmentHome, false)
                }
                navigate(uri, navOptions)
                if (!isOverlayShown()) {
                    showOverlay(true)
                }
            }

            // Runs whether or not navigation happened: only push notifications, not in-app ones,
            // and waves with an event id are reported.
            payload?.let {
                when (it) {
                    is Payload.Notification ->
                        if (!it.inApp) {
                            analyticsRepo.triggerNotificationEvent(
                                type = io.melsator.sdk.model.analytics.NotificationType.PUSH,
                                kind = it.type.toKind(),
                                category = CommonKind.NOTIFICATION_OPENED
                            )
                        }
                    is Payload.Wave -> {
                        it.eventId?.let { eventId ->
                            analyticsRepo.triggerWaveEvent(
                                category = CommonKind.WAVES_REPLIES,
                                eventId = eventId
                            )
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    fun applyRoutesState(isActive: Boolean) {
        if (isActive) {
            overlayRoutesProvider.state = overlayRoutesState
        } else if (overlayRoutesProvider.state == overlayRoutesState) {
            overlayRoutesProvider.state = null
        }
    }

    fun onNetworkConnectionChanged(hasNetwork: Boolean) {
        hasNetworkConnection = hasNetwork
        // While the overlay is hidden only the flag changes; the redirect waits for the next
        // proceedOverlayChanged.
        if (isOverlayShown()) {
            checkNetworkConnectionState(hasNetwork)
        }
    }

    abstract fun navigate(uri: Uri, navOptions: NavOptions.Builder?)
}

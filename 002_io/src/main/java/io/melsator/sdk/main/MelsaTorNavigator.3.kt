/*
 * Drives two nested navigation hosts of the overlay, a main one and a top one. It turns back
 * presses, network changes and destination changes into back-stack operations and callbacks to its
 * owner. A destination change flows through proceedOverlayChanged, which records the screen in the
 * shared OverlayState, derives a route with getNewRoute, reports route changes and fires an
 * analytics event. Back handling chooses between popping, hiding the overlay or sending chat to
 * the chats list. In landscape it runs the full-screen or minified animation first and pops in the
 * animation's end callback.
 */
package io.melsator.sdk.main

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.base.MainOverlayNavigator
import io.melsator.sdk.base.TopOverlayNavigator
import io.melsator.sdk.calls.call.WatchPartyFragmentArgs
import io.melsator.sdk.messaging.chat.ChatFragmentDirections
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.overlay.OverlayState
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.twitter.TwitterFragmentArgs

/**
 * The owner supplies lambdas that decide which watch party ids are managed and how show/hide,
 * route, landscape-mode and offset changes are applied. state and overlayState are written to
 * directly here, so the owner observes those changes.
 */
internal class MelsaTorNavigator(
    private val fragment: MelsaTorFragment,
    private val state: MelsaTorNavigatorState,
    private val analyticsRepo: AnalyticsRepo,
    private val isManagedWpId: (wpId: String) -> Boolean,
    private val onOverlayStateChanged: (wasShown: Boolean, isShown: Boolean) -> Unit,
    private val onOverlayRouteChanged: (OverlaySettings) -> Unit,
    private val onOverlayLandscapeModeChanged: () -> Unit,
    private val onExpandableOffsetChanged: (offset: Int) -> Unit,
    private val isScreenPortraitLazy: Lazy<Boolean>,
    private val activeNoConnectionDestinations: Array<Int?>,
    private val overlayState: OverlayState,
) : MainOverlayNavigator, TopOverlayNavigator {

    /**
     * Resolved through requireContext on every access, so reading it while the fragment is not
     * attached throws.
     */
    private val context get() = fragment.requireContext()
    private val resources get() = fragment.resources

    /**
     * Delegates to the supplied Lazy, so orientation is obtained from it when first read.
     */
    private val isScreenPortrait by isScreenPortraitLazy

    /**
     * Starts false and is read only by the check in proceedOverlayChanged. While it is false,
     * entering any screen other than home, the no-connection screen or a listed offline-capable
     * screen triggers the no-connection redirect.
     */
    private var hasNetworkConnection: Boolean = false
    /**
     * Every assignment notifies the owner through onOverlayLandscapeModeChanged, even an
     * assignment of the same value.
     */
    private var topOverlayLandscapeMode: SLRAppHost.OverlayLandscapeMode? = null
        set(value) {
            field = value
            onOverlayLandscapeModeChanged.invoke()
        }

    /**
     * Raised to true when a landscape back press starts on the watch party screen.
     */
    var skipOpeningWpMinified = false

    /**
     * Sorts each destination into a host-facing overlay category. Home maps to null, and any id
     * not listed falls to Other.
     */
    private fun NavDestination.toOverlayType(): SLRAppHost.OverlayType? = when(id) {
        R.id.fragmentFactoid -> SLRAppHost.OverlayType.Games
        R.id.fragmentFactoidTweet -> SLRAppHost.OverlayType.Games
        R.id.fragmentInsight -> SLRAppHost.OverlayType.Games
        R.id.fragmentQuestionAd -> SLRAppHost.OverlayType.Games
        R.id.fragmentQuestion -> SLRAppHost.OverlayType.Games
        R.id.fragmentFullBleedAd -> SLRAppHost.OverlayType.Ad
        R.id.fragmentPromotionFull -> SLRAppHost.OverlayType.Ad
        R.id.fragmentPromotionShop -> SLRAppHost.OverlayType.AdShop
        R.id.fragmentStatistics -> SLRAppHost.OverlayType.Statistics
        R.id.fragmentWatchPartyDetails -> SLRAppHost.OverlayType.WatchParty
        R.id.fragmentWatchPartyEditName -> SLRAppHost.OverlayType.WatchParty
        R.id.fragmentWatchPartyInvite -> SLRAppHost.OverlayType.WatchParty
        R.id.fragmentWatchPartyRecent -> SLRAppHost.OverlayType.WatchParty
        R.id.fragmentWatchParty -> SLRAppHost.OverlayType.WatchParty
        R.id.fragmentPromotion -> SLRAppHost.OverlayType.Ad
        R.id.fragmentWebView -> SLRAppHost.OverlayType.Web
        R.id.fragmentTwitter -> SLRAppHost.OverlayType.Twitter
        R.id.fragmentChat -> SLRAppHost.OverlayType.Chat
        R.id.fragmentChatDetails -> SLRAppHost.OverlayType.Chat
        R.id.fragmentChatParticipant -> SLRAppHost.OverlayType.Chat
        R.id.fragmentChatParticipants -> SLRAppHost.OverlayType.Chat
        R.id.fragmentChatSendMessage -> SLRAppHost.OverlayType.Chat
        R.id.fragmentChatInviteGroup -> SLRAppHost.OverlayType.Chat
        R.id.fragmentChats -> SLRAppHost.OverlayType.Chat
        R.id.fragmentPolymarket -> SLRAppHost.OverlayType.Polymarket
        R.id.fragmentHome -> null
        else -> SLRAppHost.OverlayType.Other
    }

    /**
     * True only when a current main destination exists and isMinifiedFullScreen accepts its id.
     * With no destination the result is false.
     */
    private fun isCurrentFullScreen(): Boolean =
        getCurrentDestination()?.let { isMinifiedFullScreen(it.id) } ?: false

    private fun isCurrentTopFullScreen(): Boolean =
        getTopCurrentDestination()?.let { isMinifiedFullScreen(it.id) } ?: false

    /**
     * Records a show/hide transition and passes the old and new visibility to the owner, for
     * example (false, true) on open and (true, true) on a repeated show. openedAt is stamped with
     * the wall clock only when showing while it is still 0. Every other call, including a repeated
     * show, writes 0.
     */
    private fun overlayStateChanged(needShow: Boolean) {
        val wasShown = state.isShown
        state.isShown = needShow
        state.openedAt = if (needShow && state.openedAt == 0.toLong()) {
            System.currentTimeMillis()
        } else 0
        onOverlayStateChanged.invoke(wasShown, needShow)
    }

    /**
     * Back step for the main host. Outside chat it pops one entry, or hides the overlay when there
     * is no previous destination. From a chat that sits at the root or directly above home, it
     * navigates to the chats list and pops everything above home. As a result, back goes from chat
     * to chats to home. In landscape the landscape views are reset first.
     */
    private fun checkPopBackStack(navController: NavController) {
        if (navController.currentDestination?.id != R.id.fragmentChat) {
            if (getPreviousDestination() == null) {
                showOverlay(false)
            } else {
                navController.popBackStack()
            }
        } else {
            if (!isScreenPortrait) {
                updateLandscapeViews(false, false)
            }
            val previousBackStackEntry = navController.previousBackStackEntry
            if (previousBackStackEntry == null ||
                previousBackStackEntry.destination.id == R.id.fragmentHome
            ) {
                navController.navigate(
                    directions = ChatFragmentDirections.actionFragmentChatToFragmentChats(),
                    navOptions = NavOptions.Builder()
                        .setPopUpTo(
                            destinationId = R.id.fragmentHome,
                            inclusive = false,
                        )
                        .build()
                )
            } else {
                navController.popBackStack()
            }
        }
    }

    /**
     * Runs a back action after the landscape transition. If the current screen is full-screen,
     * closeCurrentFullScreen runs first and the follow-up comes after it. The follow-up animates
     * toward how the previous screen looks: full-screen stays full-screen, home or an empty stack
     * gets no animation, and anything else is minified. callback is invoked only from the
     * animation's onEnd, or directly when no animation is used.
     */
    private fun handlePopBackStackInLandscape(callback: () -> Unit) {
        val doGoBack: () -> Unit = {
            callback.invoke()
        }
        if (getCurrentDestination()?.id == R.id.fragmentWatchParty) {
            skipOpeningWpMinified = true
        }
        val navigateBackFullScreenEnd: () -> Unit = {
            val previousDestination = getPreviousDestination()
            if (previousDestination == null) {
                doGoBack()
            } else if (isMinifiedFullScreen(previousDestination.id)) {
                animateToFullScreenMode(needReset = false, onEnd = { doGoBack() })
            } else if (previousDestination.id == R.id.fragmentHome) {
                doGoBack()
            } else {
                animateToMinifiedMode(isCurrentFullScreen(), needReset = false, onEnd = { doGoBack() })
            }
        }
        if (isCurrentFullScreen()) {
            closeCurrentFullScreen(navigateBackFullScreenEnd)
        } else {
            navigateBackFullScreenEnd()
        }
    }

    /**
     * Reports the bottom sheet's top offset to the owner, but only for expandable overlays in
     * portrait. For the top host the offset is sent only while the main overlay is hidden, so the
     * top sheet's offset is not reported while the main overlay is shown.
     */
    private fun updateExpandableOffsetChanged(isTopOverlay: Boolean) {
        if (!fragment.isOverlayExpandable() || !isScreenPortrait) {
            return
        }
        if (isTopOverlay) {
            val portraitBehavior = getTopPortraitBehavior()
            if (!isOverlayShown() && portraitBehavior != null) {
                onExpandableOffsetChanged(portraitBehavior.bottomSheetTopOffset)
            }
        } else {
            val portraitBehavior = getPortraitBehavior()
            if (portraitBehavior != null) {
                onExpandableOffsetChanged(portraitBehavior.bottomSheetTopOffset)
            }
        }
    }

    /**
     * Forces the main bottom sheet into expectedState, but only in portrait and only when the
     * overlay is expandable and shown. Nothing is assigned when the state already matches.
     */
    private fun syncOverlaysOpenedState(@SLRBottomSheetBehavior.State expectedState: Int) {
        if (!fragment.isOverlayExpandable() || !isScreenPortrait) {
            return
        }
        val portraitBehavior = getPortraitBehavior()
        if (isOverlayShown() && portraitBehavior != null) {
            // sync bottom sheet state with opened overlay
            if (portraitBehavior.state != expectedState) {
                portraitBehavior.state = expectedState
            }
        }
    }

    /**
     * Handles a main-host destination change in this order: hide on home, store the screen, update
     * the route, send analytics, then check connectivity. prevRoute is read before mainRoute is
     * overwritten, so analytics can tell a first entry (UNSET to anything else) from a move within
     * a route. When getNewRoute returns null the stored route is kept, so screens such as chat
     * details inherit their parent's route.
     */
    private fun proceedOverlayChanged(
        destination: NavDestination,
        argsBundle: Bundle?,
        hideOverlayIfIsHome: Boolean = true,
        needAnalytics: Boolean = true,
    ) {
        val destinationId = destination.id
        val prevRoute = overlayState.mainRoute

        if (hideOverlayIfIsHome && destinationId == R.id.fragmentHome) {
            showOverlay(false)
        }

        overlayState.mainScreen = OverlayState.Screen(destinationId, argsBundle)

        getNewRoute(prevRoute, destination, argsBundle)?.let { newRoute ->
            overlayState.mainRoute = newRoute
            if (newRoute != prevRoute) {
                onOverlayRouteChanged(destination, argsBundle)
            }
        }

        if (needAnalytics) {
            analyticsRepo.triggerInteractionEvent(
                category = overlayState.getMainCommonCategory(
                    prevRoute == OverlayState.Route.UNSET && overlayState.mainRoute != OverlayState.Route.UNSET
                ),
            )
        }

        // Entering an ordinary screen while offline redirects at once. Home, the no-connection
        // screen and the listed offline-capable screens are excluded, so the no-connection screen
        // does not trigger another redirect to itself.
        if (
            destinationId != R.id.fragmentHome
            && destinationId != R.id.noNetworkConnectionFragment
            && !activeNoConnectionDestinations.contains(destinationId)
            && !hasNetworkConnection
        ) {
            checkNetworkConnectionState(false)
        }
    }

    /**
     * On reconnect, only a visible no-connection screen is popped. On loss, the top overlay is
     * closed first. The main overlay, if shown and not on a listed offline-capable screen, is then
     * sent to the no-connection destination.
     */
    private fun checkNetworkConnectionState(isConnected: Boolean) {
        val currentDestination = getCurrentDestination()
        SLRLog.i("MelsaTorNavigator", "checkNetworkConnectionState $isConnected $currentDestination")

        if (isConnected) {
            // pop noConnectionFragment
            if (isOverlayShown() && currentDestination?.id == R.id.noNetworkConnectionFragment) {
                popBackStack()
            }
        } else {
            if (isTopOverlayShown()) {
                showTopOverlay(false)
            }
            if (isOverlayShown() && currentDestination?.id !in activeNoConnectionDestinations) {
                navigate(MainNavGraphDirections.actionNoInternetConnection())
            }
        }
    }

    /**
     * Maps a destination to a route, or returns null to keep the current one. Chat and watch party
     * set a route only when entered from UNSET, that is straight from home. So a single chat
     * opened from the chats list keeps CHAT, and a watch party entered while the route is CALL
     * keeps CALL.
     */
    private fun getNewRoute(
        prevRoute: OverlayState.Route?,
        destination: NavDestination,
        argsBundle: Bundle?,
    ): OverlayState.Route? = when (destination.id) {
        R.id.fragmentChats -> OverlayState.Route.CHAT
        R.id.fragmentChat -> if (prevRoute == OverlayState.Route.UNSET) OverlayState.Route.CHAT else null
        R.id.fragmentManagedChat -> OverlayState.Route.FANTASY
        R.id.fragmentProfile -> OverlayState.Route.PROFILE
        R.id.fragmentWhosWatching -> OverlayState.Route.WHOS_WATCHING
        R.id.fragmentTwitter -> OverlayState.Route.TWITTER
        R.id.fragmentStatistics -> OverlayState.Route.STATISTICS
        R.id.fragmentWatchPartyRecent -> OverlayState.Route.CALL
        R.id.fragmentOdds -> OverlayState.Route.BETTING
        R.id.fragmentInvite -> OverlayState.Route.INVITATION

        R.id.fragmentGamesInvite,
        R.id.fragmentGamesOnboarding,
        R.id.fragmentQuestion,
        R.id.fragmentFactoid,
        R.id.fragmentFactoidTweet,
        R.id.fragmentLeaderboard -> OverlayState.Route.GAMES

        // here are two options:
        // - OverlayState.Route.FANTASY if current managed campaign's wpId
        // - OverlayState.Route.CALL if not a managed campaign wpId
        R.id.fragmentWatchParty -> argsBundle?.let { bundle ->
            val wpId = WatchPartyFragmentArgs.fromBundle(bundle).callId
            // A missing args bundle makes this branch null, which leaves the route unchanged. Once
            // a route is set, the managed check no longer affects the result.
            val managed = isManagedWpId(wpId)
            if (prevRoute == OverlayState.Route.UNSET) {
                if (managed) {
                    OverlayState.Route.FANTASY
                } else {
                    OverlayState.Route.CALL
                }
            } else {
                null
            }
        }

        R.id.fragmentPublicChats -> OverlayState.Route.PUBLIC_CHAT

        // The value is compared with true, so a missing bundle, a missing key or a non-boolean
        // value all select AD_FULL.
        R.id.fragmentFullBleedAd ->
            if (argsBundle?.get("isExternal") == true) {
                OverlayState.Route.AD_EXTERNAL
            } else {
                OverlayState.Route.AD_FULL
            }

        R.id.fragmentPromotionFull,
        R.id.fragmentPromotionShop,
        R.id.fragmentPromotion -> OverlayState.Route.AD

        // Home resets the route to UNSET, which lets the next chat or watch party entry set a
        // route again.
        R.id.fragmentHome -> OverlayState.Route.UNSET
        else -> null
    }

    /**
     * Maps the destination that changed the route to an SDK overlay type and passes it to the
     * owner. Ids absent from the mapping are reported as Unrecognized. Twitter accounts are parsed
     * from the args only when the type is Twitter; otherwise the list is null.
     */
    private fun onOverlayRouteChanged(
        destination: NavDestination,
        argsBundle: Bundle?,
    ) {
        val overlayType = when (destination.id) {
            R.id.fragmentChats,
            R.id.fragmentChat,
            R.id.fragmentManagedChat -> SdkOverlayUIType.Messaging

            R.id.profileGraph -> SdkOverlayUIType.Profile
            R.id.fragmentWhosWatching -> SdkOverlayUIType.WhosWatching
            R.id.fragmentTwitter -> SdkOverlayUIType.Twitter
            R.id.fragmentStatistics -> SdkOverlayUIType.Statistics
            R.id.fragmentWatchParty,
            R.id.fragmentWatchPartyRecent -> SdkOverlayUIType.WatchParty

            R.id.oddsGraph -> SdkOverlayUIType.Betting
            R.id.fragmentLeaderboard -> SdkOverlayUIType.Leaderboard
            R.id.fragmentGamesOnboarding -> SdkOverlayUIType.Onboarding
            R.id.fragmentPublicChats -> SdkOverlayUIType.PublicChat
            else -> SdkOverlayUIType.Unrecognized
        }
        onOverlayRouteChanged.invoke(
            OverlaySettings(
                overlayType = overlayType,
                twitterAccounts = argsBundle
                    ?.takeIf { overlayType == SdkOverlayUIType.Twitter }
                    ?.let { TwitterFragmentArgs.fromBundle(it) }
                    ?.accounts
                    ?.toList(),
            )
        )
    }

    /**
     * Returns the main host to home. It does nothing without a controller or when already on home.
     * If home is in the back stack, it pops back to that entry and keeps it; otherwise it
     * navigates to home as single top. The suppression is for reading currentBackStack, a
     * restricted API.
     */
    @SuppressLint("RestrictedApi")
    private fun resetOverlayStack() {
        val navController = getNavController() ?: return

        val currentDestination = navController.currentDestination
        if (currentDestination?.id == R.id.fragmentHome) {
            return
        }

        // if Home is in back stack - pop to Home, otherwise - launch new fragment Home

        val composeFragmentInTheBackStack = navController.currentBackStack.value
            .find { it.destination.id == R.id.fragmentHome }

        if (composeFragmentInTheBackStack != null) {
            navController.popBackStack(R.id.fragmentHome, false)
        } else {
            navController.navigate(
                R.id.fragmentHome, null,
                NavOptions.Builder()
                    .setLaunchSingleTop(true)
                    .build()
            )
        }
    }

    /**
     * Applies the same home reset as resetOverlayStack, but to the top host's controller.
     */
    @SuppressLint("RestrictedApi")
    private fun resetTopOverlayStack() {
        val navController = getTopNavController() ?: return

        val currentDestination = navController.currentDestination
        if (currentDestination?.id == R.id.fragmentHome) {
            return
        }

        // if Home is in back stack - pop to Home, otherwise - launch new fragment Home

        val composeFragmentInTheBackStack = navController.currentBackStack.value
            .find { it.destination.id == R.id.fragmentHome }

        if (composeFragmentInTheBackStack != null) {
            navController.popBackStack(R.id.fragmentHome, false)
        } else {
            navController.navigate(
                R.id.fragmentHome, null,
                NavOptions.Builder()
                    .setLaunchSingleTop(true)
                    .build()
            )
        }
    }
}

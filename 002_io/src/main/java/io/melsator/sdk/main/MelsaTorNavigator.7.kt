/*
 * Routes requests to open overlay screens into the overlay's navigation controller, while keeping
 * the overlay's presentation in step with the screen orientation. The requests arrive as overlay
 * UI types, action ids, NavDirections, URIs and SDK deep link objects. Type-based, direction-based
 * and deep-link requests all end up in either the action-id navigate or the URI navigate. In
 * portrait those two methods make sure the bottom-sheet overlay is visible before navigating. In
 * landscape they first update the top overlay and leave full-screen mode, then navigate, through a
 * minified-mode animation where the destination needs one. Deep-link handling also reports
 * notification-opened and wave-reply analytics events through the analytics repository.
 */
package io.melsator.sdk.main

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.melsator.common.utils.NavigationUtils
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.SLRDeepLink
import io.melsator.sdk.MelsaTorFeature
import io.melsator.sdk.base.MainOverlayNavigator
import io.melsator.sdk.base.TopOverlayNavigator
import io.melsator.sdk.calls.call.openWatchParty
import io.melsator.sdk.databinding.SlrFragmentMelsaTorBinding
import io.melsator.sdk.games.leaderboard.LeaderboardFragmentArgs
import io.melsator.sdk.messaging.chat.ChatFragment
import io.melsator.sdk.messaging.chat.ChatFragmentArgs
import io.melsator.sdk.messaging.chat.ManagedChatFragment
import io.melsator.sdk.messaging.chat.ManagedChatFragmentArgs
import io.melsator.sdk.model.analytics.AnalyticNotificationType
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.toKind
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.model.sdksettings.SdkOverlaySettings
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.odds.OddsFragmentArgs
import io.melsator.sdk.overlay.NavHostOverlayFragment
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.twitter.TwitterFragmentArgs

/**
 * Holds no navigation state of its own apart from one flag; it works through the host fragment,
 * its view binding and the feature provider, and implements both the main and the top overlay
 * navigator contracts.
 */
class MelsaTorNavigator(
    private val fragment: MelsaTorFragment,
    private val binding: SlrFragmentMelsaTorBinding,
    private val analyticsRepo: AnalyticsRepo,
    private val featureProvider: FeatureProvider
) : MainOverlayNavigator, TopOverlayNavigator {
    /**
     * Raised only around the resetOverlayStack calls below and lowered again straight after them,
     * so it is true only while a stack reset runs.
     */
    private var skipDestinationChangedUpdates = false

    /**
     * Maps an overlay UI type to a destination id plus optional arguments and options, then
     * delegates to the action-id navigate with reset = true; types that map to null cause no
     * navigation at all.
     */
    fun navigate(type: SdkOverlayUIType, settings: SdkOverlaySettings?) {
        var bundle: Bundle? = null
        var navOptions: NavOptions? = null
        // Branches may also assign bundle and navOptions as a side effect; they stay null for
        // types that do not set them.
        val actionId: Int? = when (type) {
            SdkOverlayUIType.Profile -> {
                R.id.profileGraph
            }

            SdkOverlayUIType.ChatThread -> {
                R.id.fragmentChats
            }

            SdkOverlayUIType.WhosWatching -> {
                R.id.fragmentWhosWatching
            }

            SdkOverlayUIType.Statistics -> {
                R.id.fragmentStatistics
            }

            SdkOverlayUIType.Leaderboards -> {
                bundle = LeaderboardFragmentArgs().toBundle()
                // Pops back to fragmentHome, keeping it (inclusive = false), so the leaderboard
                // sits directly above home instead of on top of whatever was open.
                navOptions = NavOptions.Builder()
                    .setPopUpTo(R.id.fragmentHome, false)
                    .build()

                R.id.fragmentLeaderboard
            }

            SdkOverlayUIType.Betting -> {
                // Without betting settings the odds graph still opens, just with a null bundle.
                settings?.betting?.let { paymentSettings ->
                    bundle = OddsFragmentArgs(paymentSettings).toBundle()
                }
                R.id.oddsGraph
            }

            SdkOverlayUIType.Twitter -> {
                // Arguments are built only when both the Twitter settings and their account list
                // exist; tweetId is passed along as it is, whether or not it is null.
                settings?.twitter?.let { twitterSettings ->
                    twitterSettings.accounts?.let {
                        bundle = TwitterFragmentArgs(
                            it.toTypedArray(),
                            twitterSettings.tweetId
                        ).toBundle()
                    }

                }
                R.id.fragmentTwitter
            }

            SdkOverlayUIType.WatchParty -> {
                R.id.fragmentWatchPartyRecent
            }

            SdkOverlayUIType.PublicChatRooms -> {
                // If the public chat feature is not initialised, the branch yields null, and the
                // method then does nothing.
                if (featureProvider.isInit(MelsaTorFeature.TYPE.PUBLIC_CHAT)) {
                    settings?.publicChat?.let { chat ->
                        chat.channels?.let { channels ->
                            bundle =
                                featureProvider.getFeatureArgs(
                                    R.id.fragmentPublicChats,
                                    fragment.getCurrentOverlayIconUrl() to channels.toTypedArray()
                                ) as? Bundle
                        }
                    }
                    R.id.fragmentPublicChats
                } else {
                    null
                }
            }

            SdkOverlayUIType.Polymarket -> {
                R.id.fragmentPolymarket
            }

            SdkOverlayUIType.GamesOnboarding -> {
                navOptions = NavOptions.Builder()
                    .setPopUpTo(R.id.fragmentHome, false)
                    .build()
                R.id.fragmentGamesOnboarding
            }

            SdkOverlayUIType.Wave -> {
                // The destination comes from the settings themselves, so missing settings, params
                // or action id all end in no navigation.
                settings?.params?.actionId
            }

            else -> null
        }

        if (actionId != null) {
            navigate(
                actionId = actionId,
                bundle = bundle,
                navOptions = navOptions,
                reset = true
            )
        }
    }

    /**
     * Shared target for type-based and direction-based navigation: it prepares the overlay for the
     * current orientation, then calls navController.navigate with the given id, arguments, options
     * and extras.
     */
    override fun navigate(
        actionId: Int,
        bundle: Bundle?,
        navOptions: NavOptions?,
        reset: Boolean,
        extras: FragmentNavigator.Extras?
    ) {
        // Without a navigation controller the request is silently dropped.
        val navController = navController ?: return
        if (isScreenPortrait) {
            // Navigation for the Portrait mode
            closeTopOverlayIfNeeded()

            // Destination changes caused by the stack reset are not processed
            skipDestinationChangedUpdates = true
            // The stack is reset only when the overlay is hidden, so an overlay the user is
            // looking at keeps its back stack even when reset is true.
            if (!isOverlayShown) {
                if (reset) {
                    resetOverlayStack()
                }
            }
            skipDestinationChangedUpdates = false
            val currentState = sheetBehavior?.state
            // For an expandable overlay, half-expanded already counts as visible. For example, a
            // collapsed sheet leads to showOverlay(true), while a half-expanded one is left as it
            // is; a non-expandable overlay must be fully expanded to be skipped.
            if (isOverlayShown) {
                //If overlay is expandable and is neither expanded nor half expanded -> show the overlay
                if (fragment.isOverlayExpandable) {
                    if (currentState != BottomSheetBehavior.STATE_EXPANDED
                        && currentState != BottomSheetBehavior.STATE_HALF_EXPANDED
                    ) {
                        showOverlay(true)
                    }
                } else {
                    //If overlay isn't expanded -> show the overlay
                    if (currentState != BottomSheetBehavior.STATE_EXPANDED) {
                        showOverlay(true)
                    }
                }

            } else {
                showOverlay(true)
            }
            // Navigation runs only after the overlay has been made visible, so the new destination
            // opens inside a shown sheet.
            navController.navigate(actionId, bundle, navOptions, extras)
        } else {
            // Navigation for the Landscape mode
            val doNavigate = { full: Boolean ->
                if (isMinifiedFullScreen(actionId).not() && (actionId != R.id.fragmentManagedChat || fragment.isPortraitOverlayStyleEnabled)) {
                    // Move to the minified mode and update overlay size
                    animateToMinifiedMode(full, true) {
                        // Navigation waits for the minified-mode animation to finish, so the
                        // destination is added only once the overlay has been resized.
                        navController.navigate(actionId, bundle, navOptions, extras)
                    }
                } else if (full) {
                    skipDestinationChangedUpdates = true
                    if (reset) {
                        resetOverlayStack()
                    }
                    skipDestinationChangedUpdates = false
                    // if destination supports full screen, no need to move to the full screen
                    navController.navigate(actionId, bundle, navOptions, extras)
                } else {
                    // Destinations that are not handled in minified mode are opened only after the
                    // switch to full-screen mode has been animated.
                    animateToFullScreenMode(true) {
                        navController.navigate(actionId, bundle, navOptions, extras)
                    }
                }
            }
            // Need to set fullscreen mode of the Top Overlay
            updateTopOverlayLandscapeMode(false) {
                closeTopOverlayIfNeeded()
                // When full-screen mode is active it is closed first, and doNavigate runs from the
                // close callback; otherwise doNavigate runs at once. Both paths pass false.
                if (isCurrentFullScreen()) {
                    // If we have the full screen mode and navigate to minified mode need animate minified mode and close the fullscreen mode
                    closeCurrentFullScreen {
                        // need to move to home fragment and after that check/do next step of the nav
                        doNavigate(false)
                    }
                } else {
                    // need check/do next step of the nav
                    doNavigate(false)
                }
            }
        }
    }

    /**
     * Navigates to a deep link URI and applies the same orientation handling as the action-id
     * navigate, except that it never resets the stack and never shows the overlay in landscape.
     */
    fun navigate(uri: Uri, navOptions: NavOptions.Builder?) {
        val navController = navController ?: return
        val isChatDeepLink = NavigationUtils.isChatDeepLink(uri)
        if (isChatDeepLink) {
            val navHostFragment = binding.slHomeNavHostFragment.getFragment<NavHostOverlayFragment>()
            val isSameChatDirectory = navHostFragment?.let {
                val chatFragment =
                    it.childFragmentManager.fragments.firstOrNull()
                // Only the first child of the nav host is checked. For example, a URI whose last
                // path segment is "abc" is ignored when that child is a ChatFragment whose chatId
                // argument is "abc".
                chatFragment is ChatFragment && chatFragment.navArgs<ChatFragmentArgs>().value.chatId == uri.lastPathSegment
            } ?: false
            //If the same chat is already open, nothing happens.
            if (isSameChatDirectory) return
        }
        val isManagedChatDeepLink = NavigationUtils.isManagedChatDeepLink(uri)
        if (isManagedChatDeepLink) {
            val navHostFragment = binding.slHomeNavHostFragment.getFragment<NavHostOverlayFragment>()
            val isSameManagedChatDirectory = navHostFragment?.let {
                val managedChatFragment =
                    it.childFragmentManager.fragments.firstOrNull()
                // Same check as for chats, but against ManagedChatFragment and its own chatId
                // argument.
                managedChatFragment is ManagedChatFragment && managedChatFragment.navArgs<ManagedChatFragmentArgs>().value.chatId == uri.lastPathSegment
            } ?: false
            //If the same managed chat is already open, nothing happens.
            if (isSameManagedChatDirectory) return
        }

        if (isScreenPortrait) {
            // Navigation for the Portrait mode
            closeTopOverlayIfNeeded()
            // In portrait the overlay is shown if it is hidden, and the URI is then navigated to
            // directly, with the options builder built at that moment.
            if (!isOverlayShown) {
                showOverlay(true)
            }

            navController.navigate(uri, navOptions?.build())
        } else {
            // Navigation for the Landscape mode
            val doNavigate = { full: Boolean ->
                if (!isChatDeepLink && !isManagedChatDeepLink) {
                    // Move to the minified mode and update overlay size
                    animateToMinifiedMode(
                        isCurrentFullScreen = full,
                        needReset = true
                    ) {
                        navController.navigate(uri, navOptions?.build())
                    }
                } else {
                    // chat destinations are opened without changing the overlay mode
                    navController.navigate(uri, navOptions?.build())
                }
            }
            // Need to set fullscreen mode of the Top Overlay
            updateTopOverlayLandscapeMode(false) {
                closeTopOverlayIfNeeded()
                // Chat and managed chat links always pass through closeCurrentFullScreen, even
                // when full-screen mode is not active, so they are never opened on top of a
                // full-screen destination.
                if (isCurrentFullScreen() || isChatDeepLink || isManagedChatDeepLink) {
                    // If we have the full screen mode or open a chat, close the fullscreen mode first
                    closeCurrentFullScreen {
                        // need to move to home fragment and after that check/do next step of the nav
                        doNavigate(false)
                    }
                } else {
                    // need check/do next step of the nav
                    doNavigate(false)
                }
            }
        }
    }

    /**
     * Turns NavDirections into a destination id by looking up the action in the current graph; if
     * the graph has no such action, the action id itself is used as the destination, and the
     * directions' arguments become the bundle.
     */
    override fun navigate(
        directions: NavDirections,
        navOptions: NavOptions?,
        extras: FragmentNavigator.Extras?
    ) {
        val navController = navController ?: return
        val destinationId =
            navController.graph.getAction(directions.actionId)?.destinationId ?: directions.actionId
        navigate(destinationId, directions.arguments, navOptions, extras = extras)
    }

    /**
     * Runs only in landscape: when the menu opens, a shown overlay is hidden unless the current
     * destination is the watch party or a chat, and full-screen mode is closed before the overlay
     * is hidden.
     */
    fun onMenuOpened() {
        if (isScreenPortrait) {
            return
        }
        if (isOverlayShown) {
            if (arrayOf(R.id.fragmentWatchParty, R.id.fragmentChat)
                    .contains(currentDestination?.id).not()
            ) {
                if (isCurrentFullScreen()) {
                    closeCurrentFullScreen {
                        showOverlay(false)
                    }
                } else {
                    showOverlay(false)
                }
            }
        }
    }

    fun processOverlayDeepLink(deepLink: SLRDeepLink) {
        // The link must match the watch party pattern and also have a last path segment, which is
        // the segment passed below as the watch party id.
        val isWatchPartyDeepLink = NavigationUtils.isWatchPartyDeepLink(deepLink.uri) &&
                deepLink.uri.lastPathSegment != null
        // Open the watch party from its deep link
        if (isWatchPartyDeepLink) {
            // Only a WatchParty payload with resetHistory set pops back to fragmentHome; every
            // other payload keeps the current stack.
            val options = if ((deepLink.payload is SLRDeepLink.Payload.WatchParty)
                && (deepLink.payload as SLRDeepLink.Payload.WatchParty).resetHistory
            ) {
                NavOptions.Builder().setPopUpTo(R.id.fragmentHome, false).build()
            } else
                null
            fragment.openWatchParty(
                deepLink.uri.lastPathSegment!!,
                deepLink.payload is SLRDeepLink.Payload.WatchParty && (deepLink.payload as SLRDeepLink.Payload.WatchParty).isCreating,
                options
            )
        }

        // Watch party links stop here, so they never reach the generic URI navigation or the
        // analytics reporting below.
        if (isWatchPartyDeepLink) return

        val deeplink = deepLink.uri
        val payload = deepLink.payload
        // An invite link is used only when the payload really is an Invite; otherwise it falls
        // through to the generic branch and is treated as an ordinary URI.
        if (NavigationUtils.isInviteDeepLink(deeplink) && payload is SLRDeepLink.Payload.Invite) {
            val navOptionsBuilder =
                NavigationUtils.fadeNavOptionsBuilder()
                    .setPopUpTo(R.id.fragmentHome, false)

            navigate(
                directions = MainNavGraphDirections.actionInvite(payload.data),
                navOptions = navOptionsBuilder.build()
            )
            // The overlay is shown after navigate has been asked to open the invite.
            if (!isOverlayShown) {
                showOverlay(true)
            }
        } else if (NavigationUtils.isGamificationDeepLink(deeplink) && payload is SLRDeepLink.Payload.Gamification) {
            val navOptionsBuilder =
                NavigationUtils.fadeNavOptionsBuilder()
                    .setPopUpTo(R.id.fragmentHome, false)
            navigate(
                directions = MainNavGraphDirections.actionGamesInvite(payload.data),
                navOptions = navOptionsBuilder.build()
            )
            if (!isOverlayShown) {
                showOverlay(true)
            }
        } else {
            //If the destination of the notification is already open, no need to navigate again
            val isAlreadyOpened = payload is SLRDeepLink.Payload.Notification && when (payload.type) {
                NotificationType.NEW_POLL ->
                    currentDestination?.hasDeepLink(deeplink) != false

                NotificationType.NEW_POST ->
                    currentDestination?.id == R.id.fragmentWatchPartyRecent &&
                            currentDestination?.hasDeepLink(deeplink) != false

                else -> false
            }
            if (!isAlreadyOpened) {
                // With no navigation controller the link is treated as available, but the URI
                // navigate then returns at once.
                val isDeeplinkAvailable = navController?.graph?.hasDeepLink(deeplink) ?: true
                if (isDeeplinkAvailable) {
                    // Default navigation options are used only when the overlay is already shown
                    // and the payload is not ResetHistory; otherwise a plain builder is used.
                    val navOptionsBuilder = if (isOverlayShown
                        && payload != SLRDeepLink.Payload.ResetHistory
                    ) {
                        NavigationUtils.defaultNavOptionsBuilder()
                    } else {
                        NavOptions.Builder()
                    }
                    // ResetHistory payloads and chat links both pop back to fragmentHome, keeping
                    // home itself.
                    if (payload == SLRDeepLink.Payload.ResetHistory ||
                        NavigationUtils.isChatDeepLink(deeplink)
                    ) {
                        navOptionsBuilder.setPopUpTo(R.id.fragmentHome, false)
                    }
                    navigate(
                        uri = deeplink,
                        navOptions = navOptionsBuilder
                    )
                    if (!isOverlayShown) {
                        showOverlay(true)
                    }
                } else {
                    // This return also skips the analytics below, so a deep link that could not be
                    // opened is never reported.
                    showErrorMessage("Can not open deeplink $deeplink $payload")
                    return
                }
            }

            // Analytics run even when the destination was already open. Notification payloads
            // report an opened event only when they did not come from inside the app, and wave
            // payloads report a reply event only when they carry an event id.
            payload?.let {
                if (it is SLRDeepLink.Payload.Notification) {
                    if (!it.inApp) {
                        analyticsRepo.triggerNotificationEvent(
                            AnalyticNotificationType.PUSH,
                            it.type.toKind(),
                            CommonKind.NOTIFICATION_OPENED
                        )
                    }
                } else {
                    (it as? SLRDeepLink.Payload.Wave)?.let { wave ->
                        wave.eventId?.let { eventId ->
                            analyticsRepo.triggerWaveEvent(
                                CommonKind.WAVES_REPLIES,
                                eventId
                            )
                        }
                    }
                }
            }
        }
    }

}

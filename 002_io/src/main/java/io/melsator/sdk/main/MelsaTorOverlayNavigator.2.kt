package io.melsator.sdk.main

import android.os.Bundle
import io.melsator.common.session.Session
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.base.OverlayNavigator
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.model.sdksettings.SdkOverlaySettings
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.publicchat.PublicChatsFragmentArgs

private const val SWITCH_MODE_DELAY = 250L
private const val TAG = "MelsaTorOverlayNavigator"

internal val MESSENGER_DESTINATION = arrayOf(
    R.id.fragmentChat, R.id.fragmentChats, R.id.fragmentChatDetails, R.id.fragmentChatSendMessage,
    R.id.fragmentChatInviteGroup, R.id.fragmentChatParticipant, R.id.fragmentChatParticipants
)

internal val PUBLIC_NAME_REQUIRED_DESTINATION = arrayOf(
    R.id.fragmentLeaderboard, R.id.fragmentPublicChats
)

internal val NAME_REQUIRED_DESTINATION = arrayOf(
    R.id.fragmentProfile, R.id.fragmentChats, R.id.fragmentWatchPartyRecent,
    R.id.fragmentLeaderboard, R.id.fragmentPublicChats
)

internal val ANONYMOUS_NAME_REQUIRED_DESTINATION = arrayOf(
    R.id.fragmentLeaderboard
)

/**
 * Types not listed give null, meaning there is no destination to continue to.
 */
internal fun SdkOverlayUIType.toAuthContinueActionId() = when (this) {
    SdkOverlayUIType.Profile -> R.id.profileGraph
    SdkOverlayUIType.WatchParty -> R.id.fragmentWatchPartyRecent
    SdkOverlayUIType.Messaging -> R.id.fragmentChats
    SdkOverlayUIType.PublicChat -> R.id.fragmentPublicChats
    else -> null
}

internal fun SdkOverlaySettings.toAuthContinueActionBundle(type: SdkOverlayUIType?) =
    if (type == SdkOverlayUIType.PublicChat) {
        // Null when the settings have no public chat channels. Only PublicChat ever gets a bundle.
        publicChat?.channels?.let {
            PublicChatsFragmentArgs(it.toTypedArray()).toBundle()
        }
    } else {
        null
    }

/**
 * Returns true only when it navigated to a name screen. It returns false with no host, navigator
 * or user, or when no name is needed.
 */
internal fun OverlayFragment.requireUserNames(session: Session): Boolean {
    val sdkHost = findSdkHost() ?: return false
    val navigator = sdkHost.navigator ?: return false

    val user = session.user ?: return false
    val currentDestinationId = navigator.currentDestination?.id

    val name = user.name
    // Leaderboard is in all three lists. The empty full name is checked first, then the unchanged
    // anonymous name, then the public name, so at most one navigation happens.
    if (currentDestinationId in NAME_REQUIRED_DESTINATION &&
        (name == null || name.isEmpty())
    ) {
        navigator.navigate(MainNavGraphDirections.actionUserName())
        return true
    }

    if (currentDestinationId in ANONYMOUS_NAME_REQUIRED_DESTINATION &&
        user.isAnonymous &&
        !session.isAnonymousUserNameChanged
    ) {
        navigator.navigate(MainNavGraphDirections.actionUserName())
        return true
    }

    val publicName = user.publicName
    if (currentDestinationId in PUBLIC_NAME_REQUIRED_DESTINATION &&
        (publicName == null || publicName.isEmpty())
    ) {
        navigator.navigate(MainNavGraphDirections.actionPublicUserName())
        return true
    }

    return false
}

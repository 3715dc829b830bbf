package io.melsator.sdk.model.analytics

/**
 * What an invitation invites to.
 */
enum class InvitationCategory {
    UNSET,
    MESSAGING,
    VOICING,
    WATCHING,
    GAMES,
}

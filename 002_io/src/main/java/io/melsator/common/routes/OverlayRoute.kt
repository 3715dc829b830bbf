package io.melsator.common.routes

/**
 * The section of the overlay the user is in; UNSET is the overlay's home screen.
 */
enum class OverlayRoute {
    UNSET,
    CHAT,
    PROFILE,
    WHOS_WATCHING,
    TWITTER,
    STATISTICS,
    CALL,
    BETTING,
    PREDICTIONS,
    INVITATION
}

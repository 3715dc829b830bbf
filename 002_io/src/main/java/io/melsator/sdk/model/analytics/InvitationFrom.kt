package io.melsator.sdk.model.analytics

/**
 * The screen an invitation was sent from.
 */
enum class InvitationFrom {
    UNSET,
    TITLE_CARD,
    MENU,
}

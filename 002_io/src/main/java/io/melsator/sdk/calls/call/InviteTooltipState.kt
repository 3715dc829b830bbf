/*
 * Three tooltip flags that all default to false when omitted.
 */
package io.melsator.sdk.calls.call

data class InviteTooltipState(
    val isInviteFriendsShown: Boolean = false,
    val isWaitingForFriendsShown: Boolean = false,
    val isInviteFriendsShownExpired: Boolean = false,
)

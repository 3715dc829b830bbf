package io.melsator.sdk.model.calls

/**
 * CallStatusRepoImpl derives this from every participant except the local user.
 */
enum class CallConnectionStatus {
    Idle, // no other participants known
    Connecting, // a participant is pending
    Connected, // a participant is online
    Ended // participants are offline, or the call was turned off
}

/*
 * Closed set of two stateless click events: logout and sync continue.
 */
package io.melsator.sdk

sealed class SLREvent {
    object LogoutButtonClick : SLREvent()
    object SyncContinueButtonClick : SLREvent()
}

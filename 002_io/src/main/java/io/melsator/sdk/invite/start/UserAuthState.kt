/*
 * Login status, where UNDEFINED means no login value has been received yet.
 */
package io.melsator.sdk.invite.start

internal enum class UserAuthState {
    UNDEFINED, LOGGED_IN, LOGGED_OUT
}

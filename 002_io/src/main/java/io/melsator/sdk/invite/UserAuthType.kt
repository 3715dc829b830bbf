/*
 * Login status with three values: undefined, logged in or logged out.
 */
package io.melsator.sdk.invite

internal enum class UserAuthType {
    UNDEFINED, LOGGED_IN, LOGGED_OUT
}

/*
 * Login status with three values: UNDEFINED alongside LOGGED_IN and LOGGED_OUT.
 */
package io.melsator.sdk.invite.start

enum class UserAuthType {
    UNDEFINED,
    LOGGED_IN,
    LOGGED_OUT
}

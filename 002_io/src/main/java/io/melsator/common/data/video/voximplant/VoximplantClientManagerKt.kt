/*
 * Shares the log tag and conference prefix with the manager, and maps each SDK login error to its
 * own AuthError.
 */
@file:JvmName("VoximplantClientManagerKt")

package io.melsator.common.data.video.voximplant

import com.voximplant.sdk.client.LoginError

internal const val TAG = "VoximplantClientManager"
internal const val CONFERENCE_PREFIX = "conf_"

/**
 * This when is an expression with no else branch, so a new LoginError constant stops this from
 * compiling until it is mapped.
 */
internal fun makeAuthError(loginError: LoginError) = when(loginError) {
    LoginError.INVALID_PASSWORD -> AuthError.InvalidPassword
    LoginError.INVALID_USERNAME -> AuthError.InvalidUsername
    LoginError.ACCOUNT_FROZEN -> AuthError.AccountFrozen
    LoginError.INTERNAL_ERROR -> AuthError.InternalError
    LoginError.INVALID_STATE -> AuthError.InvalidState
    LoginError.NETWORK_ISSUES -> AuthError.NetworkIssues
    LoginError.TOKEN_EXPIRED -> AuthError.TokenExpired
    LoginError.MAU_ACCESS_DENIED -> AuthError.AccessDenied
    LoginError.TIMEOUT -> AuthError.Timeout
}

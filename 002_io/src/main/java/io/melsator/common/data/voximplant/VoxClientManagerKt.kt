/*
 * Maps each SDK LoginError to an AuthError for VoxClientManager's login-failure path and holds two
 * constants that are private to this file.
 */
@file:JvmName("VoxClientManagerKt")

package io.melsator.common.data.voximplant

import com.voximplant.sdk.client.LoginError

/**
 * The when has no else branch, so every LoginError case must be listed. Names map directly except
 * MAU_ACCESS_DENIED, which becomes AccessDenied.
 */
internal fun makeAuthError(loginError: LoginError): AuthError {
    return when (loginError) {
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
}

private const val TAG = "VoxClientManager"
private const val CONFERENCE_PREFIX = "conf_"

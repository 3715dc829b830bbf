package io.melsator.sdk.repository.auth

import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog

/**
 * What GrpcInterceptor needs of the session: the SDK key and the user's token for the request
 * headers (read on every call, so a new token is used from the next call on), and a logout when
 * the backend rejects the user.
 */
class AuthInterceptor(private val session: Session) {

    val sdkKey: String?
        get() = session.sdkKey

    /**
     * Null or empty while no user is logged in; an empty token is not sent.
     */
    val token: String?
        get() = session.token?.takeIf { it.isNotEmpty() }

    fun logout() {
        SLRLog.i(TAG, "logout")
        session.logout()
    }

    private companion object {
        const val TAG = "AuthInterceptor"
    }
}

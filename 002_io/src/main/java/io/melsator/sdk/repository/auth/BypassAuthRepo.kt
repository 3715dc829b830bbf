/*
 * Declares bypass authorization by schema and token, an authenticated flag, and session logout.
 */
package io.melsator.sdk.repository.auth

import io.reactivex.Completable

interface BypassAuthRepo {

    fun authorizeBypass(schema: String, token: String): Completable

    fun setAuthByType(authenticated: Boolean)

    fun logoutSession(): Completable
}

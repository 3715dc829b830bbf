/*
 * Contract for toggling external auth, authorizing with a schema and token, and ending the
 * session.
 */
package io.melsator.sdk.repository.auth

interface ExternalAuthRepo {

    fun setExternalAuthEnabled(value: Boolean)

    suspend fun authorizeBypass(schema: String, token: String)

    suspend fun logoutSession()
}

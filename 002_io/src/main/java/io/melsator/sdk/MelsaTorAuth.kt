package io.melsator.sdk

import io.melsator.sdk.repository.auth.AuthRepo
import kotlinx.coroutines.flow.Flow

object MelsaTorAuth {

    /**
     * Resolved from Koin on first use, so MelsaTor must be initialized before any call here.
     */
    private val repo by lazy {
        MelsaTor.koin.get<AuthRepo>()
    }

    /**
     * Authorize the user using the bypassed auth service.
     *
     * @param schema - schema of the external auth service
     * @param token - user token of the external auth service
     *
     * @throws RuntimeException if authorization fails
     */
    @Throws(RuntimeException::class)
    suspend fun authorizationBypass(schema: String, token: String) {
        repo.authorizeBypass(schema, token)
    }

    suspend fun logout() {
        repo.logoutSession()
    }

    fun isUserAuthorized(): Boolean {
        return repo.isUserAuthorized()
    }

    /**
     * Emits authorization changes, unlike isUserAuthorized, which reads the state once.
     */
    fun userIsAuthorizedState(): Flow<Boolean> {
        return repo.userIsAuthorizedState()
    }

    /**
     * Passed straight to the repository with no check here.
     */
    fun setExternalAuthEnabled(value: Boolean) {
        repo.setExternalAuthEnabled(value)
    }
}

/*
 * Singleton wrapper that passes login and logout straight to the injected VoximplantClientManager,
 * adding no checks or state of its own.
 */
package io.melsator.common.client

import io.melsator.common.data.voximplant.VoximplantClientManager

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VoiceClientManagerWrapper @Inject constructor(
    private val voximplantClientManager: VoximplantClientManager
) {
    fun logout() {
        voximplantClientManager.logout()
    }

    fun login(username: String, password: String) {
        voximplantClientManager.login(username, password)
    }
}

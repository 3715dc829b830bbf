package io.melsator.common.client

import io.melsator.common.data.voximplant.VoximplantClientManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 🔥 **ClientManagerWrapper**
 *
 * Uygulama genelinde VoximplantClient yönetir.
 * Login, Logout gibi işlemleri yönetir.
 */
@Singleton
class ClientManagerWrapper @Inject constructor(
    private val voximplantClientManager: VoximplantClientManager
) {
    /**
     * Voximplant hesabından çıkış yapar.
     */
    fun logout() {
        // Only delegates; this wrapper keeps no session state of its own.
        voximplantClientManager.logout()
    }

    /**
     * Voximplant hesabına giriş yapar.
     */
    fun login(username: String, password: String) {
        // Username and password pass through unchecked, so empty values reach
        // VoximplantClientManager as they are.
        voximplantClientManager.login(username, password)
    }
}

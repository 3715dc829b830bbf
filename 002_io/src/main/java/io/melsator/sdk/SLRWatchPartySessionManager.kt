package io.melsator.sdk

import android.content.Intent

/**
 * Creates and releases watch party video sessions and runs the foreground service that keeps a
 * watch party alive in the background. The watch party plug-in provides one and registers it with
 * MelsaTor.setWatchPartySessionManager.
 */
interface SLRWatchPartySessionManager {

    fun create(): SLRWatchPartySession

    /**
     * Disconnects the session for good and forgets it.
     */
    fun release(session: SLRWatchPartySession)

    /**
     * @param deeplinkIntent opened when the user taps the service's notification
     * @param notificationChannel id of the channel the notification is posted on
     * @param notificationMessage text of the notification
     */
    fun startService(deeplinkIntent: Intent, notificationChannel: String, notificationMessage: String)

    fun stopService()
}

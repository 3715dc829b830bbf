package io.melsator.sdk

import android.net.Uri
import io.melsator.sdk.model.notifications.NotificationType
import java.io.Serializable

/**
 * A link into the SDK's UI (see SLRAppHost.handleDeepLink): the uri names the screen, the optional
 * payload says how it was reached and what to do on arrival. Serializable, so it can travel in an
 * Intent or a Bundle.
 */
data class SLRDeepLink(
    val uri: Uri,
    val payload: Payload? = null
) : Serializable {

    /**
     * Sealed, so a when over payloads covers every kind; each kind must stay Serializable.
     */
    sealed class Payload : Serializable {

        /**
         * Opened from a notification of the given type; inApp is true for the SDK's own in-app
         * notification and false for a system (push) notification.
         */
        data class Notification(
            val type: NotificationType,
            val inApp: Boolean = false
        ) : Payload()

        data class Invite(
            val data: SLRInviteData
        ) : Payload()

        /**
         * isCreating opens the watch party as its creator; resetHistory pops the overlay back to
         * its home screen first.
         */
        data class WatchParty(
            val isCreating: Boolean = false,
            val resetHistory: Boolean = false
        ) : Payload()

        data class Gamification(
            val data: SLRInviteData
        ) : Payload()

        /**
         * A reply to a wave; eventId is null when the wave carried none.
         */
        data class Wave(val eventId: String?) : Payload()

        object ResetHistory : Payload() {
            // Keeps the singleton instance when deserialized
            private fun readResolve(): Any = ResetHistory
        }

        companion object {
            private const val serialVersionUID = 1L
        }
    }

    // Uri is not Serializable, so the link is written as its URI's string and payload, and read
    // back from them.
    private fun writeReplace(): Any = SerialForm(uri.toString(), payload)

    private class SerialForm(val uri: String, val payload: Payload?) : Serializable {
        private fun readResolve(): Any = SLRDeepLink(Uri.parse(uri), payload)
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}

package io.melsator.sdk

import android.content.Context
import kotlinx.coroutines.flow.Flow

/**
 * One video connection of a watch party, created by an SLRWatchPartySessionManager (the watch
 * party plug-in). The SDK initialises it, connects it to a watch party topic, follows its events
 * and asks it for video renderers of the participants. Calls are made on the main thread.
 */
interface SLRWatchPartySession {

    /**
     * What happens on the connection; contact ids are SDK user ids.
     */
    sealed class Event {
        /** The local publisher is ready (sent by init when the user is known). */
        object Initialized : Event()

        object Connected : Event()

        /**
         * The connection ended; the flags tell whether it was taken over by another device or
         * another profile of the same user, message carries an error text if there was one.
         */
        data class Disconnected(
            val fromAnotherDevice: Boolean,
            val fromAnotherProfile: Boolean,
            val message: String?,
        ) : Event()

        data class ContactAdded(val contactId: String) : Event()

        data class ContactRemoved(val contactId: String) : Event()

        data class ContactAudioMuted(val contactId: String, val isMuted: Boolean) : Event()

        data class VideoAdded(val contactId: String) : Event()

        data class VideoRemoved(val contactId: String) : Event()

        /** The contact heard speaking last, or null once nobody speaks. */
        data class ActiveSpeakerChanged(val contactId: String?) : Event()
    }

    /**
     * Quality asked of the remote videos.
     */
    enum class VideoQuality {
        LOW,
        MEDIUM
    }

    /**
     * Result of connect: the credentials the session connected with, or why it could not.
     */
    sealed class ConnectAttempt {
        data class Success(
            val apiKey: String,
            val sessionId: String,
            val sessionToken: String,
        ) : ConnectAttempt()

        /**
         * isWpFull is true when the watch party has no room for another participant.
         */
        data class Failure(
            val isWpFull: Boolean,
            val error: String?,
        ) : ConnectAttempt()
    }

    val events: Flow<Event>

    fun isConnected(): Boolean

    suspend fun connect(topicId: String): ConnectAttempt

    fun init(isVideoEnabled: Boolean, isSurfaceViewEnabled: Boolean)

    /**
     * isReleased also drops the local publisher and resets volume and quality.
     */
    fun disconnect(isReleased: Boolean)

    fun toggleCamera(onChange: (enabled: Boolean) -> Unit)

    val isVideoEnabled: Boolean

    fun toggleMicrophone(onChange: (enabled: Boolean) -> Unit)

    val isAudioEnabled: Boolean

    fun setVideoQuality(quality: VideoQuality)

    /**
     * Volume of the remote participants, from 0 to 1.
     */
    fun setAudioVolume(volume: Float)

    fun setForegroundChanged(isVisible: Boolean)

    /**
     * A renderer showing one participant's video at a time.
     */
    fun create(context: Context): SLRWatchPartyVideoRenderer
}

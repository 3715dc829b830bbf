/*
 * Sets the contract for a call session built on the Voximplant SDK. A caller starts the session
 * inside a CoroutineScope for a topic and gets a BaseError, or null, through a callback. Camera,
 * microphone, audio sync and video quality are then driven through the other methods. Changes in
 * the call come back as Event values on one Flow, not as return values.
 */
package io.melsator.common.data.voximplant

import com.voximplant.sdk.call.IVideoStream
import com.voximplant.sdk.hardware.VideoQuality
import io.melsator.common.mvvm.basemodels.BaseError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

interface VoxCallManager {
    /**
     * Collect this flow to learn of video streams, voice activity, contacts and connection
     * changes.
     */
    val events: Flow<Event>

    fun isConnected(): Boolean

    fun start(scope: CoroutineScope, topicId: String, result: (BaseError?) -> Unit)

    fun stop()

    fun reset(isVideoEnabled: Boolean): Boolean

    fun disconnect()

    fun syncAudio()

    fun toggleCamera(onChange: () -> Unit)

    fun toggleMicrophone(onChange: (Boolean) -> Unit)

    fun setVideoQuality(quality: VideoQuality)

    /**
     * Sealed, so a `when` over Event can be exhaustive without an else branch.
     */
    sealed class Event {
        data class VideoAdded(
            val userId: String,
            val source: IVideoStream,
            val isLocal: Boolean,
        ) : Event()

        data class VideoRemoved(val userId: String, val isLocal: Boolean) : Event()
        data class VoiceActivityStarted(val userId: String, val startedAt: Long) : Event()
        data class VoiceActivityStopped(val userId: String) : Event()

        data class ContactAudioMuted(val userId: String, val isMuted: Boolean) : Event()
        data class ContactAdded(val userId: String) : Event()
        data class ContactRemoved(val userId: String) : Event()

        object CameraToggleFailed : Event()

        // The two flags and the tag tell the different failure causes apart for the collector.
        data class ConnectFailed(
            val isWpFull: Boolean,
            val isUserAlreadyOnCall: Boolean,
            val tag: String,
        ) : Event()

        data class Disconnected(val isClosed: Boolean) : Event()
        object Connected : Event()
    }
}

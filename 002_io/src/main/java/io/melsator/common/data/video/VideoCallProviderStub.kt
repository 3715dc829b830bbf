/*
 * A VideoCallProvider whose calls do nothing. Each create returns a new stub call, and release
 * ignores the call it is given. The stub reports that it is not connected and has video and audio
 * off, and it emits no events. Every connect returns a Failure. Its renderer factory builds a
 * renderer with no view that ignores show and hide. Callers can run through the whole call flow
 * without a real video backend.
 */
package io.melsator.common.data.video

import android.content.Context
import android.view.View
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class VideoCallProviderStub : VideoCallProvider {
    override fun create(): VideoCall {
        return VideoCallStub()
    }

    override fun release(call: VideoCall) {
    }

    inner class VideoCallStub : VideoCall {

        override val events: Flow<VideoCall.Event> = emptyFlow<VideoCall.Event>()

        override val isConnected: Boolean
            get() = false
        override val isVideoEnabled: Boolean
            get() = false
        override val isAudioEnabled: Boolean
            get() = false

        override fun init(isVideoEnabled: Boolean, isSurfaceViewEnabled: Boolean) {
        }

        /**
         * The topic id is ignored and nothing suspends, so every connect attempt fails at once
         * with the same Failure(false, null).
         */
        override suspend fun connect(topicId: String) = VideoCall.ConnectAttempt.Failure(
            false, null
        )

        override fun disconnect(isReleased: Boolean) {
        }

        /**
         * onChange is never called, so a caller waiting on it for the new camera state gets no
         * answer. The same holds for toggleMicrophone.
         */
        override fun toggleCamera(onChange: (Boolean) -> Unit) {
        }

        override fun toggleMicrophone(onChange: (Boolean) -> Unit) {
        }

        override fun setVideoQuality(quality: VideoQuality) {
        }

        override fun setAudioVolume(volume: Float) {
        }

        override fun setForegroundChanged(isVisible: Boolean) {
        }

        /**
         * Each call returns a new renderer object. Its view is null, so callers must handle a
         * missing view.
         */
        override fun create(context: Context) = object : VideoRenderer {
            override val view: View? = null

            override fun show(userId: String) {
            }

            override fun hide() {
            }

            override val isSurfaceViewEnabled: Boolean
                get() = false
        }
    }
}

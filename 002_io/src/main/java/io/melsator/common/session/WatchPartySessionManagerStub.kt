/*
 * Answers the watch party manager and session contracts with no-ops and fixed values, so callers
 * can run the same flow whether or not video is available. create hands out a new stub session,
 * and the release and service calls return without effect. Each session's connect reports a
 * Failure that is not a full party.
 */
package io.melsator.common.session

import android.content.Context
import android.content.Intent
import android.view.View
import io.melsator.sdk.SLRWatchPartySession
import io.melsator.sdk.SLRWatchPartySessionManager
import io.melsator.sdk.SLRWatchPartyVideoRenderer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * The manager in place while no watch party plug-in is registered. Its sessions never connect:
 * every attempt fails, video and audio are off and renderers have no view.
 */
class WatchPartySessionManagerStub : SLRWatchPartySessionManager {

    /**
     * A new instance per call; the stubs share no state, so release need not track them.
     */
    override fun create(): SLRWatchPartySession = WatchPartySessionStub()

    /**
     * Stub sessions hold no resources, so there is nothing to free.
     */
    override fun release(session: SLRWatchPartySession) {
    }

    /**
     * Starts nothing, so stopService below has nothing to stop.
     */
    override fun startService(deeplinkIntent: Intent, notificationChannel: String, notificationMessage: String) {
    }

    override fun stopService() {
    }

    class WatchPartySessionStub : SLRWatchPartySession {

        /**
         * emptyFlow completes at once without items, so a collector of events returns immediately.
         */
        override val events: Flow<SLRWatchPartySession.Event> = emptyFlow()

        override fun isConnected(): Boolean = false

        /**
         * Returns without suspending, with isWpFull false so callers don't treat it as a full
         * party.
         */
        override suspend fun connect(topicId: String): SLRWatchPartySession.ConnectAttempt =
            SLRWatchPartySession.ConnectAttempt.Failure(false, "Watch party is not supported")

        override fun init(isVideoEnabled: Boolean, isSurfaceViewEnabled: Boolean) {
        }

        override fun disconnect(isReleased: Boolean) {
        }

        override fun toggleCamera(onChange: (enabled: Boolean) -> Unit) {
        }

        override val isVideoEnabled: Boolean
            get() = false

        override fun toggleMicrophone(onChange: (enabled: Boolean) -> Unit) {
        }

        override val isAudioEnabled: Boolean
            get() = false

        override fun setVideoQuality(quality: SLRWatchPartySession.VideoQuality) {
        }

        override fun setAudioVolume(volume: Float) {
        }

        override fun setForegroundChanged(isVisible: Boolean) {
        }

        /**
         * The renderer's view is null, so callers that attach it must allow for a missing view.
         */
        override fun create(context: Context): SLRWatchPartyVideoRenderer = object : SLRWatchPartyVideoRenderer {
            override val view: View? = null

            override fun isSurfaceViewEnabled(): Boolean = false

            override fun show(userId: String) {
            }

            override fun hide() {
            }
        }
    }
}

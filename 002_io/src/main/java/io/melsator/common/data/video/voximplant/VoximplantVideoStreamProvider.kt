/*
 * Gives renderers the shared EGL base, a user's video stream or null, and whether that user is
 * local.
 */
package io.melsator.common.data.video.voximplant

import com.voximplant.sdk.call.IVideoStream
import org.webrtc.EglBase

interface VoximplantVideoStreamProvider {
    val eglBase: EglBase

    fun getStream(userId: String): IVideoStream?
    fun isLocal(userId: String): Boolean
}

/*
 * Joins the call manager with a video-stream provider. create builds a renderer view that matches
 * the screen orientation and gives it this object, so the view can later fetch a user's stream
 * from videosCache and check whether that user is the local one, by comparing the id with the
 * session user's id.
 */
package io.melsator.common.data.video

import android.content.Context
import com.voximplant.sdk.call.IVideoStream
import io.melsator.common.data.video.voximplant.VoximplantCallManager
import io.melsator.common.data.video.voximplant.VoximplantClientManager
import io.melsator.common.data.video.voximplant.VoximplantSurfaceView
import io.melsator.common.data.video.voximplant.VoximplantTextureView
import io.melsator.common.data.video.voximplant.VoximplantVideoStreamProvider
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.session.Session
import org.webrtc.EglBase

internal class VoximplantVideoCall(
    eglBase: EglBase,
    private val session: Session,
    clientManager: VoximplantClientManager,
    context: Context
) : VoximplantCallManager(
    clientManager = clientManager,
    session = session,
    context = context,
), VoximplantVideoStreamProvider {
    override val eglBase: EglBase = eglBase
    override fun create(context: Context): VideoRenderer {
        // Portrait screens get a SurfaceView-based renderer and landscape screens get a
        // TextureView-based one.
        val view = if (context.isScreenPortrait()) {
            VoximplantSurfaceView(context).also {
                it.setVideoStreamProvider(this)
            }
        } else {
            VoximplantTextureView(context).also {
                it.setVideoStreamProvider(this)
            }
        }
        return view
    }

    override fun getStream(userId: String): IVideoStream? {
        // An absent cache entry casts to null without error.
        return videosCache.get(userId) as IVideoStream?
    }

    override fun isLocal(userId: String): Boolean {
        // Returns false when the session has no user.
        return session.user?.id == userId
    }
}

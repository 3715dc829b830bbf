/*
 * A TextureView renderer that sets up the renderer with the provider's EGL context on each attach,
 * fits video to its aspect ratio and mirrors the local user; hide releases the renderer, so the
 * next show sets it up again.
 */
package io.melsator.common.data.video.voximplant

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.voximplant.sdk.call.IVideoStream
import com.voximplant.sdk.call.RenderScaleType
import io.melsator.common.data.video.VideoRenderer
import io.melsator.common.data.video.voximplant.texture.TextureViewRenderer
import org.webrtc.RendererCommon

class VoximplantTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextureViewRenderer(context, attrs),
    VideoRenderer
{
    var videoStreamProvider: VoximplantVideoStreamProvider? = null

    override val view: View
        get() = this

    private var stream: IVideoStream? = null

    override fun show(userId: String) {
        val stream = videoStreamProvider?.getStream(userId)

        if (this.stream?.videoStreamId != stream?.videoStreamId) {
            hide()
            stream?.let {
                try {
                    init(videoStreamProvider?.eglBase?.eglBaseContext, null)
                } catch (e: RuntimeException) {
                    release()
                } finally {
                    setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)

                    // Mirroring happens only when the provider reports the user as local; a null
                    // provider gives false.
                    setMirror(videoStreamProvider?.isLocal(userId) == true)
                }

                it.addVideoRenderer(this, RenderScaleType.SCALE_FIT)
                this.stream = it
            }
        }
    }

    override fun hide() {
        // Clears the image and releases the renderer before detaching from the stream.
        clearImage()
        release()
        stream?.removeVideoRenderer(this)
        stream = null
    }
}

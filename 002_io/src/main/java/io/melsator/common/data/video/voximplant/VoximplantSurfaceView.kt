/*
 * A SurfaceView renderer that attaches itself with fill scaling to the stream the provider returns
 * for a user, and detaches on hide.
 */
package io.melsator.common.data.video.voximplant

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.voximplant.sdk.call.IVideoStream
import com.voximplant.sdk.call.RenderScaleType
import io.melsator.common.data.video.VideoRenderer
import org.webrtc.SurfaceViewRenderer

class VoximplantSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SurfaceViewRenderer(context, attrs),
    VideoRenderer
{
    var videoStreamProvider: VoximplantVideoStreamProvider? = null

    override val view: View
        get() = this

    private var stream: IVideoStream? = null

    // Stream ids are compared, so showing the same stream again does nothing; if the provider
    // returns null while a stream is attached, the view only detaches.
    override fun show(userId: String) {
        val stream = videoStreamProvider?.getStream(userId)

        if (this.stream?.videoStreamId != stream?.videoStreamId) {
            hide()
            stream?.addVideoRenderer(this, RenderScaleType.SCALE_FILL)
            this.stream = stream
        }
    }

    override fun hide() {
        stream?.removeVideoRenderer(this)
        stream = null
    }
}

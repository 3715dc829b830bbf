/*
 * Shows one call participant: live video rendered into an embedded video view when video is on,
 * otherwise the avatar and full name. showContact may be called repeatedly with updated contacts.
 * It remembers the attached stream so that switching streams detaches the view from the old one,
 * and release detaches it from the last one.
 */
package io.melsator.sdk.calls.call.video

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.calls.call.CallContact
import io.melsator.sdk.databinding.SlrCallContactViewBinding
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.profile.loadUserAvatar
import com.voximplant.sdk.call.IVideoStream
import com.voximplant.sdk.call.RenderScaleType

internal class CallContactView: FrameLayout {

    private val binding: SlrCallContactViewBinding

    private var videoSource: IVideoStream? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        binding = SlrCallContactViewBinding.inflate(LayoutInflater.from(context), this)
        binding.slVideoView.apply {
            // Keeps the video surface from being placed above the window, so sibling views in this
            // layout can draw over it.
            setZOrderOnTop(false)
        }
    }

    private fun showLoader(show: Boolean) {
        // no loader is displayed
    }

    private fun updateStatus(status: ParticipantStatus) {
        when (status) {
            ParticipantStatus.Pending -> showLoader(true)
            ParticipantStatus.Online,
            ParticipantStatus.Offline -> showLoader(false)
        }
    }

    fun showCallBadge(show: Boolean) {
        binding.slCallContactLL.visibleIf(show)
    }

    fun showContact(contact: CallContact) {
        val videoEnabled = contact.isVideoEnabled
        if (videoEnabled) {
            showLoader(false)
        } else {
            // Status matters only without video, for example Pending asks for the loader while
            // Online and Offline hide it.
            updateStatus(contact.status)
        }
        binding.slCallContactIV.visibleIf(!videoEnabled)
        // The avatar is loaded even while hidden, so it is ready when video is turned off.
        binding.slCallContactIV.loadUserAvatar(contact.avatar, contact.name)
        binding.slCallContactNameFullTV.visibleIf(!videoEnabled)
        binding.slCallContactNameFullTV.text = contact.name
        contact.videoStream?.let {
            // Identity check: passing the same stream again skips removal. A null stream leaves
            // the previous one attached and hidden.
            if (videoSource !== it) videoSource?.removeVideoRenderer(binding.slVideoView)
            videoSource = it
            it.addVideoRenderer(binding.slVideoView, RenderScaleType.SCALE_FIT)
        }
        binding.slVideoView.visibleIf(videoEnabled)
    }

    /**
     * Call when the view is discarded. The stream reference is kept, so repeat calls remove again.
     */
    fun release() {
        videoSource?.removeVideoRenderer(binding.slVideoView)
    }
}

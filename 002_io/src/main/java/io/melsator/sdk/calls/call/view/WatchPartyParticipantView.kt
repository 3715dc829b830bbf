/*
 * Shows one watch-party participant, either as an avatar or as live video. showContact picks the
 * mode and attaches the view's renderer to the participant's stream, first detaching it from a
 * different earlier stream. Otherwise it falls back to release, which detaches the renderer and
 * hides the video. videoSource tracks the stream the renderer was last added to.
 */
package io.melsator.sdk.calls.call.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import io.melsator.sdk.SLRWatchPartyVideoRenderer
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.calls.call.WatchPartyParticipant
import io.melsator.sdk.databinding.SlrWatchPartyParticipantViewBinding
import io.melsator.sdk.profile.loadUserAvatar
import io.melsator.common.views.SLRAcronymDrawable as AcronymDrawable

internal class WatchPartyParticipantView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = SlrWatchPartyParticipantViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Not reset by release, so a later release removes the renderer from the same stream again.
     */
    private var videoSource: SLRWatchPartyVideoRenderer? = null

    fun showContact(contact: WatchPartyParticipant) {
        // For example, video enabled but no stream still gives the avatar.
        val showAvatar = !contact.isVideoEnabled || contact.videoStream == null

        binding.slCallContactIV.visibleIf(showAvatar)
        // The avatar is loaded even while hidden, so it is ready when video stops.
        binding.slCallContactIV.loadUserAvatar(contact.avatar, contact.name)

        val videoStream = contact.videoStream

        if (!showAvatar && videoStream != null) {
            // Detach the renderer from the previous stream before switching
            if (videoSource != videoStream) videoSource?.removeVideoRenderer(binding.slVideoView)

            videoSource = videoStream

            // Runs on every call, including repeated calls with the same stream.
            videoStream.addVideoRenderer(binding.slVideoView, contact.userId)

            binding.slVideoView.visible()
        } else release()
    }

    fun release() {
        videoSource?.removeVideoRenderer(binding.slVideoView)
        binding.slVideoView.gone()
    }
}

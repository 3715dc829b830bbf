package io.melsator.sdk.predictions.factoid

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.visibleIf
import io.melsator.common.views.video.SLRVideoView
import io.melsator.sdk.databinding.SlrFactoidContentViewBinding

/**
 * The content of a factoid card: title, description, image or video, and a link button with its
 * icon. Hosts (the factoid and promotion dialogs) set the video up through [videoView].
 */
internal class FactoidContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate adds the merge layout's children straight into this view.
     */
    private val binding = SlrFactoidContentViewBinding.inflate(LayoutInflater.from(context), this)

    val videoView: SLRVideoView
        get() = binding.slVideo

    /**
     * An empty or null url hides the icon; otherwise it is shown and loaded with the SDK loader.
     */
    fun setIcon(icon: String?) {
        binding.slLinkIcon.visibleIf(!icon.isNullOrEmpty())
        binding.slLinkIcon.loadUrl(icon)
    }
}

/*
 * Computes the player's 16:9 frame size as a sponsor overlay moves, and publishes each size to the
 * fragment's delegate and to the navigator. offset turns an overlay position into a frame that
 * shrinks by the configured margins and gains rounded corners. show and hide emit a full-width
 * size or a default size, but only in portrait.
 */
package io.melsator.sdk.main

import android.content.res.Resources
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.screenWidth
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost.SLRScreenSize

internal class SponsorFrameOffset(
    val fragment: MelsaTorFragment,
    val navigator: MelsaTorNavigator
) : ScreenOffset {

    private val resources: Resources = fragment.resources
    /**
     * Read once at construction, so a later rotation does not change what show and hide do.
     */
    private val isPortrait = fragment.requireContext().isScreenPortrait()

    // Shrinks the 16:9 frame by the margins as the offset grows
    private fun sizeOf(fixedOffset: Float): SLRScreenSize {
        // This reduces to parentWidth - 2 * horizontalMargin * fixedOffset; for example, width
        // 1080, margin 40 and offset 0.5 give 1040, and the height is 1040 / 16 * 9 = 585 with
        // integer division.
        val width = (parentWidth - (parentWidth - (parentWidth - horizontalMargin * 2)) * fixedOffset).toInt()
        return SLRScreenSize(
            playerMinWidth = width,
            playerHeight = width / 16 * 9,
            playerCornerRadius = radius * fixedOffset,
            verticalBias = 0f,
            startMargin = (horizontalMargin * fixedOffset).toInt(),
            endMargin = (horizontalMargin * fixedOffset).toInt(),
            topMargin = (verticalMargin * fixedOffset).toInt(),
            bottomMargin = (verticalMargin * fixedOffset).toInt(),
        )
    }

    override var lastSize: SLRScreenSize?
        get() = navigator.lastScreenSize
        set(value) {
            navigator.lastScreenSize = value
        }

    private fun emit(screenSize: SLRScreenSize) {
        SLRLog.i(SponsorFrameOffset::class.simpleName, "screenSize $screenSize")
        // The delegate may be absent; the size is still recorded on the navigator.
        fragment.delegate?.onScreenSizeChanged(screenSize)
        lastSize = screenSize
    }

    /**
     * Properties initialize in declaration order, so these must stay below resources.
     */
    private val parentWidth = fragment.screenWidth()
    private val horizontalMargin = resources.getDimensionPixelSize(R.dimen.slr_full_bleed_sponsor_frame_land_video_horizontal_margin)
    private val verticalMargin = resources.getDimensionPixelSize(R.dimen.slr_full_bleed_sponsor_frame_land_video_margin_top)

    private val radius: Float = resources.getDimension(R.dimen.slr_overlay_sheet_corner_radius)

    override fun offset(offset: Float, isTopOverlay: Boolean) {
        val fixedOffset = offset.toOffset()
        emit(sizeOf(fixedOffset))
    }

    fun show() {
        if(!isPortrait) return

        emit(SLRScreenSize(
            playerMinWidth = parentWidth,
            playerHeight = parentWidth / 16 * 9,
            verticalBias = 0f,
        ))
    }

    fun hide() {
        if(!isPortrait) return

        emit(SLRScreenSize())
    }
}

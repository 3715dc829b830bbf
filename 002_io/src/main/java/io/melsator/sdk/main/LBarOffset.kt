/*
 * Moves the landscape L-bar layout for a given animation progress and reports the resulting
 * margins to the fragment's delegate. Each call reads the navigator's L-bar mode and content flag,
 * scales fixed margins by the progress, and floors them with the minimums held on
 * MainOverlayAnimatorImpl. It then writes the last reported end and bottom margins back to that
 * animator, so repeated identical frames are not sent again.
 */
package io.melsator.sdk.main

import android.content.res.Resources
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.isAndroidTv
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.databinding.SlrFragmentMelsaTorBinding

internal class LBarOffset(
    val fragment: MelsaTorFragment,
    val animator: MainOverlayAnimatorImpl,
    val navigator: MelsaTorNavigator,
    val binding: SlrFragmentMelsaTorBinding,
) : ScreenOffset {

    /**
     * Computed once at construction, so every margin choice below follows the TV or non-TV branch
     * for this object's whole life.
     */
    private val isAndroidTv = fragment.requireContext().isAndroidTv()
    private val resources: Resources = fragment.resources
    /**
     * Set only when a changed size is reported, so it stays null until the first notified frame.
     */
    override var lastSize: SLRAppHost.SLRScreenSize? = null

    private fun getHorizontalMargin(): Int {
        return if (isAndroidTv) {
            resources.getDimensionPixelSize(R.dimen.slr_promotion_side_by_side_horizontal_margin)
        } else {
            fragment.sideBarOptions.minHorizontalOffset
        }
    }

    private fun getVerticalMargin(): Int {
        return if (isAndroidTv) {
            // On TV, side-bar mode adds 44dp to the vertical margin; other modes add nothing.
            val navigationIndicatorSize = if (navigator.getLBarMode() == SLRAppHost.LBarMode.SIDE_BAR) {
                getDp(44f)
            } else {
                0
            }
            val verticalMargin =
                resources.getDimensionPixelSize(R.dimen.slr_promotion_side_by_side_vertical_margin)

            navigationIndicatorSize + verticalMargin
        } else {
            // Uses the configured overlay margin when present, otherwise the side-notification
            // dimension.
            fragment.sideBarOptions.verticalMargin.overlayMargin
                ?: resources.getDimensionPixelSize(R.dimen.slr_side_notification_vertical_margin)
        }
    }

    private fun getRadius(): Float {
        return if (isAndroidTv) {
            resources.getDimension(R.dimen.slr_promotion_side_by_side_media_content_radius)
        } else {
            0f
        }
    }

    override fun offset(offset: Float, isTopOverlay: Boolean) {
        SLRLog.i(LBarOffset::class.simpleName, "lbarMode ${navigator.getLBarMode()} hasLbarContent ${navigator._hasLbarContent}")
        SLRLog.i(LBarOffset::class.simpleName, "OverlayLandscapeMode ${navigator.currentOverlayLandscapeMode}")

        // Returns with no layout or delegate change when the current landscape mode is not an
        // L-bar mode.
        if (!navigator.currentOverlayLandscapeMode.isLBar) {
            return
        }

        val lBarHeight = resources.getDimensionPixelSize(R.dimen.slr_lbar_height)

        @Suppress("NAME_SHADOWING") val offset = offset.toOffset()

        // Scales the animated width by progress but never goes below the scaled horizontal margin
        // or the animator's minimum width; for example width 400, margin 40, progress 0.5 and
        // minimum 0 give max(200, max(20, 0)) = 200.
        val horizontalOffset = (animator.animatedLandOverlayWidth * offset).toInt()
            .coerceAtLeast(Math.max((getHorizontalMargin() * offset).toInt(), animator.minLandOverlayWidth))

        val startMargin = (getHorizontalMargin() * offset).toInt()
            .coerceAtLeast(animator.minStartMargin)

        val topMarginOffset = (lBarHeight * offset).toInt().coerceAtLeast(animator.minBottomMargin)
        val bottomMarginOffset = (getVerticalMargin() * offset).toInt().coerceAtLeast(animator.minTopMargin)

        // FULL mode, and side-bar mode with content, put the scaled L-bar height in bottomMargin;
        // side-bar mode without content uses the scaled vertical margin for both values.
        val (bottomMargin, endMargin) = when (navigator.getLBarMode()) {
            SLRAppHost.LBarMode.FULL -> topMarginOffset to bottomMarginOffset
            SLRAppHost.LBarMode.SIDE_BAR -> if (navigator._hasLbarContent)
                topMarginOffset to bottomMarginOffset
            else
                bottomMarginOffset to bottomMarginOffset
        }

        if (navigator.getLBarMode() == SLRAppHost.LBarMode.FULL ||
            navigator._hasLbarContent
        ) {
            // Slides the container down by the part of the L-bar height not yet revealed: a height
            // of 100 gives 0 at full progress, and 100 minus the floor at zero progress.
            binding.slLBarContainer?.translationY =
                lBarHeight.toFloat() - topMarginOffset.toFloat()
        }

        // Notifies the delegate only when the width or bottom margin differs from the previous
        // frame, and records both on the shared animator so the next call compares against them.
        if (animator.previousEndMargin != horizontalOffset || animator.previousBottomMargin != bottomMargin) {
            fragment.delegate?.onLBarStateChanged(horizontalOffset, bottomMargin)
            // The player size is left at 0 and the corner radius grows with progress; the
            // horizontal offset itself goes to onLBarStateChanged above.
            val screenSize = SLRAppHost.SLRScreenSize(
                playerCornerRadius = getRadius() * offset,
                endMargin = endMargin,
                bottomMargin = bottomMargin,
                startMargin = startMargin)
            SLRLog.i(LBarOffset::class.simpleName, "screenSize $screenSize")
            fragment.delegate?.onScreenSizeChanged(screenSize)
            animator.previousEndMargin = horizontalOffset
            animator.previousBottomMargin = bottomMargin
            lastSize = screenSize
        }
    }
}

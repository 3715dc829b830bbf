/*
 * Computes video frame margins while a side notification slides in, scaling them by an animation
 * fraction. Width padding, corner radius and horizontal margin are fixed at construction and
 * differ on Android TV. The vertical margin is re-read on every call. Each offset call reports the
 * size to the delegate and records it in lastSize.
 */
package io.melsator.sdk.main

import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.isAndroidTv
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost

class SideNotificationOffset(
    width: Int,
    val fragment: MelsaTorFragment,
) : ScreenOffset {
    override var lastSize: SLRAppHost.SLRScreenSize? = null
    private val isAndroidTv = fragment.requireContext().isAndroidTv()
    /**
     * The notification width plus padding converted with getDp: 24 on Android TV and 16 elsewhere.
     */
    private val width = width + if (isAndroidTv) getDp(24f) else getDp(16f)
    private val resources = fragment.resources
    /**
     * Rounded corners apply only on Android TV; other devices get 0.
     */
    private val radius =
            if (isAndroidTv) {
                resources.getDimension(R.dimen.slr_promotion_side_by_side_media_content_radius)
            } else {
                0f
            }
    /**
     * Declared as a getter, so each offset call picks up the current sideBarOptions on non-TV
     * devices.
     */
    val verticalMargin
            get() =
                    if (isAndroidTv) {
                        resources.getDimensionPixelSize(
                                R.dimen.slr_promotion_side_by_side_vertical_margin
                        )
                    } else {
                        // Uses the host's overlay margin when it is set, and falls back to the
                        // default dimension otherwise.
                        fragment.sideBarOptions.verticalMargin.overlayMargin
                                ?: resources.getDimensionPixelSize(
                                        R.dimen.slr_side_notification_vertical_margin
                                )
                    }
    val horizontalMargin =
            if (isAndroidTv) {
                resources.getDimensionPixelSize(R.dimen.slr_promotion_side_by_side_horizontal_margin)
            } else {
                0
            }

    override fun offset(offset: Float, isTopOverlay: Boolean) {
        // Shadows the parameter with the NaN-safe value, so all scaling below uses the cleaned
        // fraction.
        val offset = offset.toOffset()
        // The right margin reserves room for the notification. A padded width of 340 at offset 0.5
        // gives 170.
        val horizontalOffset = (this.width * offset).toInt()
        val topBottomOffset = (verticalMargin * offset).toInt()
        val horizontalMargin = (horizontalMargin * offset).toInt()
        val source = radius * offset
        // Width and height are sent as 0, so only the margins and the radius carry the layout.
        val nextScreen =
                SLRAppHost.SLRScreenSize(
                        playerHeight = 0,
                        playerMinWidth = 0,
                        playerCornerRadius = source,
                        topMargin = topBottomOffset,
                        bottomMargin = topBottomOffset,
                        endMargin = horizontalOffset,
                        startMargin = horizontalMargin,
                )
        SLRLog.i(SideNotificationOffset::class.java.simpleName, "screenSize $nextScreen")
        // Notifies the delegate, if there is one, before storing lastSize.
        fragment.delegate?.onScreenSizeChanged(nextScreen)
        lastSize = nextScreen
    }
}

/*
 * Turns an animation fraction into a video frame size for the side-by-side or picture-in-picture
 * promotion layout. Resources and screen width are read once, at construction. Each offset call
 * scales the margins and corner radius by the fraction and shrinks the width from full screen
 * toward the target player width. It then reports the result to the fragment's delegate and keeps
 * it in lastSize.
 */
package io.melsator.sdk.main

import io.melsator.common.extensions.isAndroidTv
import io.melsator.common.extensions.screenWidth
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost

 class SideBySidePictureOffset(
      val fragment: MelsaTorFragment,
      val isSideBySide: Boolean
 ) : ScreenOffset {
     /**
      * The last size sent to the delegate; it stays null until offset first runs.
      */
     override var lastSize: SLRAppHost.SLRScreenSize? = null
     private val resources = fragment.resources
     /**
      * Read once at construction, so later screen width changes do not reach this instance.
      */
     private val parentWidth = fragment.screenWidth()
     val horizontalMargin =
         resources.getDimensionPixelSize(R.dimen.slr_promotion_side_by_side_horizontal_margin)
     val verticalMargin =
         resources.getDimensionPixelSize(R.dimen.slr_promotion_side_by_side_vertical_margin)
     val radius =
         resources.getDimension(R.dimen.slr_promotion_side_by_side_media_content_radius)


    /**
     * Extra top gap that applies only to picture-in-picture on Android TV; it is zero in every
     * other case.
     */
    val addTopMargin = if ( fragment.requireContext().isAndroidTv() && !isSideBySide) {
        resources.getDimensionPixelSize(R.dimen.slr_promotion_picture_in_picture_top_margin)
    } else {
        0
    }

     override fun offset(offset: Float, isTopOverlay: Boolean) {
         val safeOffset = offset.toOffset()
         val y = (verticalMargin * safeOffset).toInt()
         val belowX = (horizontalMargin * safeOffset).toInt()
         // The right margin grows to half the width left after one margin. With parent 1080,
         // margin 16 and offset 1, this gives 532.
         val aboveX = (((parentWidth - horizontalMargin) / 2) * safeOffset).toInt()
         val source = radius * safeOffset
         // Side-by-side centres the video vertically with equal top and bottom margins, while
         // picture-in-picture pins it to the top.
         val nextScreen = if (isSideBySide) {
             val screenWidth = fragment.sideBySidePlayerWidth()
             // the player width is scaled by the raw offset
             val width = (parentWidth - ((parentWidth - screenWidth) * offset)).toInt()
             // Division comes before multiplication, so the height rounds down in steps of 9.
             // Width 520 gives 32 * 9 = 288 rather than 292.
             val height = (width / 16) * 9
             SLRAppHost.SLRScreenSize(
                 playerHeight = height,
                 playerMinWidth = width,
                 playerCornerRadius = source,
                 verticalBias = 0.5f,
                 topMargin = y,
                 bottomMargin = y,
                 startMargin = belowX,
                 endMargin = aboveX
             )
         } else {
             val screenWidth = fragment.pNpPlayerWidth()
             // The same shrink as the side-by-side branch, but toward the picture-in-picture
             // width. Offset 0 keeps the full width and offset 1 gives pNpPlayerWidth.
             val width = (parentWidth - ((parentWidth - screenWidth) * offset)).toInt()
             val height = (width / 16) * 9
             SLRAppHost.SLRScreenSize(
                 playerHeight = height,
                 playerMinWidth = width,
                 playerCornerRadius = source,
                 verticalBias = 0f,
                 topMargin = y + (addTopMargin * safeOffset).toInt(),
                 bottomMargin = y,
                 startMargin = belowX,
                 endMargin = aboveX
             )
         }
         SLRLog.i(SideBySidePictureOffset::class.java.simpleName, "screenSize $nextScreen")
         // The delegate is told before lastSize is stored. A null delegate skips only the
         // notification, and lastSize is still updated.
         fragment.delegate?.onScreenSizeChanged(nextScreen)
         lastSize = nextScreen
     }

 }

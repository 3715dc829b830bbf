/*
 * Helpers that clean up an animation fraction and size the shrunken player for the side-by-side
 * and picture-in-picture layouts.
 */
@file:JvmName("ScreenOffsetKt")

package io.melsator.sdk.main

import androidx.fragment.app.Fragment
import io.melsator.common.extensions.screenWidth
import io.melsator.sdk.R

/**
 * NaN becomes 0, so a bad fraction produces no offset instead of NaN sizes.
 */
internal fun Float.toOffset() = if (isNaN()) 0f else this

/**
 * Half the screen, less one horizontal margin and half the video gap. For example, 1080, 16 and 8
 * give 540 - 16 - 4 = 520.
 */
fun Fragment.sideBySidePlayerWidth(): Int {
    val width = screenWidth()
    val horizontalMargin =
        resources.getDimensionPixelSize(R.dimen.slr_promotion_side_by_side_horizontal_margin)
    val videoMargin =
        resources.getDimensionPixelSize(R.dimen.slr_video_margin)
    return width / 2 - horizontalMargin - videoMargin / 2
}

/**
 * A third of the width inside both side margins, less the whole gap, using integer division. For
 * example, (1080 - 32) / 3 - 8 = 341.
 */
fun Fragment.pNpPlayerWidth(): Int {
    val width = screenWidth()
    val horizontalMargin =
        resources.getDimensionPixelSize(R.dimen.slr_promotion_side_by_side_horizontal_margin)
    val videoMargin =
        resources.getDimensionPixelSize(R.dimen.slr_video_margin)
    return ((width - horizontalMargin * 2) / 3) - videoMargin
}

/*
 * Layout helpers for promotion and paused-ad screens.
 */
package io.melsator.sdk.main.promotion

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import io.melsator.sdk.databinding.SlrVideoPlayerStatusViewBinding
import io.melsator.sdk.model.games.PauseAdLayout

/**
 * An image-only promotion shows its background image alone: set so by its content type or by a
 * paused ad's IMAGE layout.
 */
internal fun Promotion.isImageOnlyLayout(): Boolean =
    adContentType == AdContentType.Image_Only ||
        options?.pauseAdOptions?.position == PauseAdLayout.IMAGE

/**
 * Height that the player's status line adds under a video, measured from its layout.
 */
internal fun getVideoHeightStatus(context: Context): Int {
    val status = SlrVideoPlayerStatusViewBinding.inflate(LayoutInflater.from(context)).root
    val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    status.measure(unspecified, unspecified)
    return status.measuredHeight
}

package io.melsator.sdk.main.notifications

import android.widget.ImageView

/**
 * How a promotion notification shows its image (NotificationPromotionImagePosition.toImage): the
 * image's box in dp, as wide as the card's left side (slr_predictions_notification_left_side_width)
 * and at most as high as the card (slr_notification_height), and its scale type. FIT and MIDDLE fit
 * the whole image inside a square box, CENTERED and SOLID fill the card's full height, BOTTOM sits
 * in the bottom corner.
 */
internal enum class Image(val width: Int, val height: Int, val scale: ImageView.ScaleType) {
    FIT(72, 72, ImageView.ScaleType.FIT_CENTER),
    CENTERED(72, 96, ImageView.ScaleType.CENTER_CROP),
    BOTTOM(72, 72, ImageView.ScaleType.FIT_END),
    SOLID(72, 96, ImageView.ScaleType.CENTER_CROP),
    MIDDLE(72, 72, ImageView.ScaleType.CENTER_INSIDE),
}

package io.melsator.sdk.main.notifications

import android.content.res.Resources
import io.melsator.sdk.R

/**
 * The top margin of a question or insight notification in portrait, in pixels.
 */
fun Resources.getNotificationAdTopMargin(): Int =
    getDimensionPixelSize(R.dimen.slr_prediction_notification_top_margin)

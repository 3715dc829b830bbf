package io.melsator.common.binding

import android.animation.LayoutTransition

/**
 * The layout transition of a view inside an SDK overlay. In an expandable overlay the view's
 * size follows the overlay's expansion, so size changes (CHANGING) animate along with appearing
 * and disappearing children; in a fixed overlay only the standard child transitions run.
 */
fun getCustomLayoutTransition(isExpandable: Boolean, duration: Long = 200L): LayoutTransition =
    LayoutTransition().apply {
        setDuration(duration)
        if (isExpandable) {
            enableTransitionType(LayoutTransition.CHANGING)
        } else {
            disableTransitionType(LayoutTransition.CHANGING)
        }
    }

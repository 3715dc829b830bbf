package io.melsator.sdk.calls.call

import android.widget.ImageButton

private const val PRESS_SCALE = 0.85f
private const val PRESS_DURATION = 100L

/**
 * A click first plays a short press animation (the button shrinks and springs back) and runs the
 * listener when it has ended, so the user sees the press before the screen reacts.
 */
internal fun ImageButton.setOnClickAnimationEndListener(listener: () -> Unit) {
    setOnClickListener {
        animate().cancel()
        animate()
            .scaleX(PRESS_SCALE)
            .scaleY(PRESS_SCALE)
            .setDuration(PRESS_DURATION)
            .withEndAction {
                animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(PRESS_DURATION)
                    .withEndAction { listener() }
                    .start()
            }
            .start()
    }
}

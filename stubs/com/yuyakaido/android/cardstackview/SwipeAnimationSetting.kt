/*
 * Stand-in for the CardStackView library (com.yuyakaido.android.cardstackview, JitPack only, not
 * served by Maven Central): how CardStackView.swipe() throws the top card out.
 */
package com.yuyakaido.android.cardstackview

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

class SwipeAnimationSetting private constructor(
    val direction: Direction,
    val duration: Int,
    val interpolator: Interpolator
) {

    class Builder {
        private var direction = Direction.Right
        private var duration = Duration.Normal.duration
        private var interpolator: Interpolator = LinearInterpolator()

        fun setDirection(direction: Direction): Builder = apply { this.direction = direction }

        /** In milliseconds. */
        fun setDuration(duration: Int): Builder = apply { this.duration = duration }

        fun setInterpolator(interpolator: Interpolator): Builder = apply { this.interpolator = interpolator }

        fun build(): SwipeAnimationSetting = SwipeAnimationSetting(direction, duration, interpolator)
    }
}

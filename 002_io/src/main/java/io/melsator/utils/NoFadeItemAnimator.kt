package io.melsator.utils

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * Adds, moves and removes rows with the default animations, but redraws a changed row in place
 * instead of cross-fading it (no blink when a row's data updates).
 */
class NoFadeItemAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}

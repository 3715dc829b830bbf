/*
 * Suspends until the view accepts focus in the given direction, logging each attempt when a tag is
 * given.
 */
package io.melsator.common.extensions

import android.view.View
import io.melsator.common.utils.SLRLog
import kotlinx.coroutines.delay

// Tries to take focus up to 5 times, 500 ms apart, stopping at the first success.
internal suspend fun View.requestFocusAwait(direction: Int, tag: String?) {
    repeat(5) {
        // The delay comes first, so even the first attempt waits.
        delay(500)
        requestFocus(direction).apply {
            tag?.let {
                SLRLog.i("FOCUS_EXT_AWAIT", "$it $this")
            }
            if (this@apply) return@requestFocusAwait
        }
    }
}

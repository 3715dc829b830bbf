package io.melsator.utils

import android.view.View
import androidx.core.view.isVisible
import io.melsator.sdk.R

/**
 * A sheet that drops down from the top of its view: STATE_EXPANDED slides the view down into
 * place and shows it, STATE_COLLAPSED slides it back up out of sight and hides it. The state
 * values are those of the bottom sheet (3 expanded, 4 collapsed), which callers compare against.
 * One behaviour belongs to each view (from(view) keeps it on the view); the view starts collapsed
 * unless it is already shown.
 */
class TopSheetBehavior<V : View> private constructor(private val view: V) {

    var state: Int = if (view.isVisible) STATE_EXPANDED else STATE_COLLAPSED
        set(value) {
            require(value == STATE_EXPANDED || value == STATE_COLLAPSED) { "Unsupported state $value" }
            if (field == value) return
            field = value
            if (value == STATE_EXPANDED) expand() else collapse()
        }

    private fun expand() {
        view.animate().cancel()
        view.isVisible = true
        // Before the first layout the height is 0 and the sheet simply appears.
        view.translationY = -view.height.toFloat()
        view.animate().translationY(0f).setDuration(ANIMATION_DURATION).start()
    }

    private fun collapse() {
        view.animate().cancel()
        view.animate()
            .translationY(-view.height.toFloat())
            .setDuration(ANIMATION_DURATION)
            .withEndAction {
                if (state == STATE_COLLAPSED) view.isVisible = false
            }
            .start()
    }

    companion object {
        const val STATE_EXPANDED = 3
        const val STATE_COLLAPSED = 4

        private const val ANIMATION_DURATION = 250L

        @Suppress("UNCHECKED_CAST")
        fun <V : View> from(view: V): TopSheetBehavior<V> {
            val tagged = view.getTag(R_TAG) as? TopSheetBehavior<V>
            if (tagged != null) return tagged
            return TopSheetBehavior(view).also { view.setTag(R_TAG, it) }
        }

        private val R_TAG = R.id.slTopSheetBehavior
    }
}

package io.melsator.common.extensions

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

fun BottomSheetBehavior<*>.expand() {
    state = BottomSheetBehavior.STATE_EXPANDED
}

fun BottomSheetBehavior<*>.halfExpand() {
    state = BottomSheetBehavior.STATE_HALF_EXPANDED
}

fun BottomSheetBehavior<*>.collapse() {
    state = BottomSheetBehavior.STATE_COLLAPSED
}

fun BottomSheetBehavior<*>.hide() {
    state = BottomSheetBehavior.STATE_HIDDEN
}

val BottomSheetBehavior<*>.isCollapsed: Boolean
    get() = state == BottomSheetBehavior.STATE_COLLAPSED

fun BottomSheetBehavior<*>.isHiddenOrCollapsed(): Boolean =
    state == BottomSheetBehavior.STATE_HIDDEN || state == BottomSheetBehavior.STATE_COLLAPSED

/**
 * Collapses the sheet and suspends until it has settled collapsed (at once if it already is).
 */
suspend fun BottomSheetBehavior<*>.suspendUntilCollapsed() =
    suspendUntilState(BottomSheetBehavior.STATE_COLLAPSED)

/**
 * Hides the sheet and suspends until it has settled hidden (at once if it already is).
 */
suspend fun BottomSheetBehavior<*>.suspendUntilHidden() =
    suspendUntilState(BottomSheetBehavior.STATE_HIDDEN)

private suspend fun BottomSheetBehavior<*>.suspendUntilState(target: Int) {
    if (state == target) return
    suspendCancellableCoroutine { continuation ->
        val callback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == target) {
                    removeBottomSheetCallback(this)
                    if (continuation.isActive) continuation.resume(Unit)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        }
        addBottomSheetCallback(callback)
        continuation.invokeOnCancellation { removeBottomSheetCallback(callback) }
        state = target
        // Setting a state the sheet already settles in may not call back; check once more.
        if (state == target && continuation.isActive) {
            removeBottomSheetCallback(callback)
            continuation.resume(Unit)
        }
    }
}

/*
 * Finds the nearest OverlaySheetHandler by checking the fragment itself and then each parent
 * fragment in turn, returning null if none implements it.
 */
package io.melsator.sdk.main

import androidx.fragment.app.Fragment

fun Fragment.findOverlaySheetHandler(): OverlaySheetHandler? {
    if (this is OverlaySheetHandler) {
        return this
    }
    var parentFragment = parentFragment
    while (parentFragment != null) {
        if (parentFragment is OverlaySheetHandler) {
            return parentFragment
        }
        parentFragment = parentFragment.parentFragment
    }
    return null
}

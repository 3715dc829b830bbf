/*
 * Finds the nearest enclosing host by checking the fragment itself first and then walking up its
 * parentFragment chain. Each lookup returns null when no fragment in the chain implements the
 * wanted interface.
 */
package io.melsator.sdk.base

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior

import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.main.MelsaTorNavigator

internal fun Fragment.findSdkHost(): SdkHost? {
    if (this is SdkHost) return this
    var f = parentFragment
    while (f != null) {
        if (f is SdkHost) return f
        f = f.parentFragment
    }
    return null
}

fun Fragment.findInnerOverlayHost(): InnerOverlayHost? {
    if (this is InnerOverlayHost) return this
    var f = parentFragment
    while (f != null) {
        if (f is InnerOverlayHost) return f
        f = f.parentFragment
    }
    return null
}

fun Fragment.slFindSdkHost(): SLRAppHost? {
    (this as? SdkHost)?.let { return it }

    var f = parentFragment
    while (f != null) {
        if (f is SdkHost) return f
        f = f.parentFragment
    }
    return null
}

/**
 * Scope of the fragment's view lifecycle; throws while the fragment has no view.
 */
fun Fragment.getUiScope(): LifecycleCoroutineScope = viewLifecycleOwner.lifecycleScope

/**
 * The overlay navigator of the nearest OverlayNavigatorProvider among this fragment and its
 * parents, or null when none provides one.
 */
internal fun Fragment.findOverlayNavigator(): OverlayNavigator? {
    (this as? OverlayNavigatorProvider)?.let { return it.navigator }
    var f = parentFragment
    while (f != null) {
        if (f is OverlayNavigatorProvider) return f.navigator
        f = f.parentFragment
    }
    return null
}

/**
 * Runs block once the overlay sheet is expanded: at once when it already is (or has no
 * behaviour), otherwise on the sheet's next change to the expanded state. While the top overlay is
 * shown, its sheet is the one: the screens that wait (full-bleed, paused ad, SSAI banner) show in it.
 */
fun MainOverlayNavigator.awaitOverlayExpanded(block: () -> Unit) {
    val behavior = (this as? MelsaTorNavigator)?.takeIf { it.isTopOverlayShown() }?.getTopSheetBehavior() ?: sheetBehavior
    if (behavior == null || behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
        block()
        return
    }
    behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                behavior.removeBottomSheetCallback(this)
                block()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
    })
}

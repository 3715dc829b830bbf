/*
 * Helpers for fragments shown inside the SDK host, each finding that host through findSdkHost: a
 * touch listener that keeps the host's bottom sheet still during a touch, a walk up the view tree
 * that toggles clipping up to the host fragment's root, and a portrait-only toggle of the swipe
 * view.
 */
package io.melsator.sdk.overlay

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.melsator.common.extensions.isKeyboardVisible
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.base.findSdkHost

private const val TAG = "TopOverlayNavigatorImpl"

@SuppressLint("ClickableViewAccessibility")
internal fun SLRBaseFragment.createBottomSheetOnTouchListener(consume: Boolean = true) =
    View.OnTouchListener { _, event ->
        val sdkHost = findSdkHost()
        val sheetBehavior = sdkHost?.navigator?.sheetBehavior
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Dragging is switched off at touch down so the sheet does not take over the
                // gesture.
                sheetBehavior?.isDraggable = false
            }

            MotionEvent.ACTION_MOVE -> {
                // ignore
            }

            else -> {
                // On up, cancel and any other action, dragging returns unless the soft keyboard is
                // showing.
                sheetBehavior?.isDraggable = !isKeyboardVisible(requireActivity())
            }
        }

        consume
    }

internal fun SLRBaseFragment.clipToPaddingParents(clip: Boolean) {
    val sdkHostFragmentView = getSdkHostFragmentView()
    // The walk starts at the parent, so this fragment's own view keeps its clipping, while the
    // host root is still changed before the loop stops.
    var view = (requireView() as ViewGroup).parent as? ViewGroup
    while (view != null) {
        if (view.id != R.id.slHomeRootView) {
            view.clipChildren = clip
            view.clipToPadding = clip
        }
        if (view == sdkHostFragmentView)
            break

        view = view.parent as? ViewGroup
    }
}

internal fun SLRBaseFragment.changeSwipeView(isVisible: Boolean) {
    if (!requireContext().isScreenPortrait()) return
    getSdkHostFragmentView()
        .findViewById<View>(R.id.slSwipeView)
        ?.visibleIf(isVisible)
}

internal fun SLRBaseFragment.getSdkHostFragmentView(): View = (findSdkHost() as Fragment)
    .requireView()

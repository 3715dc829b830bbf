package io.melsator.common.extensions

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch

/**
 * The scope of the lifecycle owner the view is attached under; null before it is attached.
 */
val View.uiScope: LifecycleCoroutineScope?
    get() = findViewTreeLifecycleOwner()?.lifecycleScope

/**
 * Asks for focus in the background, retrying until the view takes it (see the suspend
 * requestFocusAwait). Without a lifecycle owner, it tries once after the next layout.
 */
fun View.requestFocusAwait(direction: Int = View.FOCUS_DOWN) {
    val scope = uiScope
    if (scope == null) {
        post { requestFocus(direction) }
    } else {
        scope.launch { requestFocusAwait(direction, null) }
    }
}

/**
 * Lets a remote focus the view, also in touch mode, so it shows its focused state.
 */
fun View.setFocusedViewMode() {
    isFocusable = true
    isFocusableInTouchMode = true
}

/**
 * Calls block on every tap (finger lifted) without taking the touch from the view.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.setOnTapListener(block: () -> Unit) {
    setOnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_UP) block()
        false
    }
}

/**
 * The first RecyclerView in this group or below it, breadth first; null if there is none.
 */
fun ViewGroup.getRecyclerView(): RecyclerView? {
    val queue = ArrayDeque<View>()
    queue.add(this)
    while (queue.isNotEmpty()) {
        val view = queue.removeFirst()
        if (view is RecyclerView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) queue.add(view.getChildAt(i))
    }
    return null
}

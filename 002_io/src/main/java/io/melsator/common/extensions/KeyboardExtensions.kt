package io.melsator.common.extensions

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * True while the soft keyboard is shown over this view's window.
 */
fun View.keyboardIsVisible(): Boolean =
    ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime()) == true

fun isKeyboardVisible(activity: Activity): Boolean = activity.window.decorView.keyboardIsVisible()

/**
 * Height in pixels the keyboard covers above the navigation bar; 0 while it is hidden.
 */
fun Activity.getKeyboardHeight(): Int {
    val insets = ViewCompat.getRootWindowInsets(window.decorView) ?: return 0
    val ime = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
    val navigation = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
    return (ime - navigation).coerceAtLeast(0)
}

/**
 * Calls listener with true when the keyboard opens and false when it closes, for as long as the
 * fragment's view lives. Call it from onViewCreated or later.
 */
fun Fragment.setInputKeyboardEventListener(listener: (Boolean) -> Unit) {
    val root = requireView().rootView
    var wasVisible = root.keyboardIsVisible()
    val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val isVisible = root.keyboardIsVisible()
        if (isVisible != wasVisible) {
            wasVisible = isVisible
            listener(isVisible)
        }
    }
    root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
    })
}

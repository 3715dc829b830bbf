package io.melsator.common.extensions

import android.app.Activity
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment

fun Activity.getWindowController(): WindowInsetsControllerCompat =
    WindowCompat.getInsetsController(window, window.decorView)

/**
 * Draws the window edge to edge and hides the system bars; a swipe shows them for a moment.
 */
fun Window.fullScreen(controller: WindowInsetsControllerCompat) {
    WindowCompat.setDecorFitsSystemWindows(this, false)
    controller.hide(WindowInsetsCompat.Type.systemBars())
    controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
}

/**
 * Makes the dialog's window fill the screen with the system bars hidden.
 */
fun DialogFragment.setFullscreen() {
    val window = dialog?.window ?: return
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    window.fullScreen(WindowCompat.getInsetsController(window, window.decorView))
}

/**
 * Runs block when back is pressed while the dialog is shown, instead of the dialog's own back
 * handling.
 */
fun DialogFragment.setOnBackPressListener(block: () -> Unit) {
    dialog?.setOnKeyListener { _, keyCode, event ->
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) block()
            true
        } else {
            false
        }
    }
}

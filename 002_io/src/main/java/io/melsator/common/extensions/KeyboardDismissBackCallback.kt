/*
 * Enabled back callback that calls hideKeyboard on the view, then the optional afterHandle; while
 * registered, it consumes back presses.
 */
package io.melsator.common.extensions

import android.view.View
import androidx.activity.OnBackPressedCallback

class KeyboardDismissBackCallback(private val view: View?, private val afterHandle: (() -> Unit)? = null) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        view.hideKeyboard()
        afterHandle?.invoke()
    }
}

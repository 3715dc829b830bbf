/*
 * Detects a soft keyboard on each measure pass by comparing the visible window frame with the
 * screen height. It reports only changes of state through the listener, then measures as usual.
 */
package io.melsator.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.getScreenSize

class KeyboardDetectConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var keyboardListener: ((Boolean) -> Unit)? = null
    /**
     * Only the measure pass updates this, so it shows the state from the last measurement.
     */
    var isShowKeyboard: Boolean = false
        private set

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!isInEditMode) {
            val r = Rect()
            getWindowVisibleDisplayFrame(r)
            val top = r.top
            val screenHeight = context.getScreenSize().second.toInt()
            // For example, a 2000 px screen with a visible frame from top 50 to bottom 1200 gives
            // a hidden height of 2000 - 1150 - 50 = 800, which is above the 300 px threshold.
            val height = screenHeight - (r.bottom - r.top) - top
            if (height > screenHeight * 0.15f) { // if more than 15% of the screen, we consider a keyboard is visible
                if (!isShowKeyboard) {
                    isShowKeyboard = true
                    keyboardListener?.invoke(true)
                }
            } else {
                if (isShowKeyboard) {
                    isShowKeyboard = false
                    keyboardListener?.invoke(false)
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}

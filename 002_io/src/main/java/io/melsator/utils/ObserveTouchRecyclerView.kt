/*
 * A RecyclerView that passes every touch event to an optional callback before its normal touch
 * handling, without changing the returned result.
 */
package io.melsator.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class ObserveTouchRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    var onTouch: ((MotionEvent?) -> Unit)? = null

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        onTouch?.invoke(event)
        return super.onTouchEvent(event)
    }
}

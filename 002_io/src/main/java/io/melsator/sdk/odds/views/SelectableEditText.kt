/*
 * An edit text that reports every selection change to an optional callback, after the base class
 * has handled it.
 */
package io.melsator.sdk.odds.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

internal class SelectableEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {

    var selectionChangeListener: ((Int, Int) -> Unit)? = null

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // The callback gets the start and end offsets, which are equal when only the cursor moves;
        // with no listener set, changes pass silently.
        selectionChangeListener?.invoke(selStart, selEnd)
    }
}

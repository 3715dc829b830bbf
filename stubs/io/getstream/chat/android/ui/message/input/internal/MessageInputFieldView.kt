/*
 * Stand-in for io.getstream.chat.android.ui.message.input.internal.MessageInputFieldView (Stream
 * Chat UI components of the 6.x line, which the older message input layout names; the components'
 * client is not served): the text field of a message input.
 */
package io.getstream.chat.android.ui.message.input.internal

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText

class MessageInputFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val messageEditText = AppCompatEditText(context)

    init {
        addView(messageEditText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}

/*
 * Stand-in for io.getstream.chat.android.ui.widgets.typing.TypingIndicatorView (Stream Chat UI
 * components; their client is not served): the label that tells who is typing.
 */
package io.getstream.chat.android.ui.widgets.typing

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class TypingIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs)

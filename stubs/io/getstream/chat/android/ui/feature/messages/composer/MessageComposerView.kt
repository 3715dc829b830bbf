/*
 * Stand-in for io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView (Stream
 * Chat UI components; their client is not served): a text field and the trailing content the app
 * gives (stream_ui_message_composer_default_trailing_content, with its send button).
 * MessageComposerViewModel.bindView ties it to a view model.
 */
package io.getstream.chat.android.ui.feature.messages.composer

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import io.getstream.chat.android.ui.R

class MessageComposerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val messageEditText = AppCompatEditText(context).apply {
        id = R.id.messageEditText
        setHint(R.string.stream_ui_message_composer_hint)
    }

    private val trailingContent = ConstraintLayout(context)

    private var sendMessageButtonClickListener: () -> Unit = {}
    private var textChangeListener: (String) -> Unit = {}
    private var isSettingText = false

    init {
        orientation = HORIZONTAL
        addView(messageEditText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(trailingContent, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        LayoutInflater.from(context).inflate(R.layout.stream_ui_message_composer_default_trailing_content, trailingContent)
        trailingContent.findViewById<View>(R.id.sendMessageButton)?.setOnClickListener {
            sendMessageButtonClickListener()
        }
        messageEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                if (!isSettingText) textChangeListener(s?.toString().orEmpty())
            }
        })
    }

    fun setSendMessageButtonClickListener(listener: () -> Unit) {
        sendMessageButtonClickListener = listener
    }

    /** Set by the view model's binding: every edit of the text goes to [listener]. */
    fun setTextInputChangeListener(listener: (String) -> Unit) {
        textChangeListener = listener
    }

    /** Shows [text] in the field unless it is there already (the view model's input). */
    fun renderInput(text: String) {
        if (messageEditText.text?.toString() == text) return
        isSettingText = true
        messageEditText.setText(text)
        messageEditText.setSelection(text.length)
        isSettingText = false
    }
}

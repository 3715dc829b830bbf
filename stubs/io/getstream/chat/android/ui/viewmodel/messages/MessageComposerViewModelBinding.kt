/*
 * Stand-in for Stream Chat UI's MessageComposerViewModel.bindView (the components' client is not
 * served): the field's text goes to the view model, the view model's input shows in the field, and
 * the send button sends.
 */
@file:JvmName("MessageComposerViewModelBinding")

package io.getstream.chat.android.ui.viewmodel.messages

import androidx.lifecycle.LifecycleOwner
import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView

fun MessageComposerViewModel.bindView(view: MessageComposerView, lifecycleOwner: LifecycleOwner) {
    view.setTextInputChangeListener { setMessageInput(it) }
    view.setSendMessageButtonClickListener { sendMessage() }
    input.observe(lifecycleOwner) { view.renderInput(it) }
}

/*
 * Stand-in for Stream Chat UI's MessageListViewModel.bindView (the components' client is not
 * served): the list shows the view model's messages, opening a thread and a confirmed flag go
 * back to the view model.
 */
@file:JvmName("MessageListViewModelBinding")

package io.getstream.chat.android.ui.viewmodel.messages

import androidx.lifecycle.LifecycleOwner
import io.getstream.chat.android.ui.feature.messages.list.MessageListView

fun MessageListViewModel.bindView(view: MessageListView, lifecycleOwner: LifecycleOwner) {
    state.observe(lifecycleOwner) { state ->
        if (state is MessageListViewModel.State.Result) {
            view.displayMessages(state.messages, state.currentUser, state.inThread)
        }
    }
    view.setThreadStartHandler { onEvent(MessageListViewModel.Event.ThreadModeEntered(it)) }
    view.setFlagMessageHandler { onEvent(MessageListViewModel.Event.FlagMessage(it)) }
}

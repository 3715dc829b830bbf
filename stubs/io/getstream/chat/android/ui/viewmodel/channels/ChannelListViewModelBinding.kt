/*
 * Stand-in for Stream Chat UI's ChannelListViewModel.bindView (the components' client is not
 * served): the view shows the view model's channels.
 */
@file:JvmName("ChannelListViewModelBinding")

package io.getstream.chat.android.ui.viewmodel.channels

import androidx.lifecycle.LifecycleOwner
import io.getstream.chat.android.ui.feature.channels.list.ChannelListView

fun ChannelListViewModel.bindView(view: ChannelListView, lifecycleOwner: LifecycleOwner) {
    state.observe(lifecycleOwner) { view.setChannels(it.channels) }
}

/*
 * Stand-in for Stream Chat UI's channel list view model (io.getstream.chat.android.ui.viewmodel
 * .channels; the components' client is not served): the channels of the ChatClient stand-in that
 * match a filter (all when it is null), in the sort's order.
 */
package io.getstream.chat.android.ui.viewmodel.channels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.querysort.QuerySortByField
import io.getstream.chat.android.models.querysort.QuerySorter
import kotlinx.coroutines.flow.map

class ChannelListViewModel(
    private val filter: FilterObject?,
    private val sort: QuerySorter<Channel>,
    private val chatClient: ChatClient = ChatClient.instance(),
) : ViewModel() {

    data class State(val channels: List<Channel>)

    val state: LiveData<State> = chatClient.channels
        .map { channels ->
            State(channels.values.filter { filter?.matches(it) ?: true }.sortedWith(sort.comparator))
        }
        .asLiveData()

    companion object {
        /** The channels with the newest message first. */
        @JvmField
        val DEFAULT_SORT: QuerySorter<Channel> = QuerySortByField.create<Channel>()
            .desc { channel -> channel.messages.mapNotNull { it.createdAt }.maxOrNull() }
    }
}

class ChannelListViewModelFactory(
    private val filter: FilterObject? = null,
    private val sort: QuerySorter<Channel> = ChannelListViewModel.DEFAULT_SORT,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass == ChannelListViewModel::class.java) { "ChannelListViewModelFactory can't create ${modelClass.name}" }
        return ChannelListViewModel(filter, sort) as T
    }
}

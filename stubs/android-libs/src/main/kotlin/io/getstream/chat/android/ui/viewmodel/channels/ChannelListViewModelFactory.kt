// Stand-in for Stream chat UI's ChannelListViewModelFactory (6.x, not served): makes a ChannelListViewModel.
package io.getstream.chat.android.ui.viewmodel.channels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.querysort.QuerySorter

class ChannelListViewModelFactory(
    private val filter: FilterObject? = null,
    private val sort: QuerySorter<Channel> = ChannelListViewModel.DEFAULT_SORT,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass == ChannelListViewModel::class.java) {
            "ChannelListViewModelFactory can't create ${modelClass.simpleName}"
        }
        return ChannelListViewModel(filter, sort, ChatClient.instance()) as T
    }
}

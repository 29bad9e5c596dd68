// Stand-in for Stream chat UI's ChannelListViewModel (6.x, not served): queries the filter's channels, then shows
// the channels of this device that the filter lets through, in the sort's order, kept up to date.
package io.getstream.chat.android.ui.viewmodel.channels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.querysort.QuerySorter
import kotlinx.coroutines.flow.map

class ChannelListViewModel internal constructor(
    filter: FilterObject?,
    sort: QuerySorter<Channel>,
    client: ChatClient,
) : ViewModel() {

    init {
        client.queryChannels(filter, sort).execute()
    }

    val channels: LiveData<List<Channel>> =
        client.channels.map { client.queryChannelsNow(filter, sort) }.asLiveData()

    companion object {
        /** Latest message first; channels without messages last. */
        val DEFAULT_SORT: QuerySorter<Channel> =
            QuerySorter(compareByDescending<Channel, java.util.Date?>(nullsFirst()) { it.lastMessageAt })
    }
}

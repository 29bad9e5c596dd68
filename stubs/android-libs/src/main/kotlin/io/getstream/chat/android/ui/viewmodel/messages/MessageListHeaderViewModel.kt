// Stand-in for Stream chat UI's MessageListHeaderViewModel (6.x, not served): the channel, the connection state,
// who else is typing (nobody else types on this device) and the open thread's parent message.
package io.getstream.chat.android.ui.viewmodel.messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ConnectionState
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.common.state.messages.MessageMode
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

class MessageListHeaderViewModel internal constructor(
    cid: String,
    client: ChatClient,
    mode: StateFlow<MessageMode>,
) : ViewModel() {

    val channel: LiveData<Channel> = client.channels.mapNotNull { it[cid] }.distinctUntilChanged().asLiveData()

    val online: LiveData<ConnectionState> = client.clientState.connectionState.asLiveData()

    /**
     * This LiveData is never set again, so it stays an empty list. Stream's view model updates it
     * from the channel's typing events.
     */
    val typingUsers: LiveData<List<User>> = MutableLiveData(emptyList())

    val activeThread: LiveData<Message?> =
        mode.map { (it as? MessageMode.MessageThread)?.parentMessage }.distinctUntilChanged().asLiveData()
}

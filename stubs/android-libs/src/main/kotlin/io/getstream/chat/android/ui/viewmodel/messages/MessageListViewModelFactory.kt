// Stand-in for Stream chat UI's MessageListViewModelFactory (6.x, not served): makes the header, message list and
// composer view models of channel [cid]; the ones it makes share whether a thread is open.
package io.getstream.chat.android.ui.viewmodel.messages

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.ui.common.state.messages.MessageMode
import kotlinx.coroutines.flow.MutableStateFlow

class MessageListViewModelFactory(
    context: Context,
    private val cid: String,
) : ViewModelProvider.Factory {

    private val mode = MutableStateFlow<MessageMode>(MessageMode.Normal)

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val client = ChatClient.instance()
        return when (modelClass) {
            MessageListHeaderViewModel::class.java -> MessageListHeaderViewModel(cid, client, mode)
            MessageListViewModel::class.java -> MessageListViewModel(cid, client, mode)
            MessageComposerViewModel::class.java -> MessageComposerViewModel(cid, client)
            else -> throw IllegalArgumentException("MessageListViewModelFactory can't create ${modelClass.simpleName}")
        } as T
    }
}

// Stand-in for Stream chat UI's MessageListViewModel (6.x, not served): watches channel [cid] while it lives and
// lists its messages, or one thread's; the back button leaves a thread, else asks to navigate up.
package io.getstream.chat.android.ui.viewmodel.messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.common.state.messages.MessageMode
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class MessageListViewModel internal constructor(
    private val cid: String,
    private val client: ChatClient,
    private val modeState: MutableStateFlow<MessageMode>,
) : ViewModel() {

    sealed class State {
        object Loading : State()
        data class Result(val messageListItems: List<MessageListItem>) : State()
        object NavigateUp : State()
    }

    sealed class Event {
        object BackButtonPressed : Event()
        data class ThreadModeEntered(val parentMessage: Message) : Event()
        data class DeleteMessage(val message: Message) : Event()
        data class FlagMessage(val message: Message) : Event()
    }

    private val stateData = MutableLiveData<State>(State.Loading)
    val state: LiveData<State> = stateData

    val mode: LiveData<MessageMode> = modeState.asLiveData()

    /** The rows to show: the channel's messages, or the open thread's parent and its replies. */
    internal val items: LiveData<List<MessageListItem>> = combine(client.channels, modeState) { channels, mode ->
        channels[cid]?.let { itemsOf(it, mode) }.orEmpty()
    }.asLiveData()

    internal val currentUser get() = client.getCurrentUser()

    internal val isInThread get() = modeState.value is MessageMode.MessageThread

    init {
        client.watchChannel(cid).execute()
    }

    fun onEvent(event: Event) {
        when (event) {
            Event.BackButtonPressed ->
                if (modeState.value is MessageMode.MessageThread) {
                    modeState.value = MessageMode.Normal
                } else {
                    stateData.value = State.NavigateUp
                }
            is Event.ThreadModeEntered -> modeState.value = MessageMode.MessageThread(event.parentMessage)
            is Event.DeleteMessage -> {
                client.deleteMessage(event.message.id).enqueue()
                if ((modeState.value as? MessageMode.MessageThread)?.parentMessage?.id == event.message.id) {
                    modeState.value = MessageMode.Normal
                }
            }
            is Event.FlagMessage -> client.flagMessage(event.message.id).enqueue()
        }
    }

    internal fun showItems(items: List<MessageListItem>) {
        // The state leaves Loading only when bindView hands rows in here, so it stays Loading
        // while no view is bound. Stream's view model sets its state from the channel itself.
        if (stateData.value != State.NavigateUp) stateData.value = State.Result(items)
    }

    override fun onCleared() {
        client.stopWatching(cid).execute()
    }

    private fun itemsOf(channel: Channel, mode: MessageMode): List<MessageListItem> {
        val replies = channel.messages.filter { it.parentId != null }.groupingBy { it.parentId!! }.eachCount()
        return when (mode) {
            is MessageMode.MessageThread -> {
                val parent = channel.messages.firstOrNull { it.id == mode.parentMessage.id } ?: mode.parentMessage
                listOf(parent) + channel.messages.filter { it.parentId == parent.id }
            }
            MessageMode.Normal -> channel.messages.filter { it.parentId == null }
        }.map { MessageListItem.MessageItem(it, replies[it.id] ?: 0) }
    }
}

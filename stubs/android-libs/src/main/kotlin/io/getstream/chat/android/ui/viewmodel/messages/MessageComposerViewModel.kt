// Stand-in for Stream chat UI's MessageComposerViewModel (6.x, not served): the text being written, which is sent
// to channel [cid] (into the open thread, quoting the message being replied to) or replaces the message being
// edited.
package io.getstream.chat.android.ui.viewmodel.messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.common.state.messages.Edit
import io.getstream.chat.android.ui.common.state.messages.MessageAction
import io.getstream.chat.android.ui.common.state.messages.MessageMode
import io.getstream.chat.android.ui.common.state.messages.Reply
import kotlinx.coroutines.flow.MutableStateFlow

class MessageComposerViewModel internal constructor(
    private val cid: String,
    private val client: ChatClient,
) : ViewModel() {

    private val inputState = MutableStateFlow("")
    internal val input: LiveData<String> = inputState.asLiveData()

    private var mode: MessageMode = MessageMode.Normal
    private var editing: Message? = null
    private var replyTo: Message? = null

    internal fun setMessageInput(text: String) {
        inputState.value = text
    }

    fun setMessageMode(messageMode: MessageMode) {
        mode = messageMode
    }

    fun leaveThread() {
        mode = MessageMode.Normal
    }

    /** Edit puts the message's text in the field for replacing; Reply quotes the message in the next one sent. */
    fun performMessageAction(messageAction: MessageAction) {
        when (messageAction) {
            is Edit -> {
                editing = messageAction.message
                replyTo = null
                inputState.value = messageAction.message.text
            }
            is Reply -> {
                replyTo = messageAction.message
                editing = null
            }
            else -> Unit
        }
    }

    /** Sends the written text (nothing when it is blank) and empties the field. */
    fun sendMessage() {
        val text = inputState.value.trim()
        if (text.isEmpty()) return
        val edited = editing
        if (edited != null) {
            client.updateMessage(edited.copy(text = text)).enqueue()
        } else {
            client.sendMessage(
                cid,
                Message(
                    text = text,
                    parentId = (mode as? MessageMode.MessageThread)?.parentMessage?.id,
                    replyTo = replyTo,
                )
            ).enqueue()
        }
        editing = null
        replyTo = null
        inputState.value = ""
    }
}

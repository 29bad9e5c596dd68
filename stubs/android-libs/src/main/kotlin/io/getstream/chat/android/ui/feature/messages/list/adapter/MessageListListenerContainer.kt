// Stand-in for Stream chat UI's message list listeners (6.x, not served): what a row reports to its list.
package io.getstream.chat.android.ui.feature.messages.list.adapter

import io.getstream.chat.android.models.Message

fun interface MessageLongClickListener {
    fun onMessageLongClick(message: Message)
}

class MessageListListenerContainer(val messageLongClickListener: MessageLongClickListener)

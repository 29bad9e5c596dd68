// Stand-in for Stream chat ui-common's MessageMode (6.x, not served): the channel's messages, or one thread.
package io.getstream.chat.android.ui.common.state.messages

import io.getstream.chat.android.models.Message

sealed class MessageMode {
    object Normal : MessageMode()
    data class MessageThread(val parentMessage: Message) : MessageMode()
}

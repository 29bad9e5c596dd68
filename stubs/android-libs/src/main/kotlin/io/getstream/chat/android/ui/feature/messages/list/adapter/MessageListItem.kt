// Stand-in for Stream chat UI's MessageListItem (6.x, not served): a row of the message list.
package io.getstream.chat.android.ui.feature.messages.list.adapter

import io.getstream.chat.android.models.Message

sealed class MessageListItem {
    /**
     * Only message rows exist here; the library also has other items, such as date separators.
     */
    data class MessageItem(val message: Message, val threadReplyCount: Int = 0) : MessageListItem()
}

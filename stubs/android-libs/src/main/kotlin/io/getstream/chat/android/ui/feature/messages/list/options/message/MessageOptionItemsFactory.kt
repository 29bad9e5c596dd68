// Stand-in for Stream chat UI's MessageOptionItemsFactory (6.x, not served): the options a long-pressed message
// offers.
package io.getstream.chat.android.ui.feature.messages.list.options.message

import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.feature.messages.list.MessageListViewStyle

interface MessageOptionItemsFactory {
    fun createMessageOptionItems(
        selectedMessage: Message,
        currentUser: User?,
        isInThread: Boolean,
        ownCapabilities: Set<String>,
        style: MessageListViewStyle,
    ): List<MessageOptionItem>
}

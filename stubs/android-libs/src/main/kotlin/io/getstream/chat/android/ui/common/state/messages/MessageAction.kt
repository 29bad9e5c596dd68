// Stand-in for Stream chat ui-common's message actions (6.x, not served): what a chosen message option does.
package io.getstream.chat.android.ui.common.state.messages

import io.getstream.chat.android.models.Message

/**
 * Only six actions exist in this stub; the library also has others, such as copy, pin and react.
 */
sealed class MessageAction {
    abstract val message: Message
}

data class Reply(override val message: Message) : MessageAction()

data class ThreadReply(override val message: Message) : MessageAction()

data class Edit(override val message: Message) : MessageAction()

data class Delete(override val message: Message) : MessageAction()

data class Flag(override val message: Message) : MessageAction()

data class CustomAction(override val message: Message, val data: Map<String, Any>) : MessageAction()

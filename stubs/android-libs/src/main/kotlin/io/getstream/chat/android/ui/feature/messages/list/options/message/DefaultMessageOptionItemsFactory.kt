// Stand-in for Stream chat UI's DefaultMessageOptionItemsFactory (6.x, not served): reply, thread reply (outside
// a thread), and edit and delete for the user's own messages or flag for others', as the capabilities allow.
package io.getstream.chat.android.ui.feature.messages.list.options.message

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.R
import io.getstream.chat.android.ui.common.state.messages.Delete
import io.getstream.chat.android.ui.common.state.messages.Edit
import io.getstream.chat.android.ui.common.state.messages.Flag
import io.getstream.chat.android.ui.common.state.messages.MessageAction
import io.getstream.chat.android.ui.common.state.messages.Reply
import io.getstream.chat.android.ui.common.state.messages.ThreadReply
import io.getstream.chat.android.ui.feature.messages.list.MessageListViewStyle

open class DefaultMessageOptionItemsFactory(private val context: Context) : MessageOptionItemsFactory {

    override fun createMessageOptionItems(
        selectedMessage: Message,
        currentUser: User?,
        isInThread: Boolean,
        ownCapabilities: Set<String>,
        style: MessageListViewStyle,
    ): List<MessageOptionItem> {
        val isOwn = currentUser != null && selectedMessage.user.id == currentUser.id
        fun item(title: Int, icon: Int, action: MessageAction) = MessageOptionItem(
            title = context.getString(title),
            drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, icon)!!.mutate()).also {
                DrawableCompat.setTint(it, style.optionIconTint)
            },
            action = action,
        )
        // Only these five options are offered; the library's default list also has others, such as
        // copy and pin.
        return listOfNotNull(
            item(R.string.stream_ui_message_list_reply, android.R.drawable.ic_menu_revert, Reply(selectedMessage))
                .takeIf { CAPABILITY_QUOTE in ownCapabilities },
            item(R.string.stream_ui_message_list_thread_reply, android.R.drawable.ic_menu_share, ThreadReply(selectedMessage))
                .takeIf { !isInThread && CAPABILITY_REPLY in ownCapabilities },
            item(R.string.stream_ui_message_list_edit_message, android.R.drawable.ic_menu_edit, Edit(selectedMessage))
                .takeIf { isOwn && CAPABILITY_UPDATE_OWN in ownCapabilities },
            item(R.string.stream_ui_message_list_delete_message, android.R.drawable.ic_menu_delete, Delete(selectedMessage))
                .takeIf { isOwn && CAPABILITY_DELETE_OWN in ownCapabilities },
            item(R.string.stream_ui_message_list_flag_message, android.R.drawable.ic_dialog_alert, Flag(selectedMessage))
                .takeIf { !isOwn && CAPABILITY_FLAG in ownCapabilities },
        )
    }

    companion object {
        const val CAPABILITY_QUOTE = "quote-message"
        const val CAPABILITY_REPLY = "send-reply"
        const val CAPABILITY_UPDATE_OWN = "update-own-message"
        const val CAPABILITY_DELETE_OWN = "delete-own-message"
        const val CAPABILITY_FLAG = "flag-message"
    }
}

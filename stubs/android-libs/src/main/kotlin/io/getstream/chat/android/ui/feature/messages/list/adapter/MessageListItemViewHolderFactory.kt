// Stand-in for Stream chat UI's MessageListItemViewHolderFactory (6.x, not served): makes the message list's
// rows; the default row shows the author, the quoted message, the text and the number of thread replies.
package io.getstream.chat.android.ui.feature.messages.list.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

open class MessageListItemViewHolderFactory {

    var listenerContainer: MessageListListenerContainer? = null
        internal set

    /**
     * Every item gets the same view type, and createViewHolder always makes a plain text row; the
     * library picks among many row types, such as date separators and messages with attachments.
     */
    open fun getItemViewType(item: MessageListItem): Int = PLAIN_TEXT

    open fun getItemViewType(viewHolder: BaseMessageItemViewHolder<out MessageListItem>): Int = PLAIN_TEXT

    open fun createViewHolder(parentView: ViewGroup, viewType: Int): BaseMessageItemViewHolder<out MessageListItem> =
        PlainTextViewHolder(TextView(parentView.context))

    private inner class PlainTextViewHolder(private val view: TextView) :
        BaseMessageItemViewHolder<MessageListItem.MessageItem>(view) {

        init {
            val padding = (8 * view.resources.displayMetrics.density).toInt()
            view.setPadding(padding, padding, padding, padding)
            view.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        override fun bindData(data: MessageListItem.MessageItem, diff: MessageListItemPayloadDiff?) {
            val message = data.message
            view.text = buildString {
                message.replyTo?.let { append("> ").append(it.user.name.ifBlank { it.user.id }).append(": ").append(it.text).append('\n') }
                append(message.user.name.ifBlank { message.user.id }).append(": ").append(message.text)
                if (data.threadReplyCount > 0) {
                    append('\n').append(
                        view.context.getString(
                            io.getstream.chat.android.ui.R.string.stream_ui_message_list_thread_replies,
                            data.threadReplyCount
                        )
                    )
                }
            }
            view.setOnLongClickListener {
                listenerContainer?.messageLongClickListener?.onMessageLongClick(message)
                true
            }
        }
    }

    private companion object {
        const val PLAIN_TEXT = 1
    }
}

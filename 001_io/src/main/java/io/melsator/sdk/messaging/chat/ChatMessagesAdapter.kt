package io.melsator.sdk.messaging.chat

import androidx.recyclerview.widget.DiffUtil
import io.melsator.sdk.model.messaging.ChatMessage

private const val VIEW_TYPE_SENDER = 0
private const val VIEW_TYPE_RECEIVER = 1
private const val VIEW_TYPE_PARTICIPANT_STATUS = 3
private const val TEXT_SIZE_EMOJI_SINGLE = 60f
private const val TEXT_SIZE_EMOJI_MULTIPLE = 30f
private const val TAG = "ChatMessagesAdapter"

/**
 * Items match by id; contents match only when text, seqId, status and replyEmoji are all equal, so
 * other field changes do not trigger a rebind.
 */
internal val diffItemCallback = object : DiffUtil.ItemCallback<ChatMessage>() {
    override fun areItemsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean {
        return oldItem.text == newItem.text && oldItem.seqId == newItem.seqId
                && oldItem.status == newItem.status && oldItem.replyEmoji == newItem.replyEmoji
    }
}

/*
 * Extends Stream's message list view holder factory so that messages whose author is in the
 * current user's mute list get their own MUTED view type and layout. getItemViewType(item) chooses
 * the type from the mute list, createViewHolder inflates the muted layout for that type, and
 * getItemViewType(viewHolder) maps a muted holder back to MUTED. All other items and types use the
 * default behavior.
 */
package io.melsator.sdk.publicchat

import android.view.LayoutInflater
import android.view.ViewGroup
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.ui.feature.messages.list.adapter.BaseMessageItemViewHolder
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItemPayloadDiff
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItemViewHolderFactory
import io.melsator.sdk.databinding.SlrPublicChatItemMessageMutedBinding

// view type for messages whose author is muted by the current user
private const val MUTED = 2001

internal class PublicChatMessageListItemViewHolderFactory : MessageListItemViewHolderFactory() {
  override fun getItemViewType(item: MessageListItem): Int {
    if (item is MessageListItem.MessageItem) {
      // The mute list is read on every call, so a mute or unmute takes effect the next time the
      // adapter asks for the item's type; with no current user or no mutes, the default type is
      // used.
      val currentUser = ChatClient.instance().getCurrentUser()
      val mutes = currentUser?.mutes
      if (!mutes.isNullOrEmpty()) {
        mutes.forEach { mute ->
          if (mute.target.id == item.message.user.id) {
            return MUTED
          }
        }
      }
    }
    return super.getItemViewType(item)
  }

  override fun getItemViewType(viewHolder: BaseMessageItemViewHolder<out MessageListItem>): Int {
    if (viewHolder is MutedMessageViewHolder)
      return MUTED
    return super.getItemViewType(viewHolder)
  }

  override fun createViewHolder(parentView: ViewGroup, viewType: Int): BaseMessageItemViewHolder<out MessageListItem> =
      if (viewType == MUTED)
        MutedMessageViewHolder(SlrPublicChatItemMessageMutedBinding.inflate(
            LayoutInflater.from(parentView.context), parentView, false))
      else
        super.createViewHolder(parentView, viewType)

  inner class MutedMessageViewHolder(
    private val binding: SlrPublicChatItemMessageMutedBinding,
  ): BaseMessageItemViewHolder<MessageListItem.MessageItem>(binding.root) {
    override fun bindData(data: MessageListItem.MessageItem, diff: MessageListItemPayloadDiff?) {
      binding.slTitle.setOnLongClickListener {
        listenerContainer?.messageLongClickListener?.onMessageLongClick(data.message)
        // The long click is first passed to the list's long-click listener, if one is set, and
        // then returning false reports it as not consumed.
        return@setOnLongClickListener false
      }
    }
  }
}

package io.melsator.sdk.messaging.chats

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.visibleIf
import io.melsator.common.utils.DateUtil
import io.melsator.sdk.databinding.SlrItemMessagingChatBinding
import io.melsator.sdk.profile.loadUserAvatar

/**
 * The chats list; a row's mute and delete buttons lie under its foreground, which the swipe
 * callback slides open, and a tap on the foreground opens the chat.
 */
internal class ChatsAdapter(
    private val listener: OnChatListener
) : RecyclerView.Adapter<ChatsAdapter.ViewHolder>() {

    interface OnChatListener {
        fun onMute(chat: Chat)
        fun onDelete(chat: Chat)
        fun onClick(chat: Chat)
    }

    private val items = mutableListOf<Chat>()

    fun setItems(chats: List<Chat>) {
        val result = DiffUtil.calculateDiff(ChatsDiff(items.toList(), chats))
        items.clear()
        items.addAll(chats)
        result.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            SlrItemMessagingChatBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(val binding: SlrItemMessagingChatBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(chat: Chat) {
            with(binding) {
                slChatName.text = chat.name
                slChatTime.text = chat.chatTime?.let { DateUtil.toShort(it) }
                // While someone is typing the dots take the place of the last message.
                val typing = chat.typingIndicator != null
                slChatTypingView.visibleIf(typing)
                slChatMessage.visibleIf(!typing)
                slChatMessage.text = chat.lastMessage
                chatUnreadCount.visibleIf(chat.unreadMessages > 0)
                slChatMuteIV.visibleIf(chat.isMute)

                // One other participant gets a round avatar; a group or an empty chat the group
                // avatar, showing the first image or the chat's empty image.
                slChatAvatar.visibleIf(chat.isPrivate)
                slChatGroupAvatar.visibleIf(!chat.isPrivate)
                val image = chat.images.firstOrNull()
                if (chat.isPrivate) {
                    slChatAvatar.loadUserAvatar(image, chat.name)
                } else if (image.isNullOrEmpty() || chat.isEmpty) {
                    slChatGroupAvatar.setImageResource(chat.emptyImage)
                } else {
                    slChatGroupAvatar.loadUserAvatar(image, chat.name)
                }

                slForegroundContainer.setOnClickListener { listener.onClick(chat) }
                slChatMuteBTN.setOnClickListener { listener.onMute(chat) }
                slChatDeleteBTN.setOnClickListener { listener.onDelete(chat) }
            }
        }
    }

    private class ChatsDiff(
        private val oldItems: List<Chat>,
        private val newItems: List<Chat>,
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldItems.size
        override fun getNewListSize() = newItems.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldItems[oldItemPosition].chatId == newItems[newItemPosition].chatId
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldItems[oldItemPosition] == newItems[newItemPosition]
    }
}

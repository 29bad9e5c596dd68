/*
 * Shows a list of contacts as RecyclerView rows, each with an avatar and a name, and passes the
 * tapped contact to onClick. setItems replaces the adapter's own list and uses ParticipantDiffUtil
 * to compare old and new entries, so only changed rows are rebound. Rows are matched by chatUserId
 * and count as unchanged when name, photo data and online flag are all equal. Online contacts load
 * their avatar through loadContactAvatarWithStatus; all others use loadContactAvatar.
 */
package io.melsator.sdk.messaging.chat.participants

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import io.melsator.sdk.databinding.SlrItemChatParticipantBinding
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.profile.loadContactAvatar
import io.melsator.sdk.profile.loadContactAvatarWithStatus

internal class ChatParticipantsAdapter(val onClick: (TinodeContact) -> Unit) : RecyclerView.Adapter<ChatParticipantsAdapter.ViewHolder>() {

    /**
     * setItems copies the given elements into this list, so later changes to the caller's list do
     * not reach the adapter until setItems runs again.
     */
    private val items = mutableListOf<TinodeContact>()

    inner class ViewHolder(private val binding: SlrItemChatParticipantBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(participant: TinodeContact) {
            // The listener is set again on every bind, so a recycled row reports the contact it
            // shows now.
            binding.root.setOnClickListener { onClick(participant) }
            with(participant) {
                if (online) {
                    binding.slIconView.loadContactAvatarWithStatus(chatName, photoData, online)
                } else {
                    binding.slIconView.loadContactAvatar(this)
                }
                binding.slNameView.text = chatName
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            SlrItemChatParticipantBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ParticipantDiffUtil(
        private val oldItems: List<TinodeContact>,
        private val newItems: List<TinodeContact>
    ) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            // Row identity comes from chatUserId alone; an entry whose name changed but whose id
            // did not is treated as the same row with new contents.
            return oldItem.chatUserId == newItem.chatUserId
        }

        override fun getOldListSize(): Int {
            return oldItems.size
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            // Only the three fields that bind displays are compared, so changes to any other field
            // trigger no rebind.
            return oldItem.chatName == newItem.chatName
                    && oldItem.photoData == newItem.photoData
                    && oldItem.online == newItem.online
        }
    }

    fun setItems(items: List<TinodeContact>) {
        // The diff must be computed before clearing, because ParticipantDiffUtil holds this.items
        // itself rather than a copy. For example, old [A, B] and new [B, C] yield one removal and
        // one insertion.
        val diff = DiffUtil.calculateDiff(ParticipantDiffUtil(this.items, items))
        this.items.clear()
        this.items.addAll(items)
        // Dispatch happens after the swap, so onBindViewHolder reads the new entries.
        diff.dispatchUpdatesTo(this)
    }
}

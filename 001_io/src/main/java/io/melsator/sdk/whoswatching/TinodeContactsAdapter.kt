/*
 * Shows a RecyclerView list that mixes contact rows with category headers. setItems compares the
 * new list with the current one through TinodeContactsDiffCallback, replaces the contents and then
 * sends only the changed positions to the view. getItemViewType maps each item's class to 0 or 1,
 * and onCreateViewHolder uses the same numbers to choose a binding, so the two must stay in step.
 * Contact rows pass chat and call button taps to the Listener and hide the call button when the
 * session's isWpEnabled is false.
 */
package io.melsator.sdk.whoswatching

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.visibleIf
import io.melsator.common.recyclerview.CategoryViewHolder
import io.melsator.common.session.Session
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemCategoryViewBinding
import io.melsator.sdk.databinding.SlrItemTinodeContactViewBinding
import io.melsator.sdk.model.invites.AnyListItem
import io.melsator.sdk.model.invites.Category
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.profile.loadContactAvatarWithStatus

internal class TinodeContactsAdapter(val listener: Listener, val session: Session) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal interface Listener {
        fun onWatchPartyClick(contact: TinodeContact)
        fun onChatClick(contact: TinodeContact)
    }

    override fun getItemCount(): Int = listItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TinodeContactViewHolder) {
            // This cast holds because getItemViewType gave this position the view type that
            // created this holder.
            holder.bind(listItems[position] as TinodeContact)
        } else if (holder is CategoryViewHolder) {
            holder.bind(listItems[position] as Category)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (listItems[position]) {
            is TinodeContact -> 0
            is Category -> 1
            else -> throw Exception("Unsupported View type")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> TinodeContactViewHolder(
                SlrItemTinodeContactViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            1 -> CategoryViewHolder(
                SlrItemCategoryViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else -> throw Exception("Unsupported View type")
        }
    }

    private val listItems = mutableListOf<AnyListItem>()

    fun setItems(listItems: List<AnyListItem>) {
        // The diff must run before the clear, because the callback reads the old items from this
        // same list object.
        val result = DiffUtil.calculateDiff(TinodeContactsDiffCallback(this.listItems, listItems))
        this.listItems.clear()
        this.listItems.addAll(listItems)
        // Updates are dispatched after the new items are stored, so the adapter's item count
        // already matches the new list.
        result.dispatchUpdatesTo(this)
    }

    internal inner class TinodeContactViewHolder(
        private val binding: SlrItemTinodeContactViewBinding,
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: TinodeContact) {
            binding.slOnlineTV.text = when (data.online) {
                true -> binding.root.context.getString(R.string.slr_status_online)
                false -> binding.root.context.getString(R.string.slr_status_offline)
            }

            // Listeners are set again on every bind, so a recycled row reports the contact it
            // currently shows.
            binding.slContactChatBtn.setOnClickListener {
                listener.onChatClick(data)
            }

            binding.slContactCallBtn.setOnClickListener {
                listener.onWatchPartyClick(data)
            }
            binding.slContactCallBtn.visibleIf(session.isWpEnabled)

            binding.slContactNameTV.text = data.chatName

            binding.slContactIV.loadContactAvatarWithStatus(
                data.chatName,
                data.photoData,
                data.online
            )
            // The dot appears only when anyData is exactly true (null counts as false) and the
            // contact is online.
            binding.slNewDotView.visibleIf(data.anyData == true && data.online)
        }
    }
}

/*
 * Shows a watch-party invite list in a RecyclerView, made of a share row, category headers and
 * selectable contacts. setItems diffs the new list against the current one through AdapterDiffUtil
 * and sends only the changed positions to the adapter. getItemViewType maps each Item subtype to a
 * view type, which onCreateViewHolder inflates and onBindViewHolder fills by casting the item at
 * that position. The check state of each contact row comes from selectionIds, and all clicks go
 * out through Listener.
 */
package io.melsator.sdk.calls.invite

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import io.melsator.common.extensions.visibleIf
import io.melsator.common.recyclerview.NewCategoryViewHolder
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemInviteContactBinding
import io.melsator.sdk.databinding.SlrItemNewCategoryViewBinding
import io.melsator.sdk.databinding.SlrItemWatchPartyInviteShareBinding
import io.melsator.sdk.profile.loadContactAvatarWithStatus

private const val VIEW_TYPE_SHARE = 1
private const val VIEW_TYPE_CATEGORY = 2
private const val VIEW_TYPE_CONTACT = 3

internal class WatchPartyInviteAdapter(
    val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onContactClick(id: String)
        fun onShareClick()
        fun onEditClick()
    }

    private var listItems: MutableList<Item> = mutableListOf()
    /**
     * Read only when a contact row binds, so assigning a new set changes visible rows only once
     * they rebind. Item equality does not include it, so the diff in setItems never sees a
     * selection-only change.
     */
    var selectionIds: Set<String> = emptySet()

    fun setItems(listItems: List<Item>) {
        // The diff has to run before the clear below, because AdapterDiffUtil holds this same
        // mutable list as its old list. Clearing first would make it compare the new items with
        // themselves.
        val result = DiffUtil.calculateDiff(AdapterDiffUtil(this.listItems, listItems))

        this.listItems.clear()
        this.listItems.addAll(listItems)
        // Dispatched after the contents are replaced, so the notified positions already match
        // getItem.
        result.dispatchUpdatesTo(this)
    }

    fun getItem(position: Int) = listItems[position]

    override fun getItemCount() = listItems.size

    /**
     * This when has no else branch, so the language requires it to cover every Item subtype.
     * Adding a subtype forces a new view type here.
     */
    override fun getItemViewType(position: Int) = when (listItems[position]) {
        is Item.Share -> VIEW_TYPE_SHARE
        is Item.Category -> VIEW_TYPE_CATEGORY
        is Item.Contact -> VIEW_TYPE_CONTACT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            VIEW_TYPE_SHARE -> ShareViewHolder(
                SlrItemWatchPartyInviteShareBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            VIEW_TYPE_CATEGORY -> NewCategoryViewHolder(
                SlrItemNewCategoryViewBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            VIEW_TYPE_CONTACT -> ContactViewHolder(
                SlrItemInviteContactBinding.inflate(inflater, parent, false)
            )
            else -> throw Exception("Unsupported View type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast depends on getItemViewType having paired that holder with the same item
        // subtype. A mismatch throws ClassCastException.
        when (holder) {
            is ShareViewHolder -> holder.bind(getItem(position) as Item.Share)
            is ContactViewHolder -> holder.bind(getItem(position) as Item.Contact)
            is NewCategoryViewHolder -> holder.bind((getItem(position) as Item.Category).titleRes)
        }
    }

    inner class ShareViewHolder(
        private val binding: SlrItemWatchPartyInviteShareBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The share click does not depend on the item, so it is wired once per holder rather than
         * on every bind.
         */
        init {
            binding.root.setOnClickListener { listener.onShareClick() }
        }

        fun bind(item: Item.Share) {
            // A null name falls back to the hint text.
            binding.slInviteName.text = item.name ?: item.hint
            binding.slEditDescription.visibleIf(item.isEditable)
            binding.slEdit.visibleIf(item.isEditable)
            binding.slEdit.setOnClickListener { listener.onEditClick() }
        }
    }

    inner class ContactViewHolder(
        private val binding: SlrItemInviteContactBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Item.Contact) {
            val data = item.data

            // Set on each bind because data.id changes when the holder is reused. The box toggles
            // locally at once, but the next bind resets it from selectionIds, so the listener must
            // update that set to keep the change.
            binding.root.setOnClickListener {
                setItemChecked(!binding.inviteCheck.isChecked)
                listener.onContactClick(data.id)
            }

            binding.inviteAvatar.loadContactAvatarWithStatus(
                data.name,
                data.photo,
                data.online
            )
            binding.inviteName.text = item.data.name
            setItemChecked(data.id in selectionIds)

            binding.inviteStatus.setText(
                if (data.online) R.string.slr_status_online else R.string.slr_status_offline
            )
        }

        /**
         * isChecked and isSelected are kept in step for both states.
         */
        private fun setItemChecked(isChecked: Boolean) {
            binding.inviteCheck.isChecked = isChecked
            binding.inviteCheck.isSelected = isChecked
        }
    }

    inner class AdapterDiffUtil(
        private val oldItems: List<Item>,
        private val newItems: List<Item>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldItems.size

        override fun getNewListSize() = newItems.size

        /**
         * A contact is matched by id, any two Share rows count as the same single row, and
         * categories are matched by titleRes. For example, going from [Share, Category A, Contact
         * 1] to [Share, Category A, Contact 2, Contact 1] keeps Contact 1 and inserts Contact 2.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]

            return (oldItem is Item.Contact && newItem is Item.Contact
                    && oldItem.data.id == newItem.data.id)
                    || (oldItem is Item.Share && newItem is Item.Share)
                    || (oldItem is Item.Category && newItem is Item.Category
                    && oldItem.titleRes == newItem.titleRes)
        }

        /**
         * Contents are compared with equals, and only between items of the same subtype. An
         * unequal contact with the same id is rebound in place rather than removed and inserted.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]

            return (oldItem is Item.Contact && newItem is Item.Contact && oldItem == newItem)
                    || (oldItem is Item.Share && newItem is Item.Share && oldItem == newItem)
                    || (oldItem is Item.Category && newItem is Item.Category
                    && oldItem == newItem)
        }
    }
}

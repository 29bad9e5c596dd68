/*
 * Backs a paged contact-invite list that mixes phone contacts and category headers, picking a view
 * holder by item type and binding each contact with its invite button state. The invite state
 * lives in invitedContacts, not in the items: setting it refreshes the matching rows, and each
 * bind reads it again. Taps on a contact's invite button go to the listener passed to the
 * constructor.
 */
package io.melsator.sdk.invitecontacts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.visible
import io.melsator.common.recyclerview.CategoryViewHolder
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemCategoryViewBinding
import io.melsator.sdk.databinding.SlrItemPhoneContactBinding
import io.melsator.sdk.model.contact.PhoneContact
import io.melsator.sdk.model.invites.AnyListItem
import io.melsator.sdk.model.invites.Category
import io.melsator.sdk.profile.loadUserAvatar

/**
 * View type for PhoneContact rows; category rows use the literal 1 in both getItemViewType and
 * onCreateViewHolder, so the two must change together.
 */
private const val TYPE_PHONE = 0

internal class InvitePhoneAdapter(
    private val listener: (PhoneContact) -> Unit,
) : PagingDataAdapter<AnyListItem, RecyclerView.ViewHolder>(contactsDiffCallback) {
    private companion object {
        val contactsDiffCallback = object : DiffUtil.ItemCallback<AnyListItem>() {
            override fun areItemsTheSame(oldItem: AnyListItem, newItem: AnyListItem): Boolean {
                // Any two contacts (or any two categories) count as the same item here, so
                // DiffUtil relies on areContentsTheSame to decide whether a row changed.
                return oldItem is PhoneContact && newItem is PhoneContact ||
                        oldItem is Category && newItem is Category
            }

            override fun areContentsTheSame(oldItem: AnyListItem, newItem: AnyListItem): Boolean {
                return when {
                    oldItem is PhoneContact && newItem is PhoneContact -> {
                        oldItem == newItem
                    }
                    else -> {
                        // Categories always compare as changed, so every diff rebinds them.
                        false
                    }
                }
            }
        }
    }

    /**
     * Contact IDs shown as invited; bind reads this set, so rows only change when they are
     * rebound.
     */
    var invitedContacts = setOf<Int>()
        set(value) {
            field = value
            // Only IDs in the new set cause a refresh: for each one, the rows in the current
            // snapshot with that contactId are notified at their snapshot index.
            value.forEach { contactId ->
                val snapshot = snapshot()
                snapshot.filterIsInstance<PhoneContact>()
                    .filter { it.contactId == contactId }
                    .forEach {
                        notifyItemChanged(snapshot.indexOf(it))
                    }
            }
        }

    /**
     * A null placeholder from paging also falls into the else branch.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is PhoneContact -> TYPE_PHONE
            is Category -> 1
            else -> throw Exception("Unsupported View type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        return when (viewType) {
            TYPE_PHONE -> PhoneViewHolder(
                SlrItemPhoneContactBinding.inflate(inflater, parent, false),
            )
            1 -> CategoryViewHolder(
                SlrItemCategoryViewBinding.inflate(inflater, parent, false)
            )
            else -> throw Exception("Unsupported View type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below depend on getItemViewType having picked the holder from the same item's
        // type.
        val item = getItem(position) ?: return
        when (holder) {
            is PhoneViewHolder -> holder.bind(item as PhoneContact)
            is CategoryViewHolder -> holder.bind(item as Category)
        }
    }

    inner class PhoneViewHolder(private val binding: SlrItemPhoneContactBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(contact: PhoneContact) {
            // The listener is set again on each bind, so a recycled row reports the contact it now
            // shows.
            binding.slPhoneContactInviteBtn.setOnClickListener {
                listener.invoke(contact)
            }

            binding.slPhoneContactNameTV.text = contact.name
            // One invited flag drives the selected state, the label and the checked state, so all
            // three stay in step.
            val isContactInvited = invitedContacts.contains(contact.contactId)
            binding.slPhoneContactInviteBtn.isSelected = isContactInvited
            binding.slPhoneContactInviteBtn.setText(if (isContactInvited) R.string.slr_invited else R.string.slr_invite)
            binding.slPhoneContactInviteBtn.isChecked = isContactInvited

            binding.slPhoneContactIV.loadUserAvatar(
                avatar = contact.photoUri,
                username = contact.name,
                backgroundColor = ContextCompat.getColor(
                    binding.root.context,
                    R.color.slr_primary_dark,
                ),
            )
            binding.slPhoneContactIV.visible()
        }
    }
}

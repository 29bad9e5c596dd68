/*
 * Shows the participants of a watch party as a RecyclerView list. setItems diffs the current list
 * against the new one, matching rows by contact id and comparing them by equality. It then
 * replaces the backing list and dispatches the changes, so onBindViewHolder reads the new items.
 * Each ViewHolder builds the name with a smaller, dimmer host or you suffix and loads the avatar
 * with an online indicator. It shows a status line only while the watch party is active.
 */
package io.melsator.sdk.calls.details

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemWatchPartyParticipantBinding
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.profile.loadContactAvatarWithStatus

internal class WatchPartyParticipantsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val listItems = mutableListOf<WatchPartyParticipant>()

    override fun getItemCount(): Int {
        return listItems.size
    }

    fun setItems(listItems: List<WatchPartyParticipant>) {
        // The callback keeps a reference to the live backing list, not a copy, so the diff must be
        // computed here before that list is cleared and refilled.
        val callback = AdapterDiffCallback(this.listItems, listItems)
        val diffResult = DiffUtil.calculateDiff(callback)
        this.listItems.clear()
        this.listItems.addAll(listItems)
        // Updates are dispatched only after the backing list holds the new items, so rebinds
        // triggered by them read the new data.
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = SlrItemWatchPartyParticipantBinding.inflate(inflater, parent, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only ViewHolder instances are ever created, so this guard skips binding for any other
        // holder type.
        if (holder !is ViewHolder) return
        holder.bind(listItems[position])
    }

    inner class ViewHolder(
        private val binding: SlrItemWatchPartyParticipantBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: WatchPartyParticipant) {
            val context = binding.root.context
            val contact = data.contact

            // Owner is checked first, so a participant who is both owner and current user gets
            // only the host label.
            val statusPostfix = when {
                data.isOwner -> " ${context.getString(R.string.slr_watch_party_participant_host)}"
                data.isCurrent -> " ${context.getString(R.string.slr_watch_party_participant_you)}"
                else -> null
            }
            binding.slContactNameTV.text = SpannableStringBuilder().apply {
                // A null name leaves the text empty and drops the suffix as well.
                contact.name?.let { name ->
                    append(name)
                    statusPostfix?.let { postfix ->
                        val spannable = SpannableString(postfix)
                        // With dip set to true, 12 means 12dp rather than 12 pixels.
                        spannable.setSpan(
                            AbsoluteSizeSpan(12, true), 0, postfix.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannable.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(context, R.color.slr_white_solid_50)), 0,
                            postfix.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        append(spannable)
                    }
                }
            }

            binding.slContactIV.loadContactAvatarWithStatus(
                contact.name,
                contact.photo,
                contact.online,
                indicatorStrokeColor = R.color.slr_white
            )

            // When hidden, the earlier text and color stay on a recycled view but are not visible.
            binding.slContactStatusTV.visibility =
                if (data.isWpActive) View.VISIBLE else View.GONE

            // Set the status text and text color
            if (data.isWpActive) {
                binding.slContactStatusTV.text = when (data.status) {
                    // Participated maps to the string resource named as left.
                    ParticipantStatus.Participated -> context.getString(R.string.slr_watch_party_participant_left)
                    ParticipantStatus.Pending, ParticipantStatus.Invited -> context.getString(R.string.slr_watch_party_participant_invited)
                    ParticipantStatus.Active, ParticipantStatus.Joined -> context.getString(R.string.slr_watch_party_participant_active)
                }
                // Joined shows the same active text as Active but only Active gets the solid white
                // color, so Joined stays dimmed.
                val textColor = if (data.status == ParticipantStatus.Active) {
                    R.color.slr_white
                } else {
                    R.color.slr_white_solid_50
                }
                binding.slContactStatusTV.setTextColor(ContextCompat.getColor(context, textColor))
            }
        }
    }

    inner class AdapterDiffCallback(
        private val oldItems: List<WatchPartyParticipant>,
        private val newItems: List<WatchPartyParticipant>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldItems.size

        override fun getNewListSize(): Int = newItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Rows are identified by contact id, so a status change for the same contact is a
            // content change, not a remove and insert.
            return oldItems[oldItemPosition].contact.id == newItems[newItemPosition].contact.id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Relies on the equals of WatchPartyParticipant, so any field it compares that differs
            // triggers a rebind of that row.
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }
    }
}

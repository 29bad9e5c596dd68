/*
 * Renders the avatar strip inside an active watch-party row, where each entry is either a
 * participant photo or a counter for participants left out. The owning row builds the full list
 * and passes it to setItems, which replaces everything and redraws the whole strip. Both entry
 * kinds get the same corner radius, derived once from the avatar dimension.
 */
package io.melsator.sdk.calls.recent

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemWatchPartyParticipantAvatarBinding
import io.melsator.sdk.databinding.SlrItemWatchPartyParticipantCollapsedBinding
import io.melsator.sdk.profile.loadUserAvatar

private const val VIEW_TYPE_PARTICIPANT = 1
private const val VIEW_TYPE_COLLAPSED = 2

internal class WatchPartyParticipantsAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read once at construction and used to round each item's root by half this size; for example,
     * 40px gives a 20px radius.
     */
    private val avatarSize =
        context.resources.getDimensionPixelSize(R.dimen.slr_watch_party_participant_avatar)
    private val listItems = ArrayList<AvatarItem>()

    override fun getItemCount() = listItems.size

    override fun getItemViewType(position: Int): Int {
        return when (listItems[position]) {
            is AvatarItem.Participant -> VIEW_TYPE_PARTICIPANT
            is AvatarItem.Collapsed -> VIEW_TYPE_COLLAPSED
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_PARTICIPANT -> ParticipantViewHolder(
                SlrItemWatchPartyParticipantAvatarBinding.inflate(inflater, parent, false).apply {
                    root.radius = avatarSize * 0.5f
                }
            )
            VIEW_TYPE_COLLAPSED -> CollapsedViewHolder(
                SlrItemWatchPartyParticipantCollapsedBinding.inflate(inflater, parent, false).apply {
                    root.radius = avatarSize * 0.5f
                }
            )
            else -> throw Exception("Unsupported View type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listItems[position]
        when (holder) {
            is ParticipantViewHolder -> holder.bind(item as AvatarItem.Participant)
            is CollapsedViewHolder -> holder.bind(item as AvatarItem.Collapsed)
        }
    }

    fun setItems(listItems: List<AvatarItem>) {
        this.listItems.clear()
        this.listItems.addAll(listItems)
        // No diff is computed, so every visible item is rebound on each call. This happens on
        // every bind of the owning row.
        notifyDataSetChanged()
    }

    inner class ParticipantViewHolder(
        private val binding: SlrItemWatchPartyParticipantAvatarBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: AvatarItem.Participant) {
            binding.imageView.loadUserAvatar(data.contactUI.photo, data.contactUI.name)
        }
    }

    inner class CollapsedViewHolder(
        private val binding: SlrItemWatchPartyParticipantCollapsedBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: AvatarItem.Collapsed) {
            // Shows the hidden count with a plus sign; for example, 2 becomes "+2".
            binding.textView.text = "+${data.value}"
        }
    }
}

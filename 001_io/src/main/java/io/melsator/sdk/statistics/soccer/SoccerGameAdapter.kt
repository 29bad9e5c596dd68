/*
 * Shows soccer game events in a RecyclerView, one row per event with a type icon, an optional club
 * image, a message and a time. The adapter keeps the events in its own list. updateData diffs that
 * list against a new one with SoccerEventDiffUtil and dispatches only the changes, while setData
 * swaps the list and redraws every row. The inner VH holder binds each row from the item at its
 * position.
 */
package io.melsator.sdk.statistics.soccer

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.dispose
import io.melsator.common.extensions.loadUrl
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemStatisticsSoccerGameEventBinding
import io.melsator.sdk.statistics.soccer.models.SoccerGameEvent
import io.melsator.sdk.statistics.soccer.models.SoccerGameEventType

internal class SoccerGameAdapter(
) :
        RecyclerView.Adapter<SoccerGameAdapter.VH>() {

    /**
     * Only updateData and setData change this list, and both replace its whole contents.
     */
    private val items = mutableListOf<SoccerGameEvent>()

    fun updateData(list: List<SoccerGameEvent>) {
        // The diff must run before the clear, because the callback holds this same list rather
        // than a copy; for example, old [A, B] and new [B, C] give a removal of A and an insertion
        // of C, but clearing first would report every new item as inserted.
        val result = DiffUtil.calculateDiff(SoccerEventDiffUtil(items, list))
        this.items.clear()
        this.items.addAll(list)
        // Dispatch comes after items holds the new list, so rows rebound by RecyclerView read the
        // new events through onBindViewHolder.
        result.dispatchUpdatesTo(this)
    }

    /**
     * Skips diffing entirely: every row is rebound and no item animations run, whatever changed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<SoccerGameEvent>) {
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = SlrItemStatisticsSoccerGameEventBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.count()


    inner class VH(
        val binding: SlrItemStatisticsSoccerGameEventBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        // Each bind sets all four views, so nothing from the event a recycled row showed before is
        // left behind.
        fun bind(item: SoccerGameEvent) {
            binding.slGameEventIV.setImageDrawable(
                when(item.type) {
                    SoccerGameEventType.SUBSTITUTION -> ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.slr_ic_game_change_player
                    )
                    SoccerGameEventType.GOAL -> ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.slr_ic_soccer_ball
                    )
                    SoccerGameEventType.FULL_TIME -> ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.slr_ic_soccer_field
                    )
                    SoccerGameEventType.HALF_TIME -> ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.slr_ic_soccer_half_time
                    )
                    SoccerGameEventType.RED_CARD -> ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.slr_ic_soccer_red_card
                    )
                    SoccerGameEventType.YELLOW_CARD -> ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.slr_ic_soccer_yellow_card
                    )
                    // NONE gives null, which clears the icon.
                    SoccerGameEventType.NONE -> null
                }
            )
            // With no club image the image is cleared, so a recycled row drops another event's
            // club.
            item.clubImage?.let {
                binding.slClubIV.loadUrl(it)
            } ?: binding.slClubIV.dispose { setImageDrawable(null) }
            binding.slGameMessageTV.text = item.eventMessage
            binding.slGameTimeTV.text = item.eventTimeFormat()
        }
    }

}

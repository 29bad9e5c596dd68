/*
 * Shows a row of selectable dates. The selected date gets a rounded highlight, and a tap passes
 * the date to the caller. setData diffs the new list against the current one, so only the rows
 * that changed are animated.
 */
package io.melsator.sdk.statistics.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemScoresDateBinding
import io.melsator.sdk.statistics.common.model.ScoresScheduleDate

internal class ScoreDateAdapter(
    private val onClick: ((ScoresScheduleDate) -> Unit),
) : RecyclerView.Adapter<ScoreDateAdapter.VH>() {
    private val items = mutableListOf<ScoresScheduleDate>()

    /**
     * The diff must be calculated before the list is cleared. The callback reads this.items
     * directly, so clearing it first would make the old list look empty.
     */
    fun setData(items: List<ScoresScheduleDate>) {
        val result = DiffUtil.calculateDiff(ScheduleDatesDiffUtil(this.items, items))
        this.items.clear()
        this.items.addAll(items)
        result.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(SlrItemScoresDateBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Reads by the position given for this bind.
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * This is an inner class so that the click handler can call the adapter's
     * notifyDataSetChanged.
     */
    internal inner class VH(val binding: SlrItemScoresDateBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ScoresScheduleDate) {
            // Setting the background to null removes a highlight left over from a selected date
            // that this holder showed before.
            binding.root.background = if (item.isSelected) {
                itemView.context.resources.getDrawable(R.drawable.slr_shape_rect_rounded_blue, null)
            } else {
                null
            }
            // The listener captures the item bound at this moment, and rebinding replaces it.
            // After the callback, every row is rebound so that any change to isSelected shows up.
            binding.root.setOnClickListener {
                onClick(item)
                notifyDataSetChanged()
            }
            binding.slDay.text = item.date
            binding.slScoreWeekDay.text = item.dayOfWeek
        }
    }
}

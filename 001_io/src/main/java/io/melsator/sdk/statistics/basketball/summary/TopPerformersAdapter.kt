/*
 * Feeds a RecyclerView with one row per performer category, each row showing a pair of players and
 * a category label. The fragment replaces the whole list through setItems, which also sets which
 * team goes on the left. Each view holder reads that shared flag when it binds a row.
 */
package io.melsator.sdk.statistics.basketball.summary

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemTopPerformersBinding
import io.melsator.sdk.model.sports.basketball.BasketballPerformerCategory
import io.melsator.sdk.model.sports.basketball.BasketballPerformers

class TopPerformersAdapter: RecyclerView.Adapter<TopPerformersAdapter.ViewHolder>() {

    private val items = mutableListOf<BasketballPerformers>()
    /**
     * Shared by all rows. It defaults to true until setItems is first called.
     */
    var isAwayTeamLeftSide: Boolean = true

    fun setItems(listItems: List<BasketballPerformers>, isAwayTeamLeftSide: Boolean) {
        items.clear()
        // The incoming elements are copied into the adapter's own list, so later changes to the
        // caller's list do not reach the adapter.
        items.addAll(listItems)
        // The flag is set before the refresh notification, so rebinding rows use the new side.
        this.isAwayTeamLeftSide = isAwayTeamLeftSide
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SlrItemTopPerformersBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Declared inner so that bind can read the adapter's isAwayTeamLeftSide flag.
     */
    inner class ViewHolder(private val binding: SlrItemTopPerformersBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: BasketballPerformers) {

            // As in the fragment, awayPerformer here means the left-side player, which is the home
            // player when the flag is false.
            val awayPerformer = if (isAwayTeamLeftSide) {
                data.awayPerformer
            } else {
                data.homePerformer
            }

            val homePerformer = if (isAwayTeamLeftSide) {
                data.homePerformer
            } else {
                data.awayPerformer
            }

            binding.slTopPerformersView.setPerformers(awayPerformer, homePerformer)

            // Only three categories map to a label. Any other category hides the label, which also
            // clears a label left over on a recycled row.
            when (data.category) {
                BasketballPerformerCategory.Points -> R.string.slr_points
                BasketballPerformerCategory.Rebounds -> R.string.slr_rebounds
                BasketballPerformerCategory.Assists -> R.string.slr_assists
                else -> null
            }?.let {
                binding.slTopPerformersLabelTV.setText(it)
                binding.slTopPerformersLabelTV.visible()
            } ?: binding.slTopPerformersLabelTV.gone()
        }

    }
}

/*
 * Shows a golf summary in a RecyclerView as a mix of player rows and a projected-cut marker row.
 * setItems diffs the incoming list against the stored one, swaps the stored list and then
 * dispatches the change events, so only changed rows are rebound. The item subtype picks view type
 * 0 or -1, and that type picks which binding is inflated. Only player rows receive data in bind;
 * the cut row shows its layout as inflated.
 */
package io.melsator.sdk.statistics.golf

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.visibleIf
import io.melsator.common.extensions.visibleIfElse
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemStatisticsGolfSummaryPlayerBinding
import io.melsator.sdk.databinding.SlrItemStatisticsGolfSummaryProjectedCutBinding
import io.melsator.sdk.model.sports.golf.Player

class PlayerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the rows the adapter reports; only setItems changes it, and it must hold the new list
     * before the diff is dispatched.
     */
    private val items = mutableListOf<Summary.Item>()

    override fun getItemCount() = items.size

    /**
     * Player maps to 0 and ProjectedCut to -1; onCreateViewHolder must use the same numbers or it
     * throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is Summary.Item.Player -> 0
            is Summary.Item.ProjectedCut -> -1
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> PlayerViewHolder(
                SlrItemStatisticsGolfSummaryPlayerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            -1 -> ProjectedCutViewHolder(
                SlrItemStatisticsGolfSummaryProjectedCutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> throw Exception("Unsupported View type")
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Cut holders are left unbound; the cast holds because a PlayerViewHolder is only created
        // for view type 0, which only Player items produce.
        if (holder is PlayerViewHolder) {
            val item = items[position] as Summary.Item.Player
            holder.bind(item.value)
        }
    }

    inner class PlayerViewHolder(
        private val binding: SlrItemStatisticsGolfSummaryPlayerBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * These three colours do not depend on the player, so they are set once per holder; the
         * total and today colours are set on every bind instead.
         */
        init {
            binding.slPositionTV.setTextColor(
                getColor(R.attr.slrGolfPlayerDefaultColor, R.color.slr_white_alpha_50)
            )
            binding.slThruTV.setTextColor(
                getColor(R.attr.slrGolfPlayerDefaultColor, R.color.slr_white_alpha_50)
            )
            binding.slStatusTV.setTextColor(
                getColor(R.attr.slrGolfPlayerDefaultColor, R.color.slr_white_alpha_50)
            )
        }

        /**
         * Checks only for a leading minus sign: "-3" gets the negative colour, while "2" or null
         * gets the positive colour.
         */
        private fun getPositiveOrNegativeColor(value: String?): Int = when {
            value?.startsWith("-") == true -> getColor(R.attr.slrGolfPlayerNegativeColor, R.color.slr_red)
            else -> getColor(R.attr.slrGolfPlayerPositiveColor, R.color.slr_blue)
        }

        /**
         * Passes the theme attribute id and a colour resource id to resoleAttributeResId, then
         * turns the returned resource id into a colour int using the holder's context.
         */
        private fun getColor(attrId: Int, colorId: Int): Int =
            ContextCompat.getColor(
                binding.root.context,
                binding.root.context.resoleAttributeResId(
                    attrId,
                    colorId
                )
            )

        @SuppressLint("SetTextI18n")
        fun bind(player: Player) {

            val status = player.status

            // Each of the three listed statuses replaces the position with its own short string;
            // every other status shows player.position.
            binding.slPositionTV.text = when (status) {
                Player.Status.DISQUALIFIED -> binding.root.context.getString(R.string.slr_statistics_golf_disqualified_pos)
                Player.Status.MISSED_CUT -> binding.root.context.getString(R.string.slr_statistics_golf_missed_cut_pos)
                Player.Status.WITHDRAWN -> binding.root.context.getString(R.string.slr_statistics_golf_withdrawn_pos)
                else -> player.position
            }

            // Amateurs get their name formatted into a string resource; everyone else gets the
            // plain name.
            binding.slNameTV.text = when {
                player.amateur -> binding.root.context.getString(R.string.slr_statistics_golf_amateur_name, player.displayName2)
                else -> player.displayName2
            }

            // Only NORMAL players get a score; for the others the text is null and visibleIfElse
            // gets false, but the colour is still set from topar.
            binding.slTotalTV.text = if (status == Player.Status.NORMAL) player.topar else null
            binding.slTotalTV.visibleIfElse(status == Player.Status.NORMAL)
            binding.slTotalTV.setTextColor(
                getPositiveOrNegativeColor(player.topar)
            )

            binding.slThruTV.text = if (status == Player.Status.NORMAL) player.thru else null
            binding.slThruTV.visibleIfElse(status == Player.Status.NORMAL)

            binding.slTodayTV.text = if (status == Player.Status.NORMAL) player.today else null
            binding.slTodayTV.visibleIfElse(status == Player.Status.NORMAL)
            binding.slTodayTV.setTextColor(
                getPositiveOrNegativeColor(player.today)
            )

            // Gives the full status label for the three listed statuses and null for any other;
            // the view is shown only when the status is not NORMAL.
            binding.slStatusTV.text = when (status) {
                Player.Status.DISQUALIFIED -> binding.root.context.getString(R.string.slr_statistics_golf_disqualified)
                Player.Status.MISSED_CUT -> binding.root.context.getString(R.string.slr_statistics_golf_missed_cut)
                Player.Status.WITHDRAWN -> binding.root.context.getString(R.string.slr_statistics_golf_withdrawn)
                else -> null
            }
            binding.slStatusTV.visibleIf(status != Player.Status.NORMAL)
        }
    }

    /**
     * Keeps no reference to its binding because nothing is bound to the cut row.
     */
    inner class ProjectedCutViewHolder(
        binding: SlrItemStatisticsGolfSummaryProjectedCutBinding
    ) : RecyclerView.ViewHolder(binding.root)

    private class ItemDiffUtil(
        val oldList: List<Summary.Item>,
        val newList: List<Summary.Item>,
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int,
        ): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // Player rows match when their ids match; any cut marker matches any other cut marker,
            // so the marker is treated as one row that can move.
            return ((oldItem is Summary.Item.Player && newItem is Summary.Item.Player &&
                    oldItem.value.id == newItem.value.id)
                    || (oldItem is Summary.Item.ProjectedCut && newItem is Summary.Item.ProjectedCut))
        }

        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int,
        ): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // Player contents use Player equality, so any changed field triggers a rebind; cut
            // markers always compare equal and are never rebound.
            return ((oldItem is Summary.Item.Player && newItem is Summary.Item.Player &&
                    oldItem.value == newItem.value)
                    || (oldItem is Summary.Item.ProjectedCut && newItem is Summary.Item.ProjectedCut))
        }
    }

    fun setItems(list: List<Summary.Item>) {
        // The old list passed in is the items list itself, so the diff must finish before items is
        // cleared; reversing the order would diff the new list against itself.
        DiffUtil.calculateDiff(ItemDiffUtil(items, list)).apply {
            items.clear()
            items.addAll(list)
            // Runs after items holds the new list, so any rebind triggered by these events reads
            // the new rows.
            dispatchUpdatesTo(this@PlayerAdapter)
        }
    }

}

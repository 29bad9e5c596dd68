/*
 * Shows one hockey box score table, one row per player, through a RecyclerView adapter. The player
 * type and the position flag are fixed when the adapter is built and handed to every holder, so
 * one adapter shows either field players or goaltenders, never a mix. setItems replaces the whole
 * list and redraws it; onBindViewHolder then passes each HockeyPlayerScores to its holder, which
 * fills the row's columns and shows a dash for any missing number.
 */
package io.melsator.sdk.statistics.hockey.boxscore

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.databinding.SlrItemHockeyBoxcorePlayerScoresBinding
import io.melsator.sdk.model.sports.hockey.HockeyPlayerScores

class HockeyBoxScorePlayerScoresAdapter(
    private val type: PlayerType,
    private val positionVisible: Boolean
) : RecyclerView.Adapter<HockeyBoxScorePlayerScoresAdapter.ViewHolder>() {

    /**
     * Selects what the four shared numeric columns mean; each view id names both a field-player
     * stat and a goaltender stat for the same column.
     */
    enum class PlayerType {
        Field, Goaltender
    }

    /**
     * Holds the adapter's own copy of the rows: setItems copies the elements in, so later changes
     * to the caller's list do not reach the table.
     */
    private val items = mutableListOf<HockeyPlayerScores>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(listItems: List<HockeyPlayerScores>) {
        items.clear()
        items.addAll(listItems)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = SlrItemHockeyBoxcorePlayerScoresBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        // The adapter's type and flag are passed to each holder, so every row uses the same column
        // meanings.
        return ViewHolder(itemBinding, type, positionVisible)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(
        private val binding: SlrItemHockeyBoxcorePlayerScoresBinding,
        private val type: PlayerType,
        private val positionVisible: Boolean
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Null shows as "-" so an absent stat reads as missing rather than as zero; 0 still prints
         * as "0".
         */
        private fun formatScore(score: Int?): String = score?.toString() ?: "-"

        // Values below one lose their leading character, e.g. "0.27" becomes ".27"
        private fun formatScore(score: Double?): String {
            // Two decimals are always kept, so 12.0 prints as "12.00"; only values under one are
            // shortened, and null gives "-".
            return score?.let { String.format("%.2f", it).drop(if (it < 1.0) 1 else 0) } ?: "-"
        }

        /**
         * Every view is set on every bind because holders are recycled; skipping one would leave
         * the previous player's value showing. The player scores carry no goaltender stats (shots
         * against, goals against, saves, save percentage), so a goaltender's columns show as missing.
         */
        fun bind(data: HockeyPlayerScores) {
            binding.slHockeyBoxScorePlayerPositionTV.text = data.position
            // Applied on every bind, so the position column is shown or hidden the same way on
            // every row.
            binding.slHockeyBoxScorePlayerPositionTV.visibleIf(positionVisible)
            binding.slHockeyBoxScorePlayerNameTV.text = data.name
            binding.slHockeyBoxScorePlayerGoalsShotsAgainstTV.text = when (type) {
                PlayerType.Field -> formatScore(data.goals)
                // The cast picks the Int overload, because a bare null would be ambiguous between
                // the two formatScore overloads.
                PlayerType.Goaltender -> formatScore(null as Int?)
            }
            binding.slHockeyBoxScorePlayerAssistsGoalsAgainstTV.text = when (type) {
                PlayerType.Field -> formatScore(data.assists)
                PlayerType.Goaltender -> formatScore(null as Int?)
            }
            binding.slHockeyBoxScorePlayerShotsSavesTV.text = when (type) {
                PlayerType.Field -> formatScore(data.shots)
                PlayerType.Goaltender -> formatScore(null as Int?)
            }
            binding.slHockeyBoxScorePenaltyInfractionMinutesSavesPercentageTV.text = when (type) {
                PlayerType.Field -> formatScore(data.penaltyInfractionMinutes)
                PlayerType.Goaltender -> formatScore(null as Double?)
            }
            binding.slHockeyBoxScoreTimeOnIceTV.text = when (type) {
                // Time on ice is shown as the text supplied and does not pass through formatScore.
                PlayerType.Field -> data.timeOnIce
                PlayerType.Goaltender -> data.timeOnIce
            }
        }

    }
}

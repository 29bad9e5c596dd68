/*
 * Adapts a list of player scores to RecyclerView rows showing jersey, name, points, assists,
 * rebounds and minutes. setItems replaces the whole list and redraws it. onCreateViewHolder
 * inflates a row binding, and onBindViewHolder hands the item at that position to ViewHolder.bind,
 * which fills the texts.
 */
package io.melsator.sdk.statistics.basketball.boxscore

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.databinding.SlrItemBasketballBoxcorePlayerScoresBinding
import io.melsator.sdk.model.sports.basketball.PlayerScores

internal class BoxScorePlayerScoresAdapter :
    RecyclerView.Adapter<BoxScorePlayerScoresAdapter.ViewHolder>() {

    /**
     * Owned by the adapter; setItems copies the caller's elements in, so later changes to the
     * caller's list do not reach it.
     */
    private val items = mutableListOf<PlayerScores>()

    fun setItems(listItems: List<PlayerScores>) {
        items.clear()
        items.addAll(listItems)
        // The list is replaced wholesale without diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            SlrItemBasketballBoxcorePlayerScoresBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(
        private val binding: SlrItemBasketballBoxcorePlayerScoresBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * A missing stat shows as a dash: 12 becomes "12", null becomes "-".
         */
        private fun formatScore(score: Int?): String = score?.toString() ?: "-"

        fun bind(data: PlayerScores) {
            binding.also {
                it.slBasketballBoxScorePlayerScoreNumTV.text = data.jersey.toString()
                it.slBasketballBoxScorePlayerNameTV.text = data.name
                it.slBasketballBoxScorePlayerScorePointsTV.text = formatScore(data.points)
                it.slBasketballBoxScorePlayerScoreAssistsTV.text = formatScore(data.assists)
                it.slBasketballBoxScorePlayerScoreReboundsTV.text = formatScore(data.rebounds)
                // Minutes are converted to Int before formatting, and a null value still shows
                // "-".
                it.slBasketballBoxScorePlayerScoreMinutesTV.text = formatScore(data.minutes?.toInt())
            }
        }
    }
}

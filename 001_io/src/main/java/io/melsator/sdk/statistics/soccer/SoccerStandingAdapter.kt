/*
 * Adapter for a mixed list of division names and team standings. getItemViewType sorts each entry
 * by its runtime class, onCreateViewHolder inflates the matching row layout, and onBindViewHolder
 * hands the entry to that holder. setData swaps the whole list and redraws every row. An entry of
 * any other class makes the list throw.
 */
package io.melsator.sdk.statistics.soccer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.loadUrl
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemStatisticsSoccerStandingLabelsBinding
import io.melsator.sdk.databinding.SlrItemStatisticsSoccerStandingValuesBinding
import io.melsator.sdk.statistics.soccer.models.SoccerTeamStandings

/**
 * Shows one side of the soccer standings: a division name (String) followed by its teams
 * (SoccerTeamStandings), as the view model's standings reducer lays them out.
 */
internal class SoccerStandingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes; getItemViewType and onCreateViewHolder must agree on them.
     */
    companion object {
        private const val TYPE_SECTION = 0
        private const val TYPE_ITEM = 1
    }

    /**
     * Untyped so that one list can hold both kinds; only String and SoccerTeamStandings entries
     * are valid.
     */
    private var data = emptyList<Any>()

    fun setData(data: List<Any>) {
        this.data = data
        // The list is stored as given, without a copy, so later changes by the caller show up at
        // the next bind.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    /**
     * Example: a list of East, teamA and teamB gives section, item, item; an Int entry throws
     * here.
     */
    override fun getItemViewType(position: Int): Int = when (data[position]) {
        is String -> TYPE_SECTION
        is SoccerTeamStandings -> TYPE_ITEM
        else -> throw RuntimeException("Unsupported item type at data[$position]")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_SECTION -> SectionViewHolder(SlrItemStatisticsSoccerStandingLabelsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        TYPE_ITEM -> StandingViewHolder(SlrItemStatisticsSoccerStandingValuesBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else -> throw RuntimeException("Unsupported viewType: $viewType")
    }

    /**
     * A holder of the wrong class for its entry is left unbound rather than failing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This local data hides the field and holds only the entry at this position.
        when (val data = data[position]) {
            is String -> if (holder is SectionViewHolder) holder.bind(data)
            is SoccerTeamStandings -> if (holder is StandingViewHolder) holder.bind(data)
        }
    }

    inner class SectionViewHolder(private val binding: SlrItemStatisticsSoccerStandingLabelsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(title: String) {
            binding.slStandingsLabelSide.text = title
        }
    }

    inner class StandingViewHolder(private val binding: SlrItemStatisticsSoccerStandingValuesBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(standings: SoccerTeamStandings) {
            with(binding) {
                slStandingsTeamName.text = standings.teamName
                slStandingsTeamIcon.loadUrl(
                    standings.teamIcon,
                    false,
                    R.drawable.slr_ic_team_placeholder
                )
                // Each number is shown with toString and no formatting, so 12 wins show as 12.
                slStandingsValueWins.text = standings.wins.toString()
                slStandingsValueDraws.text = standings.draws.toString()
                slStandingsValueLosses.text = standings.losses.toString()
                slStandingsValueGoals.text = standings.totalGoals.toString()
                slStandingsValueGoalsReceived.text = standings.totalGoalsReceived.toString()
                slStandingsValueGamesBehind.text = standings.gamesBehind.toString()
                slStandingsValuePoints.text = standings.points.toString()
            }
        }
    }
}

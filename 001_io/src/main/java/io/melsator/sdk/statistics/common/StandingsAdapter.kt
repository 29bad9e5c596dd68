/*
 * Flattens a map of section titles to team standings into one list where each title comes before
 * its teams, then shows titles as label rows and standings as value rows in a RecyclerView. The
 * row type comes from the runtime class of each element, so getItemViewType, onCreateViewHolder
 * and onBindViewHolder all expect the list to hold only Strings and TeamStandings. The Type given
 * at construction picks the percentage format for every row. The streak text depends on the
 * standing's concrete subclass. setData replaces the whole list and rebinds everything.
 */
package io.melsator.sdk.statistics.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.loadUrl
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemStatisticsStandingLabelsBinding
import io.melsator.sdk.databinding.SlrItemStatisticsStandingValuesBinding
import io.melsator.sdk.model.sports.TeamStandings
import io.melsator.sdk.model.sports.baseball.BaseballTeamStanding
import io.melsator.sdk.model.sports.basketball.BasketballTeamStanding
import io.melsator.sdk.model.sports.hockey.HockeyTeamStanding
import io.melsator.sdk.statistics.basketBallPercentFormat

internal class StandingsAdapter(
    private val type: Type
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal enum class Type {
        Baseball,
        Basketball
    }

    companion object {
        private const val TYPE_SECTION = 0
        private const val TYPE_ITEM = 1
    }

    /**
     * Mixed list: each String is a section title and each TeamStandings is a team row, in the
     * map's iteration order.
     */
    private var data = emptyList<Any>()

    /**
     * Example: {"East": [a, b], "West": [c]} becomes ["East", a, b, "West", c], which is five
     * rows. A title with an empty list still gets its label row, and an empty map clears the list.
     */
    fun setData(map: Map<String, List<TeamStandings>>) {
        val data = ArrayList<Any>()
        map.forEach { (title, standings) ->
            data += title
            standings.forEach { data += it }
        }
        this.data = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    /**
     * Any element that is neither a String nor a TeamStandings throws here.
     */
    override fun getItemViewType(position: Int): Int = when (data[position]) {
        is String -> TYPE_SECTION
        is TeamStandings -> TYPE_ITEM
        else -> throw RuntimeException("Unsupported item type at data[$position]")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_SECTION -> SectionViewHolder(SlrItemStatisticsStandingLabelsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        TYPE_ITEM -> StandingViewHolder(SlrItemStatisticsStandingValuesBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else -> throw RuntimeException("Unsupported viewType: $viewType")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder class is checked before binding, so a holder of the other class is left as it
        // was.
        when (val data = data[position]) {
            is String -> if (holder is SectionViewHolder) holder.bind(data)
            is TeamStandings -> if (holder is StandingViewHolder) holder.bind(data)
        }
    }

    inner class SectionViewHolder(private val binding: SlrItemStatisticsStandingLabelsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(title: String) {
            binding.slStandingsLabelSide.text = title
        }
    }

    inner class StandingViewHolder(private val binding: SlrItemStatisticsStandingValuesBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // Baseball shows one decimal and drops the leading zero below 1 (e.g. ".5")
        private fun formatPercentage(percentage: Double): String = when (type) {
            // String.format uses the default locale, so the decimal separator can vary. drop(1)
            // removes only the first character, for example "0.5" becomes ".5", while 1.0 stays
            // "1.0".
            Type.Baseball -> String.format("%.1f", percentage).drop(if (percentage < 1) 1 else 0)
            Type.Basketball -> basketBallPercentFormat(percentage)
        }

        fun bind(standings: TeamStandings) {
            with(binding) {
                slStandingsTeamName.text = standings.teamName
                slStandingsTeamIcon.loadUrl(
                    standings.teamIcon,
                    false,
                    R.drawable.slr_ic_team_placeholder
                )
                slStandingsValueWins.text = standings.wins.toString()
                slStandingsValueLosses.text = standings.losses.toString()
                slStandingsValuePercentage.text = formatPercentage(standings.percentage)
                slStandingsValueGamesBehind.text = standings.gamesBehind.toString()
                // Baseball shows wins and losses, for example 3 and 1 gives "3 - 1". Hockey and
                // basketball show the uppercased first letter of kind followed by length, for
                // example "win" with 4 gives "W4". An empty kind gives just "4".
                when (standings) {
                    is BaseballTeamStanding ->
                        slStandingsValueStreak.text = String.format("%d - %d", standings.streak.wins, standings.streak.losses)
                    is HockeyTeamStanding ->
                        slStandingsValueStreak.text = String.format("%s%d", standings.streak.kind.firstOrNull()?.uppercaseChar() ?: "", standings.streak.length)
                    is BasketballTeamStanding ->
                        slStandingsValueStreak.text = String.format("%s%d", standings.streak.kind.firstOrNull()?.uppercaseChar() ?: "", standings.streak.length)
                }
            }
        }
    }
}

/*
 * Shows one team's baseball box score as a RecyclerView list. setData builds a flat item list from
 * the team and from the summary's hitting and pitching stats, then redraws everything. Each item's
 * viewType picks one of three layouts: a team header, a six-column points row or a divider.
 * Section headers and player rows share the points layout and differ only in text color, which the
 * points holder gets from the adapter's context.
 */
package io.melsator.sdk.statistics.baseball

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import io.melsator.common.extensions.inflate
import io.melsator.common.extensions.loadUrl
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemStatisticsBaseballBoxScorePointsBinding
import io.melsator.sdk.databinding.SlrItemStatisticsBaseballBoxScoreTeamBinding
import io.melsator.sdk.model.sports.EventTeam
import io.melsator.sdk.model.sports.baseball.BaseballSummary

/**
 * TYPE_SECTION and TYPE_VALUE share one layout and holder, and only the text color tells them
 * apart.
 */
private const val TYPE_SECTION = 0
private const val TYPE_TEAM = 1
private const val TYPE_VALUE = 2
private const val TYPE_DIVIDER = 3

internal class BaseballBoxScoreAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rebuilds the rows in a fixed order: team, hitting header, hitters, divider, pitching header,
     * pitchers. With 2 hitters and 3 pitchers it makes 9 rows: 0 team, 1 header, 2 to 3 hitters, 4
     * divider, 5 header, 6 to 8 pitchers.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(team: EventTeam, isHomeTeam: Boolean, summary: BaseballSummary) {
        data = mutableListOf<BoxScoreItem>().apply {
            add(
                TeamItem(
                    icon = team.logo,
                    name = team.name
                )
            )
            add(
                PointsItem(
                    hitting = context.getString(R.string.slr_statistics_baseball_box_score_hitting_title),
                    hitsPerBat = context.getString(R.string.slr_statistics_baseball_box_score_hitting_hits_per_bat),
                    runs = context.getString(R.string.slr_statistics_baseball_box_score_hitting_runs),
                    runsBattedIn = context.getString(R.string.slr_statistics_baseball_box_score_hitting_runs_batted_in),
                    walks = context.getString(R.string.slr_statistics_baseball_box_score_hitting_walks),
                    battingAverage = context.getString(R.string.slr_statistics_baseball_box_score_hitting_batting_average),
                    viewType = TYPE_SECTION
                )
            )
            // The stats come from the summary side chosen by isHomeTeam, while team supplies only
            // the logo and name.
            val hitting = if (isHomeTeam) summary.homeTeam.hitting else summary.awayTeam.hitting
            hitting.forEach {
                add(
                    PointsItem(
                        hitting = it.playerName,
                        hitsPerBat = it.hitsPerBat,
                        runs = it.runs,
                        runsBattedIn = it.runsBattedIn,
                        walks = it.walks,
                        battingAverage = it.battingAverage,
                        viewType = TYPE_VALUE
                    )
                )
            }
            add(DividerItem())
            // Pitching reuses the hitting-named fields of PointsItem: hitsPerBat holds innings
            // pitched, runs holds hits by pitch, runsBattedIn holds earned runs and battingAverage
            // holds strikeouts.
            add(
                PointsItem(
                    hitting = context.getString(R.string.slr_statistics_baseball_box_score_pitching_title),
                    hitsPerBat = context.getString(R.string.slr_statistics_baseball_box_score_pitching_innings_pitched),
                    runs = context.getString(R.string.slr_statistics_baseball_box_score_pitching_hits_by_pitch),
                    runsBattedIn = context.getString(R.string.slr_statistics_baseball_box_score_pitching_earned_runs),
                    walks = context.getString(R.string.slr_statistics_baseball_box_score_pitching_walks),
                    battingAverage = context.getString(R.string.slr_statistics_baseball_box_score_pitching_strikeouts),
                    viewType = TYPE_SECTION
                )
            )
            val pitching = if (isHomeTeam) summary.homeTeam.pitching else summary.awayTeam.pitching
            pitching.forEach {
                add(
                    PointsItem(
                        hitting = it.playerName,
                        hitsPerBat = it.inningsPitched,
                        runs = it.hitsByPitch,
                        runsBattedIn = it.earnedRuns,
                        walks = it.walks,
                        battingAverage = it.strikeouts,
                        viewType = TYPE_VALUE
                    )
                )
            }
        }
        // The whole list is replaced, so every row is redrawn, and the lint warning for this call
        // is suppressed above.
        notifyDataSetChanged()
    }

    private var data: List<BoxScoreItem> = emptyList()

    /**
     * Each item carries its own view type, which picks the layout in onCreateViewHolder, and any
     * value other than the four constants throws there.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_SECTION, TYPE_VALUE -> {
                val binding = SlrItemStatisticsBaseballBoxScorePointsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                PointsViewHolder(binding)
            }
            TYPE_TEAM -> {
                val binding = SlrItemStatisticsBaseballBoxScoreTeamBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                TeamViewHolder(binding)
            }
            TYPE_DIVIDER ->
                DividerViewHolder(parent.inflate(R.layout.slr_item_statistics_baseball_box_score_divider))
            else -> throw RuntimeException("Unsupported viewType: $viewType")
        }
    }

    override fun getItemCount() = data.size

    /**
     * Only a matching holder and item pair is bound, so divider rows and any mismatched pair keep
     * the view as inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        when {
            holder is TeamViewHolder && item is TeamItem -> holder.bind(item)
            holder is PointsViewHolder && item is PointsItem -> holder.bind(item)
        }
    }

    inner class TeamViewHolder(
        private val binding: SlrItemStatisticsBaseballBoxScoreTeamBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TeamItem) {
            with(binding) {
                slBaseballBoxScoreTeamLogo.loadUrl(item.icon, false)
                slBaseballBoxScoreTeamName.text = item.name
            }
        }
    }

    /**
     * Inner so that bind can read the adapter's context to resolve the text color.
     */
    inner class PointsViewHolder(
        private val binding: SlrItemStatisticsBaseballBoxScorePointsBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PointsItem) {
            with(binding) {
                slBaseballBoxScoreSectionColumn1.text = item.hitting
                slBaseballBoxScoreSectionColumn2.text = item.hitsPerBat
                slBaseballBoxScoreSectionColumn3.text = item.runs
                slBaseballBoxScoreSectionColumn4.text = item.runsBattedIn
                slBaseballBoxScoreSectionColumn5.text = item.walks
                slBaseballBoxScoreSectionColumn6.text = item.battingAverage

                // Header rows are white and player rows gray900, and the chosen color is applied
                // to all six columns.
                @ColorInt val color = ContextCompat.getColor(
                    context,
                    if (item.viewType == TYPE_SECTION) R.color.slr_white else R.color.slr_gray900
                )

                slBaseballBoxScoreSectionColumn1.setTextColor(color)
                slBaseballBoxScoreSectionColumn2.setTextColor(color)
                slBaseballBoxScoreSectionColumn3.setTextColor(color)
                slBaseballBoxScoreSectionColumn4.setTextColor(color)
                slBaseballBoxScoreSectionColumn5.setTextColor(color)
                slBaseballBoxScoreSectionColumn6.setTextColor(color)
            }
        }
    }

    inner class DividerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

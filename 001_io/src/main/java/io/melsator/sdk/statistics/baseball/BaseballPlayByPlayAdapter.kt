/*
 * Flattens a list of per-play baseball statistics into one list of header, detail and summary rows
 * for a RecyclerView. The event summary and the flattened rows are held separately. `setSummary`
 * and `setData` each call `notifyDataSetChanged` only when the other value is already present.
 * Each row's `viewType` picks which binding `onCreateViewHolder` inflates. Header rows read the
 * shared summary when they are bound, to show the home and away team aliases.
 */
package io.melsator.sdk.statistics.baseball

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.melsator.common.extensions.loadUrl
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemStatisticsBaseballPlayByPlayDetailBinding
import io.melsator.sdk.databinding.SlrItemStatisticsBaseballPlayByPlayHeaderBinding
import io.melsator.sdk.databinding.SlrItemStatisticsBaseballPlayByPlaySummaryBinding
import io.melsator.sdk.model.sports.EventSummary
import io.melsator.sdk.model.sports.baseball.BaseballPlayByPlayStatistics

/**
 * Row view-type ids that `onCreateViewHolder` maps to holders; any other value returned by an
 * item's `viewType` makes it throw.
 */
private const val TYPE_HEADER = 0
private const val TYPE_DETAILS = 1
private const val TYPE_SUMMARY = 2

class BaseballPlayByPlayAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var summary: EventSummary? = null
    private var data: List<PlayByPlayItem> = emptyList()

    /**
     * Header rows take the home and away aliases from this summary at bind time, so a change only
     * needs a refresh when rows already exist.
     */
    fun setSummary(eventSummary: EventSummary) {
        summary = eventSummary
        if (data.isNotEmpty()) {
            notifyDataSetChanged()
        }
    }

    /**
     * Replaces the whole list. Each play gives a header, one row per detail, then a summary row.
     * For example, plays with 3 and 0 details give 5 + 2 = 7 rows, in play order.
     */
    fun setData(statistics: List<BaseballPlayByPlayStatistics>) {
        data = statistics.flatMap {
            listOf(
                HeaderItem(it.team, it.inning, it.playText),
                *it.details.map(::DetailsItem).toTypedArray(),
                SummaryItem(it.runs, it.hits, it.errors)
            )
        }
        // While no summary has been set, the new rows are not announced to the RecyclerView;
        // `setSummary` triggers the refresh later.
        if (summary != null) {
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        TYPE_HEADER -> HeaderViewHolder(
            SlrItemStatisticsBaseballPlayByPlayHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

        TYPE_DETAILS -> DetailsViewHolder(
            SlrItemStatisticsBaseballPlayByPlayDetailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

        TYPE_SUMMARY -> SummaryViewHolder(
            SlrItemStatisticsBaseballPlayByPlaySummaryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

        else -> throw RuntimeException("Unsupported viewType: $viewType")
    }

    override fun getItemCount(): Int = data.size

    /**
     * The view type comes from the row object, so it must match the holder created in
     * `onCreateViewHolder` for that type.
     */
    override fun getItemViewType(position: Int): Int = data[position].viewType

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The safe casts mean a holder whose type does not match its row is left unbound instead
        // of crashing.
        when (val item = data[position]) {
            is HeaderItem -> (holder as? HeaderViewHolder)?.bind(item)
            is DetailsItem -> (holder as? DetailsViewHolder)?.bind(item)
            is SummaryItem -> (holder as? SummaryViewHolder)?.bind(item)
        }
    }

    inner class HeaderViewHolder(
        private val binding: SlrItemStatisticsBaseballPlayByPlayHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The team-name text joins the team name with the inning through one format string. The
         * aliases stay null until a summary is set and are not refreshed until the next bind.
         */
        fun bind(item: HeaderItem) = with(binding) {
            slBaseballPlayByPlayTeamLogo.loadUrl(item.team.logo, false)
            slBaseballPlayByPlayTeamName.text = root.context.getString(
                R.string.slr_statistics_baseball_play_by_play_play_team_name,
                item.team.name,
                item.inning
            )
            slBaseballPlayByPlayPlayText.text = root.context.getString(
                R.string.slr_statistics_baseball_play_by_play_play_text,
                item.playText,
                item.team.alias
            )
            slBaseballPlayByPlayPointsHome.text = summary?.homeTeam?.alias
            slBaseballPlayByPlayPointsAway.text = summary?.awayTeam?.alias
        }
    }

    inner class DetailsViewHolder(
        private val binding: SlrItemStatisticsBaseballPlayByPlayDetailBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Scores are shown as plain `toString` values, with no formatting.
         */
        fun bind(detailsItem: DetailsItem) {
            val details = detailsItem.details
            with(binding) {
                slBaseballPlayByPlayPlayText.text = details.playText
                slBaseballPlayByPlayPointsHome.text = details.scoreHome.toString()
                slBaseballPlayByPlayPointsAway.text = details.scoreAway.toString()
            }
        }
    }

    inner class SummaryViewHolder(
        private val binding: SlrItemStatisticsBaseballPlayByPlaySummaryBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * This reads the context from `itemView`, which is `binding.root` as passed to the
         * `ViewHolder` constructor.
         */
        internal fun bind(summaryItem: SummaryItem) {
            // The string's arguments are ordered runs, hits, errors.
            binding.slBaseballPlayByPlaySummary.text = itemView.context.getString(
                R.string.slr_statistics_baseball_play_by_play_summary,
                summaryItem.runs,
                summaryItem.hits,
                summaryItem.errors
            )
        }
    }
}

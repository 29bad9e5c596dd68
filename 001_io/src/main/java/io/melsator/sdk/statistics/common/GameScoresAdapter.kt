/*
 * Shows one row per scheduled game, with team names, logos, scores, a clock and period line, and
 * markers for the final result. setItems replaces the whole list and redraws every row. The sport
 * type given to the adapter goes to each ViewHolder and decides only which team records appear
 * before a game. ViewHolder.bind first fills the common fields and resets visibility, then the
 * game status decides what to change on top of that.
 */
package io.melsator.sdk.statistics.common

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.toOrdinalString
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.extensions.visibleIfElse
import io.melsator.sdk.databinding.SlrItemGameEventScoreBinding
import io.melsator.sdk.model.sports.EventSchedule
import io.melsator.sdk.model.sports.EventStatus
import io.melsator.sdk.model.sports.TeamRecord
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.random.Random

/**
 * The type affects only the pregame branch of bind, where it picks the basketball or hockey
 * record.
 */
internal class GameScoresAdapter(
    private val type: ScoresType
) : RecyclerView.Adapter<GameScoresAdapter.ViewHolder>() {
    /**
     * The adapter owns this list. setItems only ever replaces its whole contents.
     */
    private val items = mutableListOf<EventSchedule>()

    /**
     * References are copied into the adapter's own list, so later changes to the caller's list do
     * not change the rows. Without a diff, every row is rebound.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(listItems: List<EventSchedule>) {
        items.clear()
        items.addAll(listItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            SlrItemGameEventScoreBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            type,
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(items[position])

    internal enum class ScoresType {
        Basketball,
        Hockey,
    }

    internal inner class ViewHolder(
        private val binding: SlrItemGameEventScoreBinding,
        private val type: ScoresType,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Holders are reused for other rows, so each view that some status branch changes is first
         * reset to a default here, and the branch then overrides it.
         */
        fun bind(data: EventSchedule) {
            val summary = data.eventSummary
            summary.homeTeam.let { team ->
                binding.slBasketballScoreHomeNameTV.text = team.name
                binding.slBasketballScoreHomeLogoIV.loadUrl(team.logo)
            }

            summary.awayTeam.let { team ->
                binding.slBasketballScoreAwayNameTV.text = team.name
                binding.slBasketballScoreAwayLogoIV.loadUrl(team.logo)
            }

            binding.slBasketballScoreHomeNumTV.text = summary.homeScore.toString()
            binding.slBasketballScoreAwayNumTV.text = summary.awayScore.toString()

            summary.eventTime.let { time ->
                binding.slBasketballScoreScheduleTV.text = String.format("%s - %s", time.clock, time.period.toOrdinalString())
            }

            // The final label and client name may still be showing from a row bound earlier.
            // Hiding them here means each branch only has to turn on what it needs.
            binding.slBasketballScoreFinalTV.gone()
            binding.slBasketballScoreScheduleClientNameTV.gone()
            binding.slBasketballScoreScheduleTV.visible()

            when (summary.status) {
                EventStatus.Postgame -> {
                    binding.slBasketballScoreScheduleTV.gone()
                    // A marker is shown only for a strictly higher score. On a tie such as 100 to
                    // 100, neither condition holds.
                    binding.slBasketballScoreHomeWonIV.visibleIfElse(summary.homeScore > summary.awayScore, View.INVISIBLE)
                    binding.slBasketballScoreAwayWonIV.visibleIfElse(summary.homeScore < summary.awayScore, View.INVISIBLE)
                    binding.slBasketballScoreFinalTV.visible()
                    binding.slBasketballScoreWatchBtnTV.gone()
                    binding.slBasketballScoreLiveIndicatorTV.gone()
                }

                EventStatus.Pregame -> {
                    // If the sport's score object is null, the row falls back to TeamRecord(0, 0)
                    // and shows "0 - 0".
                    val homeTeamRecord = when(type) {
                        ScoresType.Basketball -> data.basketballScore?.homeTeamRecord
                        ScoresType.Hockey -> data.hockeyEventScore?.homeTeamRecord
                    } ?: TeamRecord(0, 0)

                    val awayTeamRecord = when(type) {
                        ScoresType.Basketball -> data.basketballScore?.awayTeamRecord
                        ScoresType.Hockey -> data.hockeyEventScore?.awayTeamRecord
                    } ?: TeamRecord(0, 0)

                    // Before a game, the score field shows a wins-losses record instead, replacing
                    // the score set above. For example, 10 wins and 4 losses give "10 - 4".
                    binding.slBasketballScoreHomeNumTV.text = String.format(
                        "%d - %d",
                        homeTeamRecord.wins,
                        homeTeamRecord.losses
                    )
                    binding.slBasketballScoreAwayNumTV.text = String.format(
                        "%d - %d",
                        awayTeamRecord.wins,
                        awayTeamRecord.losses
                    )
                    // The clock and period text is replaced by the start date, which takes two
                    // lines because the pattern contains a newline.
                    binding.slBasketballScoreScheduleTV.text = scheduleFormat.format(summary.scheduleDate)
                    binding.slBasketballScoreHomeWonIV.invisible()
                    binding.slBasketballScoreAwayWonIV.invisible()
                    binding.slBasketballScoreWatchBtnTV.gone()
                    binding.slBasketballScoreLiveIndicatorTV.gone()
                }
                else -> {
                    binding.slBasketballScoreHomeWonIV.invisible()
                    binding.slBasketballScoreAwayWonIV.invisible()
                    binding.slBasketballScoreScheduleClientNameTV.text = "ESPN"
                    binding.slBasketballScoreScheduleClientNameTV.visible()
                    binding.slBasketballScoreWatchBtnTV.visibleIf(Random.nextBoolean())
                    binding.slBasketballScoreLiveIndicatorTV.visibleIf(Random.nextBoolean())
                    binding.slBasketballScoreScheduleClientFavouritePointSpreadTV.gone()
                }
            }
        }
    }
    companion object {
        /**
         * A single formatter is shared by all rows. The English locale keeps day names and the
         * AM/PM marker the same whatever the device language is, giving, for example, "Mon, 3/4"
         * above "7:30 PM".
         */
        private val scheduleFormat = SimpleDateFormat("E, M/d\nh:mm aa", Locale.ENGLISH)
    }
}

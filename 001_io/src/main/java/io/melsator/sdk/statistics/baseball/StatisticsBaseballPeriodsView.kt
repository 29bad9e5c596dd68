/*
 * Builds a baseball line score as a flexbox row: a teams column with home and away logos and
 * aliases, then one period cell per period. Setting data stores the summary, redraws the teams and
 * rebuilds every period cell. A null summary leaves the current content as it was.
 */
package io.melsator.sdk.statistics.baseball

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.children

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexboxLayout

import io.melsator.common.extensions.loadUrl
import io.melsator.sdk.databinding.SlrViewStatisticsBaseballPeriodsBinding
import io.melsator.sdk.model.sports.EventPeriod
import io.melsator.sdk.model.sports.EventSummary
import io.melsator.sdk.model.sports.EventTeam

internal class StatisticsBaseballPeriodsView @JvmOverloads constructor(context: Context,
                                                                 attrs: AttributeSet? = null,
                                                                 defStyleAttr: Int = 0)
    : FlexboxLayout(context, attrs, defStyleAttr) {

    private val binding: SlrViewStatisticsBaseballPeriodsBinding

    var data: EventSummary? = null
        set(value) {
            field = value
            value?.run {
                renderTeams(homeTeam, awayTeam)
                renderPeriods(periods)
            }
        }

    init {
        binding = SlrViewStatisticsBaseballPeriodsBinding.inflate(LayoutInflater.from(context), this)
        // STRETCH makes every cell fill the row's cross-axis height, so the columns line up.
        alignItems = AlignItems.STRETCH
    }

    /**
     * Fills both teams' logo and alias, home first and then away.
     */
    private fun renderTeams(homeTeam: EventTeam, awayTeam: EventTeam) {
        binding.run {
            slBaseballPeriodTeamHomeIcon.loadUrl(homeTeam.logo, false)
            slBaseballPeriodTeamHomeAlias.text = homeTeam.alias

            slBaseballPeriodTeamAwayIcon.loadUrl(awayTeam.logo, false)
            slBaseballPeriodTeamAwayAlias.text = awayTeam.alias
        }
    }

    private fun renderPeriods(periods: List<EventPeriod>) {
        // The cells of an earlier summary give way to this one's, after the teams' column.
        children.filterIsInstance<StatisticsBaseballPeriodItemView>().toList().forEach(::removeView)
        periods.forEachIndexed { i, period ->
            addView(
                StatisticsBaseballPeriodItemView(context)
                    .also {
                        // Ids follow list position, so three periods get ids 0, 1 and 2.
                        it.id = i
                        it.data = period
                    },
                LayoutParams(layoutParams)
                    .apply {
                        // Each cell copies this view's own layout params before setting its grow
                        // factor; equal weights give every period cell the same share of spare row
                        // width.
                        flexGrow = 0.33f
                    }
            )
        }
    }
}

/*
 * Fills the soccer summary views from a game summary: team images and names, the score, odds,
 * stats and top players.
 */
package io.melsator.sdk.statistics.soccer

import io.melsator.common.extensions.loadUrl
import io.melsator.sdk.databinding.SlrFragmentStatisticsSummarySoccerBinding
import io.melsator.sdk.statistics.soccer.models.SoccerGameSummary

internal fun SoccerSummaryFragment.applyStatisticsSummary(
    binding: SlrFragmentStatisticsSummarySoccerBinding,
    summary: SoccerGameSummary?,
) {
    // A null summary leaves every view as it was.
    summary ?: return
    with(binding) {
        summary.game.homeImage?.let { slHomeTeamIV.loadUrl(it) }
        summary.game.awayImage?.let { slAwayTeamIV.loadUrl(it) }

        setGameScore(summary)

        slHomeTitleTV.text = summary.game.homeName
        slAwayTitleTV.text = summary.game.awayName

        // Odds are read from the view model's current summary state, not from the summary
        // argument.
        val state = viewModel.currentState.summaryState
        setOddsView(state?.summary?.odds)

        setGameStatsView(summary)
        setGamePlayersTopView(summary)
    }
}

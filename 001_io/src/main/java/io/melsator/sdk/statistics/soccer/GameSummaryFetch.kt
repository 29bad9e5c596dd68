package io.melsator.sdk.statistics.soccer

import io.melsator.sdk.statistics.demo.replaceByDemo
import io.melsator.sdk.statistics.soccer.models.SoccerGameSummary

/**
 * Demo data keyed by eventId takes precedence over the fetched summary when the replacement is not
 * null.
 */
internal fun SoccerStatisticsViewModel.applyGameSummary(
    summary: SoccerGameSummary,
    eventId: Long
) {
    updateState {
        // falls back to the fetched summary when no demo data replaces it
        reduce(currentState, Intent.StatisticsSummary, summary.replaceByDemo(eventId) ?: summary)
    }
}

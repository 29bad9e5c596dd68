package io.melsator.sdk.statistics.basketball

import io.melsator.sdk.model.sports.basketball.BasketballEventSummary

internal fun BasketballStatisticsViewModel.updateSummary(summary: BasketballEventSummary) {
    // The summary is written on every call, even when the league is unchanged.
    updateState { SummaryStateUpdate(summary)(this) }

    // A changed league needs its own standings and schedule dates
    val league = summary.eventSummary.league
    // Compares with the stored league, so repeated summaries don't refetch standings or dates.
    if (currentState.eventLeague != league) {
        updateState { SummaryLeagueStateUpdate(league)(this) }
        getStandings(league)
        getDates(league)
    }
}

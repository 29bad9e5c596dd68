/*
 * Stores the given summary in the view model's state, then passes its league to setEventLeague.
 */
package io.melsator.sdk.statistics.baseball

import io.melsator.sdk.model.sports.EventSummary

internal fun BaseballStatisticsViewModel.applyEventSummary(summary: EventSummary) {
    updateState { copy(eventSummary = summary) }
    setEventLeague(summary.league)
}

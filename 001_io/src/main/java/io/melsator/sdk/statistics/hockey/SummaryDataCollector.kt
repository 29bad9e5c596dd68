/*
 * Saves each incoming event summary into the view model's state; on a league change it also
 * records the new league and asks the model for that league's standings.
 */
package io.melsator.sdk.statistics.hockey

import io.melsator.sdk.model.sports.EventSummary

internal class SummaryDataCollector(
    private val model: HockeyStatisticsViewModel
) {

    suspend operator fun invoke(summary: EventSummary) {
        val league = summary.league
        // A different league also needs its standings loaded
        if (model.currentState.eventLeague != league) {
            model.updateState { hockeyState -> hockeyState.copy(eventLeague = league, eventSummary = summary) }
            model.getStandings(league)
        } else {
            // With the same league, only the summary changes, so standings are not requested
            // again.
            model.updateState { hockeyState -> hockeyState.copy(eventSummary = summary) }
        }
    }
}

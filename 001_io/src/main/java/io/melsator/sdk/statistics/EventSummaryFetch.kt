/*
 * Handles a fetched event summary. It first stores the summary in state, then requests pregame
 * data if the event is in pregame. Finally, it always requests schedule dates for the summary's
 * league.
 */
package io.melsator.sdk.statistics

import io.melsator.sdk.model.sports.EventStatus
import io.melsator.sdk.model.sports.EventSummary

internal class EventSummaryFetch(
    private val viewModel: StatisticsViewModel,
    private val eventId: Long,
) : suspend (EventSummary) -> Unit {
    override suspend fun invoke(summary: EventSummary) {
        viewModel.updateState(
            reducer = EventSummaryUpdate(
                viewModel = viewModel,
                summary = summary,
                eventId = eventId
            )
        )
        // Only a pregame status triggers the pregame load, and every other status skips it.
        if(summary.status == EventStatus.Pregame) {
            viewModel.getPreGame(eventId)
        }
        viewModel.fetchSchedulesDates(summary.league)
    }
}

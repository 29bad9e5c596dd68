/*
 * Builds the state reducer that records a fetched event summary together with its event id, type
 * and status.
 */
package io.melsator.sdk.statistics

import io.melsator.sdk.model.sports.EventSummary

internal class EventSummaryUpdate(
    private val viewModel: StatisticsViewModel,
    private val summary: EventSummary,
    private val eventId: Long,
) : (StatisticsState) -> StatisticsState {
    override fun invoke(state: StatisticsState): StatisticsState {
        // Fields not listed here keep their values from the view model's current state.
        return viewModel.currentState.copy(
            type = summary.type,
            eventId = eventId,
            status = summary.status,
            summary = summary,
        )
    }
}

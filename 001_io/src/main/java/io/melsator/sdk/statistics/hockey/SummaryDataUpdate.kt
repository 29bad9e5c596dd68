/*
 * A reducer that sets eventLeague and eventSummary in a single HockeyState copy, so a null summary
 * clears the stored one.
 */
package io.melsator.sdk.statistics.hockey

import io.melsator.sdk.model.sports.EventSummary

internal class SummaryDataUpdate(private val eventLeague: String,
                                 private val eventSummary: EventSummary?)
    : (HockeyState) -> HockeyState {

    override fun invoke(state: HockeyState): HockeyState {
        return state.copy(eventLeague = eventLeague, eventSummary = eventSummary)
    }
}

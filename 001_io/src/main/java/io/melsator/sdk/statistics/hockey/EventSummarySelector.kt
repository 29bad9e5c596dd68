/*
 * Returns the event summary held in a HockeyState, or null when none is stored.
 */
package io.melsator.sdk.statistics.hockey

import io.melsator.sdk.model.sports.EventSummary

internal class EventSummarySelector {

    suspend operator fun invoke(state: HockeyState): EventSummary? {
        return state.eventSummary
    }
}

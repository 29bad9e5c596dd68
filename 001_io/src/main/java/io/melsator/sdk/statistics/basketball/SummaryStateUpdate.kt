/*
 * Stores an event summary in basketball state as a state-to-state function.
 */
package io.melsator.sdk.statistics.basketball

import io.melsator.sdk.model.sports.basketball.BasketballEventSummary

internal class SummaryStateUpdate(
    private val summary: BasketballEventSummary,
) : (BasketballState) -> BasketballState {

    /**
     * copy keeps every other field.
     */
    override fun invoke(previous: BasketballState): BasketballState =
        previous.copy(summary = summary)
}

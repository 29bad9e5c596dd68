/*
 * Joins the general event summary with basketball statistics and top performers.
 */
package io.melsator.sdk.model.sports.basketball

import io.melsator.sdk.model.sports.EventSummary

data class BasketballEventSummary(
    val eventSummary: EventSummary,
    val summary: BasketballSummary,
    val performers: List<BasketballPerformers>
) {
    /**
     * Ignores eventSummary, so an event with details but no statistics or performers still counts
     * as empty.
     */
    val isEmpty: Boolean
        get() = summary.isEmpty() && performers.isEmpty()
}

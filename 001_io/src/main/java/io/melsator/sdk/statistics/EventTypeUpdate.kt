/*
 * Reducer that sets the state's event type from the given statistics data options.
 */
package io.melsator.sdk.statistics

import io.melsator.sdk.model.sports.StatisticsDataOptions

internal class EventTypeUpdate(
    private val options: StatisticsDataOptions
): (StatisticsState) -> StatisticsState {
    override fun invoke(state: StatisticsState): StatisticsState {
        return state.copy(type = options.eventType)
    }
}

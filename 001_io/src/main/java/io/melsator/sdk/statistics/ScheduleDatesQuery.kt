/*
 * Reads the schedule dates held in the scores part of the statistics state, and these may be null.
 */
package io.melsator.sdk.statistics

import io.melsator.sdk.statistics.common.model.ScoresScheduleDate

internal class ScheduleDatesQuery : suspend (StatisticsState) -> List<ScoresScheduleDate>? {
    override suspend fun invoke(state: StatisticsState): List<ScoresScheduleDate>? {
        return state.scoresState.dates
    }
}

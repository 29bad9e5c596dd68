/*
 * Returns the soccer line-ups part of a statistics state, which may be null.
 */
package io.melsator.sdk.statistics.soccer

internal suspend fun lineUpsState(
    state: StatisticsState
): SoccerLineUpsState? {
    return  state.soccerLineUpsState
}

/*
 * Returns the event type held in a given statistics state.
 */
package io.melsator.sdk.statistics

internal suspend fun StatisticsViewModel.type(state: StatisticsState) = state.type

/*
 * Returns the event summary held in a given statistics state.
 */
package io.melsator.sdk.statistics

internal suspend fun StatisticsViewModel.summary(state: StatisticsState) = state.summary

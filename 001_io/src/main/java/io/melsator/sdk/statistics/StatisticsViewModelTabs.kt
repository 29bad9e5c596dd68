/*
 * Returns the possibly null tab list held in a given statistics state.
 */
package io.melsator.sdk.statistics

internal suspend fun StatisticsViewModel.tabs(state: StatisticsState) = state.tabs

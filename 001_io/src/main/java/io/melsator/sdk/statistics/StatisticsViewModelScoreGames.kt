/*
 * Reads the score games list out of a state's scores part.
 */
package io.melsator.sdk.statistics

internal suspend fun StatisticsViewModel.scoreGames(state: StatisticsState) = state.scoresState.scoreGames

/*
 * Reads the nullable play-by-play list out of basketball state.
 */
package io.melsator.sdk.statistics.basketball

import io.melsator.sdk.statistics.common.model.PlayByPlayStatistics

internal fun selectPlayByPlayData(state: BasketballState): List<PlayByPlayStatistics>? =
    state.playByPlayData

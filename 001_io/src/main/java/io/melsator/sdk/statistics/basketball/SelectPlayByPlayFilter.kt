/*
 * Reads the all-plays filter flag for play-by-play from basketball state.
 */
package io.melsator.sdk.statistics.basketball

internal fun selectPlayByPlayFilter(state: BasketballState): Boolean =
    state.playByPlayAllPlaysFilter

/*
 * Reads the all-plays filter flag from a HockeyState without changing it.
 */
package io.melsator.sdk.statistics.hockey

private class PlayByPlayFilterQuery {
    suspend operator fun invoke(state: HockeyState): Boolean = state.playByPlayAllPlaysFilter
}

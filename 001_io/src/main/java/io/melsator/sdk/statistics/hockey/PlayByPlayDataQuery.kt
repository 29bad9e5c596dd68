/*
 * Reads the play-by-play data from a HockeyState, which may be null.
 */
package io.melsator.sdk.statistics.hockey

import io.melsator.sdk.model.sports.basketball.BasketballPlayByPlay

private class PlayByPlayDataQuery {
    suspend operator fun invoke(state: HockeyState): BasketballPlayByPlay? = state.playByPlayData
}

/*
 * A reducer returning a HockeyState copy whose playByPlayData is the captured BasketballPlayByPlay
 * value, with all other fields kept.
 */
package io.melsator.sdk.statistics.hockey

import io.melsator.sdk.model.sports.basketball.BasketballPlayByPlay

internal class PlayByPlayDataUpdate(private val playByPlayData: BasketballPlayByPlay) : (HockeyState) -> HockeyState {

    override fun invoke(state: HockeyState): HockeyState {
        return state.copy(playByPlayData = playByPlayData)
    }
}

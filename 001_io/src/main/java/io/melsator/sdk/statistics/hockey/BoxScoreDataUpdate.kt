/*
 * A state reducer that returns a copy of the given HockeyState with its box score replaced by the
 * captured value.
 */
package io.melsator.sdk.statistics.hockey

import io.melsator.sdk.model.sports.hockey.HockeyBoxScore

internal class BoxScoreDataUpdate(private val boxScoreData: HockeyBoxScore) : (HockeyState) -> HockeyState {

    override fun invoke(state: HockeyState): HockeyState {
        return state.copy(boxScoreData = boxScoreData)
    }
}

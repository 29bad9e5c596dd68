/*
 * Reads the current box score from a HockeyState, returning null when none is set.
 */
package io.melsator.sdk.statistics.hockey

import io.melsator.sdk.model.sports.hockey.HockeyBoxScore

internal class BoxScoreDataSelector {

    suspend operator fun invoke(state: HockeyState): HockeyBoxScore? {
        return state.boxScoreData
    }
}

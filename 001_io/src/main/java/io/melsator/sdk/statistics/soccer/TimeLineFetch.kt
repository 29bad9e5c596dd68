/*
 * Hands two lists of game events to reduce under the TimeLine intent, updating the view model
 * state.
 */
package io.melsator.sdk.statistics.soccer

import io.melsator.sdk.statistics.soccer.models.SoccerGameEvent

internal fun SoccerStatisticsViewModel.applyTimeLine(
    pair: Pair<List<SoccerGameEvent>, List<SoccerGameEvent>>
) {
    updateState {
        reduce(currentState, Intent.TimeLine, pair)
    }
}

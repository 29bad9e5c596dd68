/*
 * Hands a pair of teams to reduce under the SoccerLineUps intent, updating the view model state.
 */
package io.melsator.sdk.statistics.soccer

import io.melsator.sdk.statistics.soccer.models.SoccerTeam

internal fun SoccerStatisticsViewModel.applySoccerTeams(
    pair: Pair<SoccerTeam, SoccerTeam>
) {
    updateState {
        reduce(currentState, Intent.SoccerLineUps, pair)
    }
}

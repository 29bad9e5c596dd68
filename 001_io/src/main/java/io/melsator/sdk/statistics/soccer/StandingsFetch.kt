/*
 * Hands a list of team standings to reduce under the Standings intent, updating the state.
 */
package io.melsator.sdk.statistics.soccer

import io.melsator.sdk.model.sports.TeamStandings

internal fun SoccerStatisticsViewModel.applyStandings(
    list: List<TeamStandings>
) {
    updateState {
        reduce(currentState, Intent.Standings, list)
    }
}

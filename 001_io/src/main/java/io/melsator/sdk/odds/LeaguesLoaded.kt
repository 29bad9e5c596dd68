/*
 * Stores the loaded leagues, starts the first games load, then subscribes to game updates.
 */
package io.melsator.sdk.odds

import io.melsator.sdk.model.odds.League

internal fun OddsViewModel.onLeaguesLoaded(list: List<League>) {
    updateState { LeaguesUpdate(list)(this) }
    // With exactly one league, that league is selected. With zero or several leagues, games load
    // with no league.
    if (list.size == 1) selectLeague(list[0], initialSelection = true)
    else loadGames(null)
    subscribeOnGames()
}

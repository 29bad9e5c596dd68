/*
 * Reducer for choosing a league that stores it and resets games to empty paging data, so no pages
 * from the previous league remain.
 */
package io.melsator.sdk.odds

import androidx.paging.PagingData

import io.melsator.sdk.model.odds.League

internal class LeagueSelection constructor(
    private val league: League?
) : (OddsState) -> OddsState {

    override fun invoke(state: OddsState): OddsState {
        // A null league forces the GAMES tab, and any other league keeps the current tab.
        val tab = if (league == null) OddsState.Tab.GAMES else state.tab
        return state.copy(
            tab = tab,
            league = league,
            games = PagingData.from(emptyList())
        )
    }
}

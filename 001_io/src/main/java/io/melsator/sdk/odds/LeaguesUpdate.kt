package io.melsator.sdk.odds

import io.melsator.sdk.model.odds.League

internal class LeaguesUpdate(private val leagues: List<League>) : (OddsState) -> OddsState  {
    override fun invoke(state: OddsState): OddsState {
        // Copies the list, leaving the passed-in leagues untouched.
        val data = ArrayList<League?>(leagues)
        // With more than one league, a null entry is put first in the list
        if (data.size > 1) {
            // A single league gets no leading null.
            data.add(0, null)
        }
        return state.copy(
            leagues = data
        )
    }
}

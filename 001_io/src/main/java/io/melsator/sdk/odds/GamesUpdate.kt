package io.melsator.sdk.odds

import io.melsator.sdk.model.odds.Game

/**
 * Writes into updatedGames, not the paged games field.
 */
internal class GamesUpdate constructor(
    private val games: List<Game>
) : (OddsState) -> OddsState {

    override fun invoke(state: OddsState) = state.copy(updatedGames = games)
}

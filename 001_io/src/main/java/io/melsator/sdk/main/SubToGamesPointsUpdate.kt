/*
 * Reducer that sets gamesPoints in state to the given value, which may be null.
 */
package io.melsator.sdk.main

import io.melsator.sdk.model.games.MelsaTorGamesPoints

internal class SubToGamesPointsUpdate(
    private val points: MelsaTorGamesPoints?,
) : (State) -> State {
    override fun invoke(state: State) = state.copy(gamesPoints = points)
}

package io.melsator.sdk.odds

import io.melsator.sdk.model.odds.Game

/**
 * State update that assigns a copy of a received game.
 */
internal class LiveGameUpdate(private val game: Game) {

    /**
     * Updates state with a copy of this game assigned.
     */
    operator fun invoke(state: OddsGameState): OddsGameState {
        // The stored game keeps the isLive value the received game held.
        return state.copy(
            game = game.copy(
                isLive = game.isLive
            )
        )
    }
}

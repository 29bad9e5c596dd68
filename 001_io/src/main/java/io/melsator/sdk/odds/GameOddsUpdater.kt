package io.melsator.sdk.odds

import io.melsator.sdk.model.odds.GameOddsResult

/**
 * Passes each collected game odds result to the view model
 * to update the game section.
 */
internal class GameOddsUpdater(private val model: OddsGameViewModel) {

    suspend operator fun invoke(result: GameOddsResult) {
        // Each collected result is forwarded as-is, so the view model decides how it merges.
        model.updateGameSection(result)
    }
}

/*
 * Reducer that copies the given state with boxScoreData replaced by the score passed at
 * construction.
 */
package io.melsator.sdk.statistics.basketball

import io.melsator.sdk.model.sports.basketball.BasketballBoxScore

internal class GetBoxScoreDataStateUpdate(
    private val score: BasketballBoxScore
) : (BasketballState) -> BasketballState {

    override fun invoke(state: BasketballState): BasketballState {
        return state.copy(boxScoreData = score)
    }
}

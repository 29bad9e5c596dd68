/*
 * Reducer that copies the given state with playByPlayData replaced by the item list passed at
 * construction.
 */
package io.melsator.sdk.statistics.basketball

import io.melsator.sdk.statistics.common.model.PlayByPlayStatistics

internal class GetPlayByPlayDataStateUpdate(
    private val items: List<PlayByPlayStatistics>
) : (BasketballState) -> BasketballState {
    override fun invoke(state: BasketballState): BasketballState {
        return state.copy(
            playByPlayData = items
        )
    }
}

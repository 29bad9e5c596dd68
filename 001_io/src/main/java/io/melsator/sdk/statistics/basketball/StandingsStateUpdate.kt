/*
 * Replaces the state's standings with an already grouped value, as a state-to-state function.
 */
package io.melsator.sdk.statistics.basketball

import io.melsator.sdk.model.sports.basketball.GroupedBasketballStandings

/** Writes the grouped standings into the state. */
internal class StandingsStateUpdate(
    private val standings: GroupedBasketballStandings,
) : (BasketballState) -> BasketballState {

    /**
     * Other fields carry over unchanged through copy.
     */
    override fun invoke(previous: BasketballState): BasketballState =
        previous.copy(standings = standings)
}

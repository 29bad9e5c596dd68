/*
 * Suspending selector that returns the state's standings without changing anything.
 */
package io.melsator.sdk.statistics.basketball

internal class StandingsSelector {

  suspend operator fun invoke(state: BasketballState) = state.standings
}

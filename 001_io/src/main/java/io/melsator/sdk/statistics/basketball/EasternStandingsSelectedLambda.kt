/*
 * Returns the easternStandingsSelected field of the given BasketballState unchanged.
 */
package io.melsator.sdk.statistics.basketball

internal class EasternStandingsSelectedLambda {
    suspend operator fun invoke(state: BasketballState) = state.easternStandingsSelected
}

/*
 * Returns the boxScoreHomeSelected field of the given BasketballState unchanged.
 */
package io.melsator.sdk.statistics.basketball

internal class BoxScoreHomeSelectedLambda {
    suspend operator fun invoke(state: BasketballState) = state.boxScoreHomeSelected
}

/*
 * Returns the boxScoreData field of the given BasketballState unchanged.
 */
package io.melsator.sdk.statistics.basketball

internal class BoxScoreDataLambda {
    suspend operator fun invoke(state: BasketballState) = state.boxScoreData
}

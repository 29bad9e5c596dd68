/*
 * Suspending selector that returns the state's summary without changing anything.
 */
package io.melsator.sdk.statistics.basketball

internal class SummarySelector {

  suspend operator fun invoke(state: BasketballState) = state.summary
}

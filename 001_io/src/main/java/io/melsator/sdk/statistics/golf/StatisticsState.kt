/*
 * Screen state pairing a loading flag with an optional, initially absent summary.
 */
package io.melsator.sdk.statistics.golf

data class StatisticsState(
    val isLoading: Boolean = false,
    val summary: Summary? = null,
)

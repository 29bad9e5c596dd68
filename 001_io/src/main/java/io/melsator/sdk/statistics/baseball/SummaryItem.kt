/*
 * Holds one row of runs, hits and errors as view type 2.
 */
package io.melsator.sdk.statistics.baseball

internal data class SummaryItem(
    val runs: Int,
    val hits: Int,
    val errors: Int
) : PlayByPlayItem {
    override val viewType = 2
}

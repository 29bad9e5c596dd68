/*
 * Holds the soccer summary to show, which is null by default.
 */
package io.melsator.sdk.statistics.soccer

import io.melsator.sdk.statistics.soccer.models.SoccerGameSummary

internal data class SoccerSummaryState(
    val summary: SoccerGameSummary? = null,
)

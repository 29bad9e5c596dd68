package io.melsator.sdk.model.sports.baseball

/**
 * Pitcher summary data class.
 *
 * @property status Pitcher status
 * @property lossRate Loss rate
 * @property winRate Win rate
 * @property statistics Pitcher statistics
 */
data class PitcherSummary(
    val status: PitcherStatus,
    val lossRate: Int,
    val winRate: Int,
    val statistics: Pitching,
)

/*
 * Immutable snapshot of a baseball game's live state: inning, outs, taken bases, delay status and
 * reason, and both teams' records.
 */
package io.melsator.sdk.model.sports.baseball

import io.melsator.sdk.model.sports.TeamRecord

data class BaseballEventScore(
    val outs: Int,
    val inning: Int,
    val inningDivision: String,
    val delayed: Boolean,
    val reasonForDelay: String,
    val takenBases: Int,
    val homeTeamRecord: TeamRecord,
    val awayTeamRecord: TeamRecord,
)

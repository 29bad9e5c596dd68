/*
 * Pairs the home and away team records for a basketball event.
 */
package io.melsator.sdk.model.sports.basketball

import io.melsator.sdk.model.sports.TeamRecord

data class BasketballEventScore(val homeTeamRecord: TeamRecord, val awayTeamRecord: TeamRecord)

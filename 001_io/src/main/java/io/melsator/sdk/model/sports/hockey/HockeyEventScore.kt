/*
 * Holds a home and an away TeamRecord together as one data value.
 */
package io.melsator.sdk.model.sports.hockey

import io.melsator.sdk.model.sports.TeamRecord

data class HockeyEventScore(
    val homeTeamRecord : TeamRecord,
    val awayTeamRecord : TeamRecord
) {
}

/*
 * A play-by-play row with viewType 0 that carries a team, an inning label and the play's text.
 */
package io.melsator.sdk.statistics.baseball

import io.melsator.sdk.model.sports.EventTeam

data class HeaderItem(val team: EventTeam,
                      val inning: String,
                      val playText: String) : PlayByPlayItem {
    override val viewType: Int = 0
}

/*
 * Pairs a team icon with a name as a box score row, view type 1.
 */
package io.melsator.sdk.statistics.baseball

internal data class TeamItem(
    val icon: String,
    val name: String
) : BoxScoreItem {
    override val viewType = 1
}

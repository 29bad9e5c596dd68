/*
 * Holds a team's shooting percentages, assists and rebounds, each defaulting to zero.
 */
package io.melsator.sdk.model.sports.basketball

data class BasketballTeamSummary(
    val fieldGoalPercentage: Double = 0.0,
    val threePtsPercentage: Double = 0.0,
    val freeThrowPercentage: Double = 0.0,
    val assists: Int = 0,
    val rebounds: Int = 0
) {
    /**
     * True only when every field still equals its zero default, checked through data-class
     * equality.
     */
    val isEmpty: Boolean
        get() = this == BasketballTeamSummary()
}

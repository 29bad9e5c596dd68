/*
 * Read-only contract for one team's standings row: win-loss record, percentage, games behind,
 * colors, streak title and a formatted percentage.
 */
package io.melsator.sdk.model.sports

interface TeamStandings {

    val id: Long

    val teamName: String

    val teamIcon: String

    val wins: Int

    val losses: Int

    val percentage: Double

    val gamesBehind: Int

    val colors: List<String>

    public fun formatPercentage(): String

    val streakTitle: String

}

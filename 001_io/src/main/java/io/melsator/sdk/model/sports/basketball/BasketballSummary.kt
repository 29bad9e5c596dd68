package io.melsator.sdk.model.sports.basketball

data class BasketballSummary(
    val homeTeamStatistics: BasketballTeamSummary,
    val awayTeamStatistics: BasketballTeamSummary
) {

    /**
     * True only when both teams' summaries are empty; one populated side makes the summary
     * non-empty.
     */
    fun isEmpty(): Boolean =
        homeTeamStatistics.isEmpty() && awayTeamStatistics.isEmpty()
}

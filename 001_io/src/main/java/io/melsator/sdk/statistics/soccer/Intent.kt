/*
 * A closed set of stateless intent objects, so a when over Intent can cover all seven cases
 * without an else.
 */
package io.melsator.sdk.statistics.soccer

internal sealed class Intent {
    object Standings : Intent()
    object StandingsSelect : Intent()
    object SoccerLineUps : Intent()
    object SoccerTeamSelected : Intent()
    object StatisticsSummary : Intent()
    object TimeLine : Intent()
    object GameHalfSelected : Intent()
}

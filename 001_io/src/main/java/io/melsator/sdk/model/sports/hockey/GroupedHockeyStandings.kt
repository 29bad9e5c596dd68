/*
 * Holds hockey team standings as two lists, named eastern and western.
 */
package io.melsator.sdk.model.sports.hockey

data class GroupedHockeyStandings(
    val eastern : List<HockeyTeamStanding>,
    val western : List<HockeyTeamStanding>
) {
}

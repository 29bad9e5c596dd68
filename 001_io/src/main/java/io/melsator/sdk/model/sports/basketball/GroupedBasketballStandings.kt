/*
 * Holds basketball team standings split into eastern and western lists.
 */
package io.melsator.sdk.model.sports.basketball

data class GroupedBasketballStandings(val eastern: List<BasketballTeamStanding>, val western: List<BasketballTeamStanding>){
    fun isEmpty(): Boolean = eastern.isEmpty() && western.isEmpty()
}

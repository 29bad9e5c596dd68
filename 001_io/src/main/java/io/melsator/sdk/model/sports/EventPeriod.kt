/*
 * Holds one period's number and the home and away points scored in it.
 */
package io.melsator.sdk.model.sports

data class EventPeriod(
    val number: Int,
    val homeScore: Int,
    val awayScore: Int,
)

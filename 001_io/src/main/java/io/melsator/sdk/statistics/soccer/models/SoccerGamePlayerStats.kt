/*
 * One titled integer player stat; the title defaults to null and the value to zero.
 */
package io.melsator.sdk.statistics.soccer.models

data class SoccerGamePlayerStats(
        val title: String? = null,
        val value: Int = 0
)

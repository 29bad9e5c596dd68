/*
 * Holds a player's box-score line, with points, assists, rebounds and minutes nullable.
 */
package io.melsator.sdk.model.sports.basketball

data class PlayerScores(val jersey: Int, val name: String, val points: Int?, val assists: Int?, val rebounds: Int?, val minutes: Double?, val starter: Boolean)

/*
 * Holds one soccer match for display: team names, images, scores defaulting to zero, a game time
 * and optional color lists per side.
 */
package io.melsator.sdk.statistics.soccer.models

internal data class SoccerGame(
    val homeImage: String? = null,
    val awayImage: String? = null,
    val homeName: String? = null,
    val awayName: String? = null,
    val homeScore: Int = 0,
    val awayScore: Int = 0,
    val gameTime: String? = null,
    val homeColor: List<String>? = null,
    val awayColor: List<String>? = null
)

/*
 * Serializable golf summary pairing an optional cut line with a player list.
 */
package io.melsator.sdk.model.sports.golf

import kotlinx.serialization.Serializable

@Serializable
data class GolfGameSummary(val cutLine: String?, val player: List<Player>)

/*
 * Game settings value: inactive by default, notification color absent unless given.
 */
package io.melsator.sdk.model.games

data class GamesSettings(
    val isActive: Boolean = false,
    val notificationColor: Int? = null
)

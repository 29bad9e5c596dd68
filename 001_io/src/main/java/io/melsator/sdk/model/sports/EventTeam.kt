/*
 * Domain model of one team in an event, filled field by field from the proto team message.
 */
package io.melsator.sdk.model.sports

data class EventTeam(
    val id: Long,
    val name: String,
    val alias: String,
    val logo: String,
    val colors: List<String>,
    val isWinner: Boolean,
)

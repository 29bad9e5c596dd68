/*
 * Lists the kinds of in-game soccer events; NONE marks an event with no kind.
 */
package io.melsator.sdk.statistics.soccer.models

internal enum class SoccerGameEventType {
    SUBSTITUTION,
    GOAL,
    FULL_TIME,
    HALF_TIME,
    RED_CARD,
    YELLOW_CARD,
    NONE
}

/*
 * Lifecycle states of an event, where every state except Unset and Cancelled counts as live.
 */
package io.melsator.sdk.model.sports

enum class EventStatus {
    Unset, Pregame, Active, Break, Overtime, Shootouts, Postgame, Cancelled;
    val isLive: Boolean get() = this != Unset && this != Cancelled
}

/*
 * Reducer that replaces only the notification counter inside counters and keeps every other field.
 */
package io.melsator.sdk.main

internal class SubToNotificationsCounterUpdate(
    private val notificationCounter: Int,
) : (State) -> State {
    override fun invoke(state: State) = state.copy(
        counters = state.counters.copy(
            notificationCounter = notificationCounter)
    )
}

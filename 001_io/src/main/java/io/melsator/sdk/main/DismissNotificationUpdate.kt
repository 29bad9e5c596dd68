/*
 * Reducer that increases the games counter for the notification's source through the games
 * repository and stores the returned value in State.
 */
package io.melsator.sdk.main

import io.melsator.sdk.model.notifications.Notification

internal class DismissNotificationUpdate(
    private val model: MelsaTorViewModel,
    private val notification: Notification
) : (State) -> State {
    override fun invoke(state: State): State {
        val counter =
            model.gamesRepo.increaseGameCounterForEvent(notification.sourceUniqueId)
        // Only the games field changes; all other counters are kept.
        return state.copy(counters = state.counters.copy(games = counter))
    }
}

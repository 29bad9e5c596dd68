/*
 * Reducer that, in a single state copy, stores a new games counter and removes game-related
 * notifications.
 */
package io.melsator.sdk.main

import io.melsator.sdk.main.notifications.isGameOrPromotionNotification
import io.melsator.sdk.model.notifications.NotificationType

internal class PredictionsStateUpdate (
    private val predictionsCounters: Int
) : (State) -> State {

    override operator fun invoke(p1: State): State {
        // Only the games field changes, and all other counters keep their values.
        val counters = p1.counters.copy(games = predictionsCounters)
        // A notification stays only if its type is neither GameOnboarding nor GameEnd and
        // isGameOrPromotionNotification returns false; for example, any GameEnd notification is
        // dropped.
        val notifications = p1.notifications.filter { notif ->
            return@filter !arrayOf(NotificationType.GameOnboarding, NotificationType.GameEnd).contains(notif.type)
                    && !notif.type.isGameOrPromotionNotification()
        }
        return p1.copy(
            notifications = notifications,
            counters = counters
        )
    }
}

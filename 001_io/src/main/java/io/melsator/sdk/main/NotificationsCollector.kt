/*
 * Receives each notification list, drops Unset entries and gives Custom notifications that have an
 * id a builder from the custom repository. It then compares the first game-or-promotion
 * notification already in state with the first one in the new list. When their source ids differ,
 * a replaced game history notification raises its event's game counter in state, and the menu
 * counters are refreshed. Last, the state's notifications are replaced, leaving out WatchParty
 * entries unless the session enables them.
 */
package io.melsator.sdk.main

import io.melsator.sdk.main.notifications.isGameHistoryNotification
import io.melsator.sdk.main.notifications.isGameOrPromotionNotification
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType
import kotlinx.coroutines.flow.FlowCollector
import io.melsator.common.utils.SLRLog

/**
 * Flow collector for subToNotifications.
 */
internal class NotificationsCollector(
    private val viewModel: MelsaTorViewModel,
) : FlowCollector<List<Notification>> {
    override suspend fun emit(value: List<Notification>) {
        val notifications = mutableListOf<Notification>()
        value.forEach { notification ->
            if (notification.type != NotificationType.Unset) {
                notifications.add(notification)
            }
        }

        notifications.forEach { n ->
            n.id?.let { id ->
                if (n.type == NotificationType.Custom) {
                    // The builder is set on the notification object itself, which is the same
                    // instance later stored in state.
                    n.customBuilder = viewModel.customRepo.notificationBuilderById(id.toLong())
                }
            }
        }

        val currentGameOrProm =
            (viewModel.currentState as State).notifications.firstOrNull {
                it.type.isGameOrPromotionNotification()
            }
        // If state held no game-or-promotion notification, nothing is compared, so a first arrival
        // never changes the counters.
        if (currentGameOrProm != null) {
            val currentGameOrPromIdNEW =
                notifications.firstOrNull { it.type.isGameOrPromotionNotification() }
                    ?.sourceUniqueId
            // A null new id, meaning the new list has no such notification, also counts as a
            // change.
            if (currentGameOrProm.sourceUniqueId != currentGameOrPromIdNEW) {
                if (currentGameOrProm.type.isGameHistoryNotification()) {
                    // A replaced game history notification bumps the game counter of its event
                    val gameCounter = viewModel.gamesRepo.increaseGameCounterForEvent(currentGameOrProm.sourceUniqueId)
                    viewModel.updateState {
                        it.copy(counters = it.counters.copy(games = gameCounter))
                    }
                }
                viewModel.updateMenuCounters()
            }
        }

        SLRLog.i("MelsaTorViewModel", "subToNotifications actual $notifications")

        viewModel.updateState {
            val shouldShownOnlyNotVoiceType = when {
                viewModel.session.isWpEnabled -> notifications
                else -> notifications.filter { it.type != NotificationType.WatchParty }
            }
            it.copy(notifications = shouldShownOnlyNotVoiceType)
        }
    }
}

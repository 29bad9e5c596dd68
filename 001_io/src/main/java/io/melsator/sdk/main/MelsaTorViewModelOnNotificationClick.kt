/*
 * Handles a notification click by deleting the notification. For game-history notifications, it
 * first reports the source question as opened to gamesRepo.
 */
package io.melsator.sdk.main

import io.melsator.sdk.main.notifications.isGameHistoryNotification
import io.melsator.sdk.model.notifications.Notification

internal suspend fun MelsaTorViewModel.onNotificationClickDelete(notification: Notification) {
    if (notification.type.isGameHistoryNotification()) {
        gamesRepo.onOpenQuestion(notification.sourceUniqueId)
    }
    notificationsRepo.deleteNotification(notification)
}

package io.melsator.common.data.notifications

import io.melsator.common.session.Session
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType

internal object NotificationUtil {

    var isAppInForeground: Boolean = false

    /**
     * checks for the user settings to filter out notifications
     * returns true if no settings filter it
     */
    private fun checkSettingsEnabled(session: Session, notification: Notification): Boolean {
        return when (notification.type) {
            // Chat notifications are off unless client settings exist and enable messages.
            NotificationType.Chat -> session.clientSettings?.messagesNotify ?: false
            else -> true
        }
    }

    internal fun isNotificationEnabled(session: Session, notification: Notification) =
        checkSettingsEnabled(session, notification)
}

/*
 * Hides the pair's root view, passing the last notification to the layout.
 */
package io.melsator.sdk.main.notifications

import io.melsator.sdk.model.notifications.Notification

internal class DismissNotificationAction(
    private val layout: NotificationsLayout,
    private val pair: Pair<Notification, NotificationsLayout.BaseNotificationView>,
    private val lastNotification: Notification,
) : () -> Unit {
    override fun invoke() {
        layout.hideNotification(pair.second.binding.root, lastNotification)
        // Tells the listener that notification was dismissed, with false as the flag; skipped when
        // the layout has no listener.
        layout.listener?.onNotificationDismissed(lastNotification, false)
    }
}

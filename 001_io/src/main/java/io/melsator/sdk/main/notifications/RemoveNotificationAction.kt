/*
 * Removes one notification by hiding its root view, dropping it from the layout's set and view
 * tree, then returning the layout's all-dismissed result.
 */
package io.melsator.sdk.main.notifications

import io.melsator.common.extensions.gone
import io.melsator.sdk.model.notifications.Notification

internal class RemoveNotificationAction(
    private val pair: Pair<Notification, NotificationsLayout.BaseNotificationView>,
    private val layout: NotificationsLayout,
) : () -> Boolean {
    override fun invoke(): Boolean {
        pair.second.binding.root.gone()
        layout.notificationsSet.remove(pair.first)
        layout.removeView(pair.second.binding.root)
        return layout.notifyAllNotificationsDismissed()
    }
}

/*
 * Waits for a transition to end, then shows each queued notification with its view through the
 * layout, in list order.
 */
package io.melsator.sdk.main.notifications

import androidx.transition.Transition
import io.melsator.common.views.tools.DefaultTransitionListener
import io.melsator.sdk.model.notifications.Notification

class AnimateAppearTransitionListener(
    private val notificationsToAnimate: MutableList<Pair<Notification, NotificationsLayout.BaseNotificationView>>,
    private val layout: NotificationsLayout,
) : DefaultTransitionListener {
    override fun onTransitionEnd(transition: Transition) {
        for (notificationToAnimate in notificationsToAnimate) {
            layout.showNotification(notificationToAnimate.first, notificationToAnimate.second)
        }
        // The caller's own list is emptied, so a later transition end does not show these
        // notifications again.
        notificationsToAnimate.clear()
    }
}

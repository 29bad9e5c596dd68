/*
 * Callback taking a visibility flag that, only when false, applies the type-dependent padding to
 * the notification icon.
 */
package io.melsator.sdk.main.notifications

import io.melsator.sdk.databinding.SlrItemNotificationBinding
import io.melsator.sdk.model.notifications.Notification

internal class NotificationPaddingAction(private val notificationView: NotificationViewsProvider.NotificationView, private val binding: SlrItemNotificationBinding, private val notification: Notification): (Boolean) -> Unit {
	override fun invoke(isVisible: Boolean) {
		if (!isVisible) {
			// setPadding here takes a single type, so it is resolved inside the notification
			// view's scope.
			with(notificationView) { binding.slNotifIconIV.setPadding(notification.type) }
		}
	}
}

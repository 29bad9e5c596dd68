/*
 * Callback that fills an ImageView with the drawable resource that the notification view picks for
 * this notification's type.
 */
package io.melsator.sdk.main.notifications

import android.widget.ImageView
import io.melsator.sdk.model.notifications.Notification

internal class NotificationIconAction(private val notificationView: NotificationViewsProvider.NotificationView, private val notification: Notification): (ImageView) -> Unit {
	override fun invoke(view: ImageView) {
		view.setImageResource(notificationView.getIcon(notification.type))
	}
}

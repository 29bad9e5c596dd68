/*
 * Handler bound to a looper that shows one prepared notification when a message arrives.
 * DownloadCallback sends that message after the image download ends.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// Shows a notification once its image has been fetched; msg.what is the notification id.
final class NotificationHandler extends Handler {

	private final Notification notification;
	private final NotificationManager manager;

	NotificationHandler(Looper looper, Notification notification, NotificationManager manager) {
		super(looper);
		this.notification = notification;
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (notification != null) {
			// Posting again with the same id replaces the notification already shown under it.
			manager.notify(msg.what, notification);
		}
	}
}

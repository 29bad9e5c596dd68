/*
 * Ends an image download for a notification by posting that notification's id to a handler. The
 * post happens whether or not the image arrived.
 */
package cn.jpush.android.api;

import android.os.Handler;

import cn.jpush.android.data.DownloadTask;

// Posts the notification when its image download ends, fetched or not.
final class DownloadCallback implements cn.jpush.android.util.DownloadCallback {

	private final Handler handler;
	private final int notificationId;
	private final DownloadTask entity;

	DownloadCallback(Handler handler, int notificationId, DownloadTask entity) {
		this.handler = handler;
		this.notificationId = notificationId;
		this.entity = entity;
	}

	@Override
	public void onDownloadFinished(boolean success, String filePathName) {
		if (success) {
			// The path is set before the message is sent, so the handler's thread sees it when it
			// builds the notification.
			entity.largeImagePath = filePathName;
		}
		// The notification id travels as msg.what. On a failed download the notification is still
		// shown, only without the large image.
		handler.sendEmptyMessage(notificationId);
	}
}

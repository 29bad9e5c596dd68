/*
 * Runnable that hands a pushed message to NotificationHelper.showNotification, so the notification
 * is built on whatever thread runs the task.
 */
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.data.DownloadTask;

// Shows a notification off the push worker thread.
final class NotificationTask implements Runnable {

	private final Context context;
	private final DownloadTask entity;

	NotificationTask(Context context, DownloadTask entity) {
		this.context = context;
		this.entity = entity;
	}

	@Override
	public void run() {
		NotificationHelper.showNotification(context, entity);
	}
}

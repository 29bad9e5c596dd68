/*
 * Converts NotificationData to a DownloadTask for the api package's NotificationHelper, which
 * shares this class's simple name and so is named in full.
 */
package cn.jpush.android.util;

import android.content.Context;

import cn.jpush.android.data.NotificationData;

public final class NotificationHelper {

	public static void showNotification(Context context, NotificationData data) {
		cn.jpush.android.api.NotificationHelper.showNotification(context, NotificationData.toDownloadTask(data));
	}
}

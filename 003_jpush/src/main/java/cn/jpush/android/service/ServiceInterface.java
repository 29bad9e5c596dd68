/*
 * Static helpers around the push-stopped flag kept in PushConfig and the service start intents.
 * isPushStopped is the same check as isStopped, and resume clears the flag before it starts
 * PushService.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.PushConfig;
import cn.jpush.android.data.DownloadTask;

// Starts and stops the SDK's services.
public final class ServiceInterface {

	public static final String EXTRA_TASK = "cn.jpush.android.task";

	public static boolean isStopped(Context context) {
		return PushConfig.isPushStopped(context);
	}

	public static boolean isPushStopped(Context context) {
		return isStopped(context);
	}

	public static void resume(Context context, boolean fromAlarm) {
		PushConfig.setPushStopped(context, false);
		context.startService(new Intent(context, PushService.class));
	}

	public static void startDownload(Context context, DownloadTask task) {
		Intent intent = new Intent(context, DownloadService.class);
		// The task goes under EXTRA_TASK, the same key PopWinActivity reads.
		intent.putExtra(EXTRA_TASK, task);
		context.startService(intent);
	}
}

/*
 * Records in private SharedPreferences which push message led to each app download.
 */
package cn.jpush.android.data;

import android.content.Context;
import android.content.SharedPreferences;

// Remembers apps downloaded by a push message: package name -> message id and name.
public final class TaskRecorder {

	private static final String PREFS = "cn.jpush.android.downloads";

	public static void record(Context context, DownloadTask task, String packageName, String name) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// A later record for the same package replaces the earlier one. apply() writes in the
		// background and does not report failure.
		prefs.edit().putString(packageName, task.messageId + "\n" + name).apply();
	}
}

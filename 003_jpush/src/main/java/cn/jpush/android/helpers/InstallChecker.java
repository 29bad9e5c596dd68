/*
 * Checks whether an app is installed, starts downloads for pushed messages and parses message JSON
 * into NotificationData.
 */
package cn.jpush.android.helpers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jpush.android.data.NotificationData;
import cn.jpush.android.service.ServiceInterface;

import org.json.JSONException;
import org.json.JSONObject;

public final class InstallChecker {

	// True when the app is installed in this version (any version when none is given).
	public static boolean isInstalled(String packageName, String version, Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			// The version must match versionName exactly: "1.2" does not match "1.2.0".
			return version == null || version.length() == 0 || version.equals(info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// Downloads what the message offers.
	public static void install(Context context, NotificationData data) {
		// The converted task is a plain message task whose URL and attachment URL are the
		// message's download URL.
		ServiceInterface.startDownload(context, NotificationData.toDownloadTask(data));
	}

	// Reads a pushed message's JSON body; null when it isn't JSON.
	public static NotificationData parseMessage(Context context, String body, String action, String id, String sequence) {
		try {
			JSONObject json = new JSONObject(body);
			NotificationData data = new NotificationData();
			// The sequence stands in as the id when the JSON has no msg_id.
			data.messageId = json.optString("msg_id", sequence);
			data.action = action;
			data.actionId = id;
			data.notificationTitle = json.optString("n_title", null);
			data.notificationContent = json.optString("n_content", null);
			data.downloadUrl = json.optString("url", null);
			data.extras = json.optString("extras", null);
			data.subType = json.optInt("type", 0);
			data.isMessage = json.optBoolean("message", false);
			return data;
		} catch (JSONException e) {
			return null;
		}
	}
}

/*
 * Turns message results and the SDK's online state into JSON items stamped in seconds, then hands
 * them to JsonCache for sending.
 */
package cn.jpush.android.helpers;

import android.content.Context;

import cn.jpush.android.util.JsonCache;

import org.json.JSONException;
import org.json.JSONObject;

// Reports message events (received, shown, clicked, downloaded: the code says which) and the SDK's state.
public final class EventReporter {

	/**
	 * The code says which event happened to the message.
	 */
	public static void report(String messageId, int code, Context context) {
		JSONObject item = new JSONObject();
		try {
			item.put("msg_id", messageId);
			item.put("result", code);
			item.put("itime", System.currentTimeMillis() / 1000);
		} catch (JSONException e) {
			// A failed put drops the event without reporting it.
			return;
		}
		JsonCache.report(context, item);
	}

	public static void report(Context context, boolean online, String appKey, String deviceId, String channel) {
		JSONObject item = new JSONObject();
		try {
			item.put("online", online);
			item.put("app_key", appKey);
			item.put("device_id", deviceId);
			item.put("channel", channel);
			item.put("itime", System.currentTimeMillis() / 1000);
		} catch (JSONException e) {
			return;
		}
		JsonCache.report(context, item);
	}

	// Server event 9: the alias was set.
	public static void onAliasEvent(Context context) {
		// The id is null, so msg_id is left out of the item and only the code marks the event.
		report(null, 9, context);
	}

	// Server event 4: an upgrade is offered.
	public static void onUpgradeEvent(Context context) {
		report(null, 4, context);
	}
}

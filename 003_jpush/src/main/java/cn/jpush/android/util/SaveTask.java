/*
 * Runnable that hands its context and JSON array to JsonCache.uploadCache when run, on whatever
 * thread runs it.
 */
package cn.jpush.android.util;

import android.content.Context;

import org.json.JSONArray;

// Uploads report items, or caches them when they can't be sent.
final class SaveTask implements Runnable {

	private final Context context;
	private final JSONArray items;

	SaveTask(Context context, JSONArray items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public void run() {
		JsonCache.uploadCache(context, items);
	}
}

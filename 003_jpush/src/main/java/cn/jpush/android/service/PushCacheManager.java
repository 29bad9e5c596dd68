/*
 * Holds the shared message store and one reusable cache entry as static fields, and sends a
 * message's content to the app as a broadcast. An instance keeps a context and a target name,
 * while deliver takes its own context and target as arguments.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.data.PushDataStore;

// Delivers cached push messages to the app when their time comes.
public final class PushCacheManager {

	static PushDataStore dataStore;
	/**
	 * One entry created once with the class and shared by every caller; its fields are public and
	 * can be changed.
	 */
	static final CacheEntry cacheEntry = new CacheEntry();

	final Context context;
	final String target;

	public PushCacheManager(Context context, String target) {
		this.context = context;
		this.target = target;
	}

	// Broadcasts the content to the target package.
	void deliver(Context context, String content, String target, String extra) {
		// The target string becomes the intent action, setPackage keeps delivery inside the
		// calling app's own package, and the content goes in EXTRA_TEXT.
		Intent intent = new Intent(target);
		intent.setPackage(context.getPackageName());
		intent.putExtra(Intent.EXTRA_TEXT, content);
		context.sendBroadcast(intent);
	}

	// A cached message as read from the store.
	public static final class CacheEntry {

		public long id;
		public int remainingCount;
		public int status;
		public String content;
		public long pushTime;
		public String extra;

		public long getId() {
			return id;
		}

		public int getRemainingCount() {
			return remainingCount;
		}

		public int getStatus() {
			return status;
		}

		public String getContent() {
			return content;
		}

		public long getPushTime() {
			return pushTime;
		}

		public String getExtra() {
			return extra;
		}
	}
}

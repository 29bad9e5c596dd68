/*
 * Runnable that runs the tracker's session save when the app stops.
 */
package cn.jpush.android.api;

import android.content.Context;

// The app stops: saves the session and its page times.
final class StopTask implements Runnable {

	private final PageSessionTracker tracker;
	private final Context context;

	StopTask(PageSessionTracker tracker, Context context) {
		this.tracker = tracker;
		this.context = context;
	}

	@Override
	public void run() {
		PageSessionTracker.saveSession(tracker, context);
	}
}

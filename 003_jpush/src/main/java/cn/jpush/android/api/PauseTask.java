/*
 * Runnable that saves the tracker's session when an activity pauses. The save does the same work
 * as EndPageTask and StopTask.
 */
package cn.jpush.android.api;

import android.content.Context;

// An activity pauses: saves the session and its page times.
final class PauseTask implements Runnable {

	private final PageSessionTracker tracker;
	private final Context context;

	PauseTask(PageSessionTracker tracker, Context context) {
		this.tracker = tracker;
		this.context = context;
	}

	@Override
	public void run() {
		PageSessionTracker.saveSession(tracker, context);
	}
}

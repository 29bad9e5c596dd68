/*
 * Runnable that hands the end of a page to the tracker's save step on whatever thread runs it.
 */
package cn.jpush.android.api;

import android.content.Context;

// A page ends: saves the session and its page times.
final class EndPageTask implements Runnable {

	private final PageSessionTracker tracker;
	private final Context context;

	EndPageTask(PageSessionTracker tracker, Context context) {
		this.tracker = tracker;
		this.context = context;
	}

	@Override
	public void run() {
		// Static call that is given the tracker instance, so every task works on the same tracker.
		PageSessionTracker.saveSession(tracker, context);
	}
}

/*
 * Runnable that runs the tracker's session check when a page starts, as ResumeTask does.
 */
package cn.jpush.android.api;

import android.content.Context;

// A page starts: checks whether the session timed out.
final class StartPageTask implements Runnable {

	private final PageSessionTracker tracker;
	private final Context context;

	StartPageTask(PageSessionTracker tracker, Context context) {
		this.tracker = tracker;
		this.context = context;
	}

	@Override
	public void run() {
		PageSessionTracker.checkSession(tracker, context);
	}
}

/*
 * Runnable that asks the tracker, when an activity resumes, whether the session has lapsed and a
 * new one must begin.
 */
package cn.jpush.android.api;

import android.content.Context;

// An activity resumes: checks whether the session timed out.
final class ResumeTask implements Runnable {

	private final PageSessionTracker tracker;
	private final Context context;

	ResumeTask(PageSessionTracker tracker, Context context) {
		this.tracker = tracker;
		this.context = context;
	}

	@Override
	public void run() {
		PageSessionTracker.checkSession(tracker, context);
	}
}

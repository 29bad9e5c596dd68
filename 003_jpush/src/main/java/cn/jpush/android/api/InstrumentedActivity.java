/*
 * Base activity that reports resume and pause to the shared page tracker, so pages are timed
 * without app code.
 */
package cn.jpush.android.api;

import android.app.Activity;

// An app activity whose pages the SDK times.
public class InstrumentedActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after the framework's own resume, so the page counts as started only once the
		// activity is live.
		PageSessionTracker.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageSessionTracker.getInstance().onPause(this);
	}
}

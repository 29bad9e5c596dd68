/*
 * ListActivity version of the instrumented activity: it reports resume and pause to the shared
 * page tracker.
 */
package cn.jpush.android.api;

import android.app.ListActivity;

// A list activity whose pages the SDK times.
public class InstrumentedListActivity extends ListActivity {

	@Override
	protected void onResume() {
		super.onResume();
		// Same order as InstrumentedActivity: super first, then the tracker.
		PageSessionTracker.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageSessionTracker.getInstance().onPause(this);
	}
}

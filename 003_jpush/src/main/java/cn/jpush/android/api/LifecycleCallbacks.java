/*
 * Application-wide lifecycle listener that sends only resume and pause of every activity to the
 * page tracker. All the other callbacks are left empty on purpose. Once it is registered,
 * activities need not extend the instrumented base classes to be timed.
 */
package cn.jpush.android.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

// Times every activity of the app through the page tracker.
final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

	@Override
	public void onActivityResumed(Activity activity) {
		// Same entry point the instrumented activities use, so either route feeds one tracker.
		PageSessionTracker.getInstance().onResume(activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		PageSessionTracker.getInstance().onPause(activity);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}

/*
 * Forwards to the app's launcher activity and always finishes itself, so it never stays on the
 * back stack.
 */
package cn.jpush.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

// Opened from a notification: starts the app's launch activity.
public class PushActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
		// getLaunchIntentForPackage returns null when the app has no launcher activity, and then
		// nothing is started.
		if (launch != null) {
			startActivity(launch);
		}
		finish();
	}
}

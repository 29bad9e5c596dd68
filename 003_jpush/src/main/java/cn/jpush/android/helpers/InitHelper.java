/*
 * Stores the host app's package and context in globals for the rest of the SDK.
 */
package cn.jpush.android.helpers;

import android.content.Context;

import cn.jpush.android.AppGlobals;
import cn.jpush.android.AppInfo;

public final class InitHelper {

	// Records the hosting app before anything else of the SDK runs.
	public static void init(Context context) {
		AppGlobals.packageName = context.getPackageName();
		// The application context is kept, so no activity stays referenced by a static field.
		AppInfo.appContext = context.getApplicationContext();
		AppInfo.category = context.getPackageName();
	}
}

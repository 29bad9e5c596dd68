/*
 * Builds the client header text from the package name, versionName and Android release.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class AndroidUtils {

	// The client header of report requests: package, version and Android release.
	public static String getClientHeader(Context context) {
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.warnNotFound();
		}
		// For example "pkg/2.1 (Android 13)"; a missing package leaves the version empty, giving
		// "pkg/ (Android 13)".
		return context.getPackageName() + "/" + version + " (Android " + Build.VERSION.RELEASE + ")";
	}
}

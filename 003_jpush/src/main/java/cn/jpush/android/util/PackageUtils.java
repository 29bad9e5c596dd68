/*
 * Reads package data from the Android PackageManager. One method returns the current app's
 * manifest permissions, and the other returns a list of installed packages with their labels and
 * versions. Lookup failures are logged instead of thrown.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class PackageUtils {


	//Get the permissions in AndroidManifest.
	public static String[] getRequestedPermissions(Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo requestedPermissions = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_PERMISSIONS);
			// This holds the permission names declared by the current package.
			return requestedPermissions.requestedPermissions;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.warnNotFound();
			// Callers get null both when the package is not found and when it declares no
			// permissions.
			return null;
		}
	}


	//Get the info of the installed application.
	public static ArrayList<AppInfo> getInstalledApps(Context context,
			boolean isSaveSysPackage) {
		ArrayList<AppInfo> apps = new ArrayList<AppInfo>();

		try {
			// The flag 0 asks for basic PackageInfo only.
			List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);

			for (int i = 0; i < packageInfos.size(); i++) {
				PackageInfo pkgInfo = packageInfos.get(i);

				AppInfo appInfo = new AppInfo();

				// This loads each package's user-visible label, which costs a resource lookup per
				// package.
				appInfo.appName = pkgInfo.applicationInfo.loadLabel(
						context.getPackageManager()).toString();
				appInfo.packageName = pkgInfo.packageName;
				appInfo.versionName = pkgInfo.versionName;
				appInfo.versionCode = pkgInfo.versionCode;

				apps.add(appInfo);
			}

		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
			Logger.debug();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug();
		}

		return apps;
	}

}

/*
 * Plain mutable record of one installed app's names and version fields.
 */
package cn.jpush.android.util;

// An installed application.
public final class AppInfo {

	public String appName;
	public String packageName;
	public int versionCode;
	public String versionName;
}

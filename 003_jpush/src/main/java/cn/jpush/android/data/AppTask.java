/*
 * Message that fetches an app package and tracks how it is shown and installed.
 */
package cn.jpush.android.data;

// A message that downloads and installs an app.
public class AppTask extends DownloadTask {

	public String appId;
	public String appVersion;
	public String apkPath;
	public String displayName;
	public boolean hasDisplayName;
	public boolean autoInstall;
	/**
	 * Set to show a notification unless the message turns it off.
	 */
	public boolean showNotification = true;

	public AppTask() {
		// Sets the type so isApp() is true for every AppTask.
		taskType = TYPE_APP;
	}
}

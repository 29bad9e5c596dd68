/*
 * Callback interface that reports whether a download succeeded and its path.
 */
package cn.jpush.android.util;

public interface DownloadCallback {
	public void onDownloadFinished(boolean success, String filePathName);
}

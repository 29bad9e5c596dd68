/*
 * Holds the fields parsed from a pushed message and converts them into a DownloadTask for the
 * download path.
 */
package cn.jpush.android.data;

// A parsed push message as the response helper handles it.
public class NotificationData {

	public String messageId;
	public String action;
	public String actionId;
	public String notificationTitle;
	public String notificationContent;
	public String downloadUrl;
	public String extras;
	public int subType;
	public boolean isMessage;
	public boolean broadcastSent;

	// Something has to be fetched before the notification can be shown.
	public boolean needsDownload() {
		// An empty URL counts as nothing to fetch.
		return downloadUrl != null && downloadUrl.length() > 0;
	}

	/**
	 * The result keeps taskType TYPE_MESSAGE.
	 */
	public static DownloadTask toDownloadTask(NotificationData data) {
		DownloadTask task = new DownloadTask();
		task.messageId = data.messageId;
		// The action string fills both package fields.
		task.appPackage = data.action;
		task.packageName = data.action;
		task.title = data.notificationTitle;
		task.content = data.notificationContent;
		task.message = data.notificationContent;
		task.extras = data.extras;
		// The download URL serves as both the task URL and the attachment URL, so fetchAttachment
		// can read it.
		task.url = data.downloadUrl;
		task.attachmentUrl = data.downloadUrl;
		return task;
	}
}

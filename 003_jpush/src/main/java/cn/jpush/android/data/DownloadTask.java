/*
 * Serializable record of one pushed message: its text, notification settings and download state.
 * Subclasses fix taskType in their constructors, and isApp or isResource tell the kinds apart.
 * fetchAttachment turns an attachment URL into the message content.
 */
package cn.jpush.android.data;

import android.content.Context;

import cn.jpush.android.util.HttpHelper;

import java.io.Serializable;
import java.util.List;

// A pushed message: its notification, and what it downloads (an app, a resource or an attachment).
public class DownloadTask implements Serializable {

	public static final int TYPE_MESSAGE = 0;
	public static final int TYPE_APP = 1;
	public static final int TYPE_RESOURCE = 2;

	/**
	 * Stays TYPE_MESSAGE (0) unless a subclass constructor sets it.
	 */
	public int taskType;
	public String url;
	public String appKey;
	public String packageName;
	public String appPackage;
	public String messageId;
	public String extraMessageId;
	public String title;
	public String content;
	public String message;
	public String contentType;
	public String extras;
	public String extraPayload;
	public String label;
	public String notificationKey;
	public String imageUrl;
	public String attachmentUrl;
	public String bannerUrl;
	public String bannerPath;
	public String largeImageUrl;
	public String largeImagePath;
	public List<String> multiLanguageTexts;
	public int builderId;
	public int iconType;
	/**
	 * -1 until a large image type is set.
	 */
	public int largeImageType = -1;
	public int notificationType;
	public int defaultsMode;
	public int flagsMode;
	public int downloadState;
	public boolean isDeveloperMessage;
	/**
	 * On by default, so a notification is shown unless the message disables it.
	 */
	public boolean notificationEnabled = true;
	public boolean attachmentReady;
	public boolean bannerDownloaded;
	public boolean autoStart;
	public boolean reportEvent;
	public boolean skipDownload;
	public boolean silent;
	public boolean urgent;

	public boolean isApp() {
		return taskType == TYPE_APP;
	}

	public boolean isResource() {
		return taskType == TYPE_RESOURCE;
	}

	public boolean isSilent() {
		return silent;
	}

	public boolean isUrgent() {
		return urgent;
	}

	// Opening the notification does more than start the app.
	public boolean hasAction() {
		return false;
	}

	public boolean hasExtraPayload() {
		// Null and empty both count as no payload.
		return extraPayload != null && extraPayload.length() > 0;
	}

	// Fetches the attachment text named by attachmentUrl into content; null when it can't be had.
	public static DownloadTask fetchAttachment(Context context, DownloadTask task) {
		// The retry and timing arguments are passed as they stand.
		String text = HttpHelper.fetchString(task.attachmentUrl, 3, 1000L);
		// Neither a missing text nor an error reply changes the task.
		if (text == null || HttpHelper.isErrorResult(text)) {
			return null;
		}
		// Changes the given task in place and returns that same object, so the caller's reference
		// already holds the content.
		task.content = text;
		task.attachmentReady = true;
		return task;
	}
}

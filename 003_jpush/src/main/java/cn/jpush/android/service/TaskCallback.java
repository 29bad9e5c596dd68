/*
 * Routes a loader's progress and result back to its DownloadService. Progress updates the
 * notification unless noProgress is set, success completes on the calling thread, and a failure is
 * posted to the service's UI handler.
 */
package cn.jpush.android.service;

import android.os.Message;

import cn.jpush.android.data.DownloadTask;

// Progress and end of a download, handed to the download service.
final class TaskCallback {

	private final DownloadService service;
	private final boolean noProgress;
	private final int notificationId;

	TaskCallback(DownloadService service, boolean noProgress, int notificationId) {
		this.service = service;
		this.noProgress = noProgress;
		this.notificationId = notificationId;
	}

	void onProgress(DownloadTask task, long current, long total) {
		if (!noProgress) {
			service.updateProgressNotification(task, notificationId, current, total);
		}
	}

	// Status 0: done; otherwise the failure to show (1..3).
	void onFinished(DownloadTask task, int status) {
		if (status == 0) {
			DownloadService.handleDownloadComplete(service, task);
		} else {
			// The message carries what 0, the notification id in arg1, the status in arg2 and the
			// task in obj, the layout UiHandler unpacks.
			Message.obtain(service.uiHandler, 0, notificationId, status, task).sendToTarget();
		}
	}
}

/*
 * Bound to the main looper, so DownloadService.showDownloadResult always runs on the UI thread,
 * whichever thread posted the message, with notification id, task and status taken from it.
 */
package cn.jpush.android.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.data.DownloadTask;

// Shows a download's result on the main thread: obj the task, arg1 the notification id, arg2 the status.
final class UiHandler extends Handler {

	private final DownloadService service;

	UiHandler(DownloadService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		DownloadService.showDownloadResult(service, msg.arg1, (DownloadTask) msg.obj, msg.arg2);
	}
}

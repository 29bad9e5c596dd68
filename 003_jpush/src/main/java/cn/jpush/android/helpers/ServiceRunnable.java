/*
 * Carries a context and a download task so ResponseHelper can start a notification's download on a
 * separate thread through ServiceInterface.
 */
package cn.jpush.android.helpers;

import android.content.Context;

import cn.jpush.android.data.DownloadTask;
import cn.jpush.android.service.ServiceInterface;

final class ServiceRunnable implements Runnable {
	final Context context;
	final DownloadTask downloadTask;

	ServiceRunnable(Context context, DownloadTask downloadTask) {
		this.context = context;
		this.downloadTask = downloadTask;
	}

	@Override
	public final void run() {
		ServiceInterface.startDownload(context, downloadTask);
	}

}

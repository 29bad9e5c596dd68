/*
 * Main-thread handler for DownloadService messages. It only logs the storage warning.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.util.Logger;

// Tells on the main thread that a download can't start: message 0, external storage not mounted.
final class DownloadServiceHandler extends Handler {

	private final DownloadService service;

	DownloadServiceHandler(DownloadService service, Context context) {
		// The main looper, so messages are handled on the UI thread whatever thread sends them.
		super(context.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every other message is ignored.
		if (msg.what == 0) {
			Logger.warn(service.getClass().getSimpleName(), "external storage not mounted");
		}
	}
}

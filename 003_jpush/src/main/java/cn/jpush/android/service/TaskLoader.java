/*
 * Downloads a task's URL synchronously inside the constructor, saves it in a downloads folder
 * under the service's files dir, and hands the status straight to the callback. On success the
 * file path is stored on the task, as apkPath for an AppTask or as filePath for a ResourceTask.
 */
package cn.jpush.android.service;

import android.os.Bundle;

import cn.jpush.android.data.AppTask;
import cn.jpush.android.data.DownloadTask;
import cn.jpush.android.data.ResourceTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Downloads a task's file into the service's files folder and reports progress and result.
// Status: 0 done, 1 the server failed, 2 a network error, 3 the file couldn't be written.
final class TaskLoader {

	static final int DONE = 0;
	static final int SERVER_ERROR = 1;
	static final int NETWORK_ERROR = 2;
	static final int WRITE_ERROR = 3;

	TaskLoader(DownloadService service, DownloadTask task, Bundle extras, TaskCallback callback, int timeoutMillis) {
		File dir = new File(service.getFilesDir(), "downloads");
		dir.mkdirs();
		// The name is what follows the last slash, so a URL ending in "/files/app.apk" gives
		// "app.apk"; a null URL, or one ending in '/', gives an empty name and the message id is
		// used instead.
		String name = task.url == null ? "" : task.url.substring(task.url.lastIndexOf('/') + 1);
		File target = new File(dir, name.isEmpty() ? String.valueOf(task.messageId) : name);
		callback.onFinished(task, load(task, target, callback, timeoutMillis));
	}

	private static int load(DownloadTask task, File target, TaskCallback callback, int timeoutMillis) {
		HttpURLConnection conn;
		try {
			conn = (HttpURLConnection) new URL(task.url).openConnection();
			conn.setConnectTimeout(timeoutMillis);
			// Reads may wait ten times longer than the connect: 5000 ms to connect allows 50000 ms
			// between reads.
			conn.setReadTimeout(timeoutMillis * 10);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return SERVER_ERROR;
			}
		} catch (IOException e) {
			return NETWORK_ERROR;
		}
		// getContentLength is -1 when the length is unknown, so progress can report a total of -1.
		long total = conn.getContentLength();
		try (InputStream in = conn.getInputStream()) {
			try (OutputStream out = new FileOutputStream(target)) {
				byte[] buf = new byte[8192];
				long done = 0;
				int n;
				while (true) {
					try {
						// A read failure returns NETWORK_ERROR here, while failures creating,
						// writing or closing the file reach the inner catch as WRITE_ERROR.
						n = in.read(buf);
					} catch (IOException e) {
						return NETWORK_ERROR;
					}
					if (n <= 0) {
						break;
					}
					out.write(buf, 0, n);
					done += n;
					callback.onProgress(task, done, total);
				}
			} catch (IOException e) {
				return WRITE_ERROR;
			}
		} catch (IOException e) {
			return NETWORK_ERROR;
		} finally {
			// Runs on every exit after a 200 response, including the error returns.
			conn.disconnect();
		}
		if (task instanceof AppTask) {
			((AppTask) task).apkPath = target.getAbsolutePath();
		} else if (task instanceof ResourceTask) {
			((ResourceTask) task).filePath = target.getAbsolutePath();
		}
		return DONE;
	}

	// A network failure may succeed when tried again.
	static boolean isRetryable(int status) {
		return status == NETWORK_ERROR;
	}
}

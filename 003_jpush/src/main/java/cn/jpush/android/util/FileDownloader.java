/*
 * Downloads one URL into a directory on whatever thread runs it, and reports the result through
 * the callback. The file is named after the text following the URL's last slash. If a file of that
 * name already exists and its length matches a non-zero Content-Length, the download is skipped
 * and reported as a success. Otherwise any stale file is deleted and the response body is streamed
 * into a fresh file. Each path through run ends with a callback: failures pass false with an empty
 * path, and successes pass the absolute path.
 */
package cn.jpush.android.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class FileDownloader implements Runnable {
	final String saveDir;
	final String url;
	final DownloadCallback callback;

	FileDownloader(String url, String dir, DownloadCallback callback) {
		this.url = url;
		this.saveDir = dir;

		this.callback = callback;
	}

	@Override
	public final void run() {

		// The client comes from HttpHelper, so any timeouts or settings it applies come with it.
		DefaultHttpClient httpClient = HttpHelper.createClient();
		HttpGet get = new HttpGet(url);
		InputStream in = null;
		FileOutputStream fOut = null;
		BufferedInputStream bufferedIn = null;
		File target = null;
		HttpResponse response = null;

		try {
			response = httpClient.execute(get);
			StatusLine status = response.getStatusLine();
			int statusCode = status.getStatusCode();
			// Any status other than 200, including other 2xx codes, is reported as a failure, and
			// nothing is written.
			if (statusCode != 200) {
				callback.onDownloadFinished(false, "");
				return;
			}

			// This is -1 when the server sends no length.
			long contentLength = response.getEntity().getContentLength();

			int index = url.lastIndexOf("/");
			String fileName = url.substring(index + 1);
			target = new File(saveDir, fileName);
			// An existing file of the same non-zero size is treated as already downloaded
			if (target.exists()) {
				// A length of -1 never equals a file length, so an unknown size always forces a
				// fresh download.
				if (target.length() == contentLength && contentLength != 0) {
					callback.onDownloadFinished(true, target.getAbsolutePath());
					return;
				} else {
					target.delete();
					target.createNewFile();
				}
			} else {
				// The parent directories must exist before createNewFile, or it throws
				// IOException.
				File dir = new File(saveDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				target.createNewFile();
			}

			in = response.getEntity().getContent();
			bufferedIn = new BufferedInputStream(in);
			fOut = new FileOutputStream(target);
			byte[] buf = new byte[1024];
			int len;
			// Copies in 1024-byte chunks until read returns -1 at end of stream.
			while ((len = bufferedIn.read(buf)) != -1) {
				fOut.write(buf, 0, len);
			}
			fOut.flush();
			callback.onDownloadFinished(true, target.getAbsolutePath());
		} catch (Exception e) {
			Logger.printException();
			callback.onDownloadFinished(false, "");
		} finally {
			if (fOut != null) {
				try {
					fOut.close();
				} catch (IOException e) {}
			}
			if (bufferedIn != null) {
				try {
					bufferedIn.close();
				} catch (IOException e) {}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e1) {}
			}
		}
	}
}

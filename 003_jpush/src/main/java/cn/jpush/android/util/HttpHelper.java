/*
 * Issues HTTP requests through Apache HttpClient and hands back a body string, a byte array or a
 * status code. fetchString and requestBytes run GET retry loops that build a fresh client from
 * createClient on each attempt. fetchBytes wraps requestBytes in an outer retry loop. postAsync
 * hands a download to FileDownloader on a new thread, and postJson sends gzip-compressed, signed
 * JSON to the URL that JsonCache supplies. The static initializer fills the shared string table
 * before any method runs, and every GET attempt sets requestActive to true first; nothing in this
 * class resets it.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class HttpHelper
{
	/**
	 * Set to true just before each GET execute; no code shown here sets it back to false.
	 */
	public static boolean requestActive = false;

	/**
	 * Decoded once at class load; methods use its entries by index as header names, values,
	 * charset and result markers.
	 */
	private static final String[] strings;

	static
	{
		// Encoded string table, decoded with a repeating XOR key
		String[] encoded = new String[] {
			"", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", ""
		};
		char[] key = { 122, 91, 121, 86, 64 };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++)
		{
			char[] chars = encoded[index].toCharArray();
			for (int position = 0; position < chars.length; position++)
				chars[position] = (char)(chars[position] ^ key[position % 5]);
			decoded[index] = new String(chars).intern();
		}
		strings = decoded;
	}

	/**
	 * Returns the response body for a 2xx reply, otherwise a marker string from the table (or
	 * null); isErrorResult tells the two apart.
	 */
	public static String fetchString(String url, int retryCount, long retryInterval)
	{
		new StringBuilder(strings[35]).append(url);
		Logger.debug();
		// An interval outside 200 to 60000 ms becomes 2000 ms, so 100 becomes 2000 and 60001
		// becomes 2000.
		if ((retryInterval < 200L) || (retryInterval > 60000L))
			retryInterval = 2000L;
		HttpGet request = new HttpGet(url);
		request.addHeader(strings[8], strings[1]);
		int attempts = 0;
		HttpResponse response;
		// Only a missing response or missing status line is retried; any reply that has a status
		// line leaves the loop, even an error status.
		while (true)
		{
			response = null;
			try
			{
				requestActive = true;
				response = createClient().execute(request);
			}
			catch (SSLPeerUnverifiedException e)
			{
				Logger.logError(strings[3], strings[7]);
			}
			catch (Exception e)
			{
				Logger.logException();
			}
			catch (AssertionError e)
			{
				new StringBuilder(strings[19]).append(e.toString());
				Logger.error();
			}
			if ((response != null) && (response.getStatusLine() != null))
				break;
			attempts++;
			// Because the check follows the increment, a retryCount of zero or less still allows
			// one attempt.
			if (attempts >= retryCount)
			{
				request.abort();
				return strings[38];
			}
			try
			{
				// The wait stays the same between attempts, and an interrupt only cuts the current
				// wait short.
				Thread.sleep(retryInterval);
			}
			catch (InterruptedException e)
			{
			}
		}
		StatusLine statusLine = response.getStatusLine();
		int statusCode = statusLine.getStatusCode();
		String result = null;
		// A body that cannot be read, or that comes back null, yields strings[37]. The entity is
		// consumed in every case so the connection is released.
		if ((statusCode >= 200) && (statusCode < 300))
		{
			HttpEntity entity = null;
			try
			{
				entity = response.getEntity();
				result = EntityUtils.toString(entity, strings[11]);
				if (result == null)
				{
					Logger.logException();
					result = strings[37];
				}
			}
			catch (Exception e)
			{
				Logger.logReadFailure();
				result = strings[37];
			}
			finally
			{
				if (entity != null)
				{
					try
					{
						entity.consumeContent();
					}
					catch (IOException e)
					{
						Logger.logReleaseFailure();
					}
				}
			}
		}
		else if ((statusCode >= 400) && (statusCode < 500))
		{
			if (400 == statusCode)
			{
				new StringBuilder(strings[40]).append(url);
				Logger.debug();
				// Only a 400 gets this separate marker; isErrorResult still counts it as an error.
				result = strings[34];
			}
			else if (401 == statusCode)
			{
				new StringBuilder(strings[39]).append(url);
				Logger.debug();
				result = strings[37];
			}
			else if (404 == statusCode)
			{
				new StringBuilder(strings[6]).append(url);
				Logger.debug();
				result = strings[37];
			}
			else if (406 == statusCode)
			{
				new StringBuilder(strings[41]).append(url);
				Logger.debug();
				result = strings[37];
			}
			else if (408 == statusCode)
			{
				new StringBuilder(strings[33]).append(url);
				Logger.debug();
				result = strings[37];
			}
			else if (409 == statusCode)
			{
				new StringBuilder(strings[42]).append(url);
				Logger.debug();
				result = strings[37];
			}
		}
		else if ((statusCode >= 500) && (statusCode < 600))
		{
			new StringBuilder(strings[36]).append(statusCode).append(strings[0]).append(url);
			Logger.debug();
			result = strings[37];
		}
		else
		{
			new StringBuilder(strings[5]).append(statusCode).append(strings[0]).append(url);
			Logger.debug();
			result = strings[37];
		}
		// A 4xx not listed above, such as 403, leaves result null, which isErrorResult also
		// reports as an error.
		return result;
	}

	public static byte[] fetchBytes(String url, int retryCount, long retryInterval, int maxAttempts)
	{
		byte[] bytes = null;
		// Runs requestBytes up to four times with 5 retries and 5000 ms, and stops at the first
		// non-null array; the arguments passed in here do not reach it.
		for (int attempt = 0; (attempt < 4) && ((bytes = requestBytes(url, 5, 5000L)) == null); attempt++)
		{
		}
		return bytes;
	}

	/**
	 * Returns the body only for a 200 reply whose length is at least the declared Content-Length;
	 * every other outcome yields null.
	 */
	private static byte[] requestBytes(String url, int maxRetries, long retryInterval)
	{
		// A retry count outside 1 to 10 becomes a single attempt.
		if ((maxRetries <= 0) || (maxRetries > 10))
			maxRetries = 1;
		if ((retryInterval < 200L) || (retryInterval > 60000L))
			retryInterval = 2000L;
		new StringBuilder(strings[2]).append(url);
		Logger.debug();
		HttpGet request;
		try
		{
			// A malformed URL makes HttpGet throw; the method returns null before any network use.
			request = new HttpGet(url);
		}
		catch (Exception e)
		{
			return null;
		}
		request.addHeader(strings[8], strings[1]);
		HttpEntity entity = null;
		int attempts = 0;
		while (true)
		{
			HttpResponse response = null;
			try
			{
				requestActive = true;
				response = createClient().execute(request);
			}
			catch (SSLPeerUnverifiedException e)
			{
				Logger.logError(strings[3], strings[7]);
			}
			catch (Exception e)
			{
				Logger.logException();
			}
			// Any reply, including a non-200 one, ends the method; only a failed execute leads to
			// another attempt.
			if (response != null)
			{
				StatusLine statusLine = response.getStatusLine();
				int statusCode = statusLine.getStatusCode();
				if (200 == statusCode)
				{
					try
					{
						entity = response.getEntity();
						if (entity == null)
						{
							Logger.debug();
							return null;
						}
						Header lengthHeader = response.getFirstHeader(strings[4]);
						String lengthValue = lengthHeader != null ? lengthHeader.getValue() : null;
						// A missing header gives 0, which is rejected below. A non-numeric value
						// throws NumberFormatException, and the catch turns that into null.
						int expectedLength = lengthValue != null ? Integer.parseInt(lengthValue) : 0;
						byte[] bytes = EntityUtils.toByteArray(response.getEntity());
						if (expectedLength == 0)
						{
							Logger.debug();
							return null;
						}
						// Example: a declared length of 1000 with 1000 bytes read returns the
						// array; with only 800 read, control reaches the null return after the
						// finally block.
						if (bytes.length >= expectedLength)
							return bytes;
						Logger.debug();
					}
					catch (Exception e)
					{
						Logger.logException();
						return null;
					}
					finally
					{
						try
						{
							if (entity != null)
								entity.consumeContent();
						}
						catch (IOException e)
						{
							Logger.logException();
						}
					}
					return null;
				}
				if (400 == statusCode)
				{
					new StringBuilder(strings[9]).append(url);
					Logger.debug();
					return null;
				}
				if (404 == statusCode)
				{
					new StringBuilder(strings[6]).append(url);
					Logger.debug();
					return null;
				}
				new StringBuilder(strings[5]).append(statusCode).append(strings[0]).append(url);
				Logger.debug();
				return null;
			}
			attempts++;
			if (attempts >= maxRetries)
			{
				request.abort();
				return null;
			}
			try
			{
				// The wait grows with each attempt: with 5000 ms and 5 retries it is 5000, 10000,
				// 15000 and then 20000 ms, 50 s in total.
				Thread.sleep(retryInterval * attempts);
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	/**
	 * Synchronized, so only the check and the thread start are serialized; the downloads
	 * themselves run in parallel.
	 */
	public static synchronized void postAsync(String url, String target, DownloadCallback callback)
	{
		new StringBuilder(strings[32]).append(url);
		Logger.verbose();
		// A bad argument is reported through the callback on the caller's thread, not on a worker
		// thread.
		if ((TextUtils.isEmpty(url)) || (target == null))
		{
			callback.onDownloadFinished(false, "");
			return;
		}
		// The URL is trimmed before use, while the emptiness check above tests the untrimmed
		// value.
		new Thread(new FileDownloader(url.trim(), target, callback)).start();
	}

	/**
	 * Sets HTTP/1.1, the table's charset and user agent, TCP_NODELAY, and 30 s connect and read
	 * timeouts.
	 */
	public static DefaultHttpClient createClient()
	{
		BasicHttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, strings[11]);
		HttpProtocolParams.setUserAgent(params, strings[10]);
		HttpConnectionParams.setTcpNoDelay(params, true);
		HttpConnectionParams.setConnectionTimeout(params, 30000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		return new DefaultHttpClient(params);
	}

	public static boolean isErrorResult(String result)
	{
		// Null or empty input counts as an error, as does any of the four marker strings; any
		// other text is a valid result.
		if ((!TextUtils.isEmpty(result)) && (!result.equals(strings[37])) && (!result.equals(strings[34])) && (!result.equals(strings[38])) && (!result.equals(strings[43])))
			return false;
		return true;
	}

	/**
	 * Returns 200, 401, 404 or 429 as received, 500 for any 5xx, and a negative code for local
	 * failures: -1 for a rejected URL or failed send, -2 for an empty body, -3 for a missing auth
	 * header, -4 for an encoding failure, -5 for other statuses.
	 */
	public static int postJson(Context context, JSONObject json, boolean flag)
	{
		String url = JsonCache.getPath(2);
		new StringBuilder(strings[20]).append(url);
		Logger.debug();
		if (!URLUtil.isHttpUrl(url))
		{
			Logger.error();
			return -1;
		}
		HttpPost post = new HttpPost(url);
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 30000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		// This client sets only the two timeouts; unlike createClient, it sets no user agent or
		// charset.
		DefaultHttpClient client = new DefaultHttpClient(params);
		try
		{
			// Route through the carrier proxy on matching mobile access points
			NetworkInfo activeNetworkInfo;
			String extraInfo;
			// A permission check result of 0 means granted, and network type 1 is
			// ConnectivityManager.TYPE_WIFI. The proxy is therefore set only for non-Wi-Fi
			// networks whose extra info matches one of three table entries.
			if ((0 == context.getPackageManager().checkPermission(strings[28], context.getPackageName()))
					&& ((activeNetworkInfo = ((ConnectivityManager) context.getSystemService(strings[22])).getActiveNetworkInfo()) != null)
					&& (activeNetworkInfo.getType() != 1)
					&& ((extraInfo = activeNetworkInfo.getExtraInfo()) != null)
					&& ((extraInfo.equals(strings[29])) || (extraInfo.equals(strings[26])) || (extraInfo.equals(strings[13]))))
			{
				client.getParams().setParameter(strings[25], new HttpHost(strings[17], 80));
			}
		}
		catch (Exception e)
		{
			// If the network lookup fails, the post still goes ahead without the proxy.
			e.printStackTrace();
		}
		String body = "";
		if (json != null)
			body = json.toString();
		if (StringHelper.isEmpty(body))
		{
			Logger.debug();
			return -2;
		}
		post.addHeader(strings[14], strings[30]);
		post.addHeader(strings[15], strings[18]);
		post.addHeader(strings[16], strings[18]);
		post.addHeader(strings[12], AndroidUtils.getClientHeader(context));
		String token;
		if (body == null)
			token = JsonCache.getAuthToken();
		else
			token = JsonCache.sign(body, 2);
		boolean headerAdded;
		if (StringHelper.isEmpty(token))
		{
			Logger.debug();
			headerAdded = false;
		}
		else
		{
			String encodedToken = JsonCache.encode(token);
			if (StringHelper.isEmpty(encodedToken))
			{
				Logger.debug();
				headerAdded = false;
			}
			else
			{
				// The header value is the table prefix followed by the encoded token; if either
				// the signature or its encoding is empty, no header is added.
				post.addHeader(strings[24], new StringBuilder(strings[23]).append(encodedToken).toString());
				headerAdded = true;
			}
		}
		if (!headerAdded)
		{
			Logger.debug();
			return -3;
		}
		try
		{
			byte[] bytes = body.getBytes(strings[11]);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			OutputStream gzipStream = new GZIPOutputStream(stream);
			gzipStream.write(bytes);
			// The gzip stream must be closed before toByteArray so its trailer is written;
			// otherwise the server would get a truncated stream.
			gzipStream.close();
			byte[] compressed = stream.toByteArray();
			stream.close();
			ByteArrayEntity entity = new ByteArrayEntity(compressed);
			// Marks the entity's content encoding so the receiver can decompress the body.
			entity.setContentEncoding(strings[18]);
			post.setEntity(entity);
		}
		catch (UnsupportedEncodingException e)
		{
			return -4;
		}
		catch (IOException e)
		{
			return -4;
		}
		try
		{
			HttpResponse response = client.execute(post);
			int statusCode = response.getStatusLine().getStatusCode();
			new StringBuilder(strings[21]).append(statusCode);
			Logger.debug();
			switch (statusCode)
			{
				case 200:
					return 200;
				case 401:
					Logger.warn();
					return 401;
				case 404:
					return 404;
				case 429:
					return 429;
				default:
					// Integer division groups 500 to 599 together: 503 / 100 is 5, so it returns
					// 500, while 302 falls through to -5.
					if (statusCode / 100 == 5)
						return 500;
					return -5;
			}
		}
		catch (ClientProtocolException e)
		{
			new StringBuilder(strings[27]).append(e.getMessage());
			Logger.error();
		}
		catch (IOException e)
		{
			new StringBuilder(strings[31]).append(e.getMessage());
			Logger.error();
		}
		catch (AssertionError e)
		{
			new StringBuilder(strings[19]).append(e.toString());
			Logger.error();
		}
		// Reached only after a protocol, I/O or assertion error during execute, which share the -1
		// code used for a rejected URL.
		return -1;
	}
}

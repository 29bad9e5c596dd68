/*
 * Provides HTTP helpers on Apache HttpClient: a retrying GET that returns body text or a marker
 * string, a retrying GET for raw bytes checked against a length header, a launcher that runs a
 * request on a new thread, and a signed, gzip-compressed JSON POST that returns a numeric code.
 * Header names, values, charsets and markers all come from the STRINGS table, which the static
 * initializer fills once before any method can run. isEmptyResult tells getString's marker strings
 * apart from real bodies.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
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

public final class HttpUtil {
    /**
     * Public shared flag set to true just before every GET attempt in getString and fetchBytes; no
     * method in this class sets it back to false.
     */
    public static boolean isRequesting = false;
    /**
     * Constants read by index everywhere below: index 1 is the charset for requests, response
     * decoding and POST bytes, and indexes 33 to 36 are the markers isEmptyResult checks.
     */
    private static final String[] STRINGS;

    static {
        // decoded[i] is built from encoded[i], so every STRINGS index used below depends on the
        // order and length of this array; the highest index read is 43.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = decode(encoded[i]);
        }
        STRINGS = decoded;
    }

    // XOR-decodes an obfuscated string constant with a rolling five-value key
    private static String decode(String s) {
        // Each character is XORed with one of five values picked by its position modulo 5, so
        // positions 0, 5 and 10 share a value; XOR undoes itself, so decoding twice gives back the
        // input.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 72;
                    break;
                case 1:
                    key = 116;
                    break;
                case 2:
                    key = 45;
                    break;
                case 3:
                    key = 90;
                    break;
                default:
                    key = 52;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Retries a GET until any response with a status line arrives, then maps the status to the
     * body text or a marker string; at least one attempt is always made, even when maxRetry is
     * zero or negative.
     */
    public static String getString(String url, int maxRetry, long timeout) {
        new StringBuilder(STRINGS[43]).append(url);
        Logger.debug();
        // timeout is only the pause between attempts, not a network timeout (createHttpClient
        // fixes those at 30 s); a value outside 200 to 60000, such as 100, becomes 2000 ms.
        if (timeout < 200 || timeout > 60000) {
            timeout = 2000;
        }
        HttpGet get = new HttpGet(url);
        get.addHeader(STRINGS[3], STRINGS[5]);
        HttpEntity httpEntity = null;
        int retry = 0;
        HttpResponse response;
        // Every attempt without a response, missing or failed, counts towards the retry limit
        while (true) {
            try {
                isRequesting = true;
                // A new client is built for every attempt, so no connection is reused between
                // retries.
                response = createHttpClient().execute(get);
                if (response != null && response.getStatusLine() != null) {
                    break;
                }
            } catch (SSLPeerUnverifiedException e5) {
                Logger.logError(STRINGS[4], STRINGS[6]);
            } catch (Exception e6) {
                Logger.logException();
            } catch (AssertionError ae) {
                new StringBuilder(STRINGS[30]).append(ae.toString());
                Logger.error();
            }
            // With maxRetry 3, attempts 1 and 2 fail and each sleeps the fixed pause, attempt 3
            // fails, retry reaches 3 and the request is aborted with marker 35, which
            // isEmptyResult treats as empty.
            retry++;
            if (retry >= maxRetry) {
                get.abort();
                return STRINGS[35];
            }
            try {
                // An interrupt only cuts this pause short; the loop keeps retrying.
                Thread.sleep(timeout);
            } catch (InterruptedException e7) {
            }
        }
        String result = null;
        // Mapping: 2xx gives the body decoded with charset 1; 400 gives marker 34; 401, 404, 406,
        // 408 and 409 give marker 36; any other 4xx, such as 403, leaves result null; 5xx and
        // every other code give marker 36.
        int status = response.getStatusLine().getStatusCode();
        if (status >= 200 && status < 300) {
            try {
                httpEntity = response.getEntity();
                String str = EntityUtils.toString(httpEntity, STRINGS[1]);
                if (str == null) {
                    Logger.logException();
                    result = STRINGS[36];
                } else {
                    result = str;
                }
            } catch (Exception e2) {
                Logger.warn();
                result = STRINGS[36];
            } finally {
                // Consuming the entity releases its stream; a failure here is only logged and does
                // not change the result.
                if (response != null && httpEntity != null) {
                    try {
                        httpEntity.consumeContent();
                    } catch (IOException e) {
                        Logger.logIoFailure();
                    }
                }
            }
        } else if (status >= 400 && status < 500) {
            if (400 == status) {
                new StringBuilder(STRINGS[39]).append(url);
                Logger.debug();
                result = STRINGS[34];
            } else if (401 == status) {
                new StringBuilder(STRINGS[38]).append(url);
                Logger.debug();
                result = STRINGS[36];
            } else if (404 == status) {
                new StringBuilder(STRINGS[10]).append(url);
                Logger.debug();
                result = STRINGS[36];
            } else if (406 == status) {
                new StringBuilder(STRINGS[42]).append(url);
                Logger.debug();
                result = STRINGS[36];
            } else if (408 == status) {
                new StringBuilder(STRINGS[40]).append(url);
                Logger.debug();
                result = STRINGS[36];
            } else {
                if (409 == status) {
                    new StringBuilder(STRINGS[41]).append(url);
                    Logger.debug();
                    result = STRINGS[36];
                }
            }
        } else if (status >= 500 && status < 600) {
            new StringBuilder(STRINGS[37]).append(status).append(STRINGS[8]).append(url);
            Logger.debug();
            result = STRINGS[36];
        } else {
            new StringBuilder(STRINGS[7]).append(status).append(STRINGS[8]).append(url);
            Logger.debug();
            result = STRINGS[36];
        }
        return result;
    }

    /**
     * Calls fetchBytes up to four times, each with 5 attempts and a 5000 ms base pause, stopping
     * at the first non-null array and returning null if all four calls give null.
     */
    public static byte[] getBytesWithRetry(String url, int maxRetry, long timeout, int retryTimes) {
        byte[] imageData = null;
        int retry = 0;
        while (retry < 4) {
            imageData = fetchBytes(url, 5, 5000L);
            if (imageData != null) {
                break;
            }
            retry++;
        }
        return imageData;
    }

    private static byte[] fetchBytes(String url, int maxRetry, long timeout) {
        // maxRetry outside 1 to 10 becomes 1, meaning a single attempt; timeout is clamped the
        // same way as in getString.
        if (maxRetry <= 0 || maxRetry > 10) {
            maxRetry = 1;
        }
        if (timeout < 200 || timeout > 60000) {
            timeout = 2000;
        }
        new StringBuilder(STRINGS[11]).append(url);
        Logger.debug();
        HttpGet get;
        try {
            // HttpGet throws IllegalArgumentException on a URL it cannot parse as a URI, which
            // ends the call with null before any attempt.
            get = new HttpGet(url);
        } catch (Exception e8) {
            return null;
        }
        get.addHeader(STRINGS[3], STRINGS[5]);
        HttpEntity httpEntity = null;
        int retry = 0;
        // Only an attempt with no response at all is retried; any response, whatever its status,
        // ends the call.
        while (true) {
            HttpResponse response = null;
            try {
                isRequesting = true;
                response = createHttpClient().execute(get);
            } catch (SSLPeerUnverifiedException e5) {
                Logger.logError(STRINGS[4], STRINGS[6]);
            } catch (Exception e6) {
                Logger.logException();
            }
            // Only status 200 can yield data; 400, 404 and every other code return null after
            // logging.
            if (response != null) {
                int status = response.getStatusLine().getStatusCode();
                if (200 == status) {
                    try {
                        httpEntity = response.getEntity();
                        if (httpEntity == null) {
                            Logger.debug();
                            return null;
                        }
                        // The length header must be present and positive: a missing header leaves
                        // len at 0 and returns null even after the body is read, and a non-numeric
                        // value throws and is caught below as null.
                        Header header = response.getFirstHeader(STRINGS[12]);
                        String sLen = null;
                        if (header != null) {
                            sLen = header.getValue();
                        }
                        int len = 0;
                        if (sLen != null) {
                            len = Integer.parseInt(sLen);
                        }
                        byte[] imageData = EntityUtils.toByteArray(response.getEntity());
                        if (len == 0) {
                            Logger.debug();
                            return null;
                        }
                        // A body shorter than the declared length falls through to the null return
                        // after the finally block.
                        if (imageData.length >= len) {
                            return imageData;
                        }
                        Logger.debug();
                    } catch (Exception e3) {
                        Logger.logException();
                        return null;
                    } finally {
                        try {
                            // This finally block runs on every return inside the try as well, so
                            // the entity is released on success and on failure alike.
                            if (httpEntity != null) {
                                httpEntity.consumeContent();
                            }
                        } catch (IOException e4) {
                            Logger.logException();
                        }
                    }
                    return null;
                }
                if (400 == status) {
                    new StringBuilder(STRINGS[9]).append(url);
                    Logger.debug();
                    return null;
                }
                if (404 == status) {
                    new StringBuilder(STRINGS[10]).append(url);
                    Logger.debug();
                    return null;
                }
                new StringBuilder(STRINGS[7]).append(status).append(STRINGS[8]).append(url);
                Logger.debug();
                return null;
            }
            retry++;
            if (retry >= maxRetry) {
                get.abort();
                return null;
            }
            try {
                // The pause grows linearly with the attempt count: with 5 attempts and 5000 ms the
                // sleeps are 5, 10, 15 and 20 s, 50 s in all before null.
                Thread.sleep(timeout * retry);
            } catch (InterruptedException e7) {
            }
        }
    }

    /**
     * An empty or null url, or a null appKey, is reported at once on the caller's thread as
     * onResult(false, ""); otherwise the trimmed url goes to AsyncHttpTask on a new thread, and
     * synchronized covers only this check and the thread start.
     */
    public static synchronized void requestAsync(String url, String appKey, ResponseCallback cb) {
        new StringBuilder(STRINGS[2]).append(url);
        Logger.verbose();
        if (TextUtils.isEmpty(url) || appKey == null) {
            cb.onResult(false, "");
        } else {
            new Thread(new AsyncHttpTask(url.trim(), appKey, cb)).start();
        }
    }

    /**
     * Every call returns a new client with HTTP/1.1, charset 1, user agent 0, Nagle's algorithm
     * disabled and 30 s connect and read timeouts.
     */
    public static DefaultHttpClient createHttpClient() {
        BasicHttpParams mHttpParams = new BasicHttpParams();
        HttpProtocolParams.setVersion(mHttpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(mHttpParams, STRINGS[1]);
        HttpProtocolParams.setUserAgent(mHttpParams, STRINGS[0]);
        HttpConnectionParams.setTcpNoDelay(mHttpParams, true);
        HttpConnectionParams.setConnectionTimeout(mHttpParams, 30000);
        HttpConnectionParams.setSoTimeout(mHttpParams, 30000);
        return new DefaultHttpClient(mHttpParams);
    }

    public static boolean isEmptyResult(String result) {
        // TextUtils.isEmpty also accepts null, so a null from getString on an unmapped 4xx counts
        // as empty, as do its markers 34, 35 and 36.
        if (TextUtils.isEmpty(result) || result.equals(STRINGS[36]) || result.equals(STRINGS[34]) || result.equals(STRINGS[35]) || result.equals(STRINGS[33])) {
            return true;
        }
        return false;
    }

    /**
     * Return codes: -1 for a non-http address or a transport failure, -2 for empty content, -3
     * when no signature can be built, -4 when encoding or compression fails, 200, 401, 404 and 429
     * passed through, any 5xx reported as 500, and -5 for anything else.
     */
    public static int postJson(Context c, JSONObject content, boolean isReport) {
        String actualReportUrl = ReportCache.resolveAddress(2);
        new StringBuilder(STRINGS[21]).append(actualReportUrl);
        Logger.debug();
        if (!URLUtil.isHttpUrl(actualReportUrl)) {
            Logger.error();
            return -1;
        }
        HttpPost post = new HttpPost(actualReportUrl);
        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 30000);
        HttpConnectionParams.setSoTimeout(params, 30000);
        DefaultHttpClient httpClient = new DefaultHttpClient(params);
        // checkPermission returns 0 when the permission is granted; only then is the active
        // network checked, and for any type other than 1, the Wi-Fi type, an extra-info value
        // matching one of three names routes the client through host 20 on port 80.
        if (0 == c.getPackageManager().checkPermission(STRINGS[15], c.getPackageName())) {
            NetworkInfo ni = ((ConnectivityManager) c.getSystemService(STRINGS[17])).getActiveNetworkInfo();
            if (ni != null && 1 != ni.getType()) {
                String proxyhost = ni.getExtraInfo();
                if (proxyhost != null && (proxyhost.equals(STRINGS[25]) || proxyhost.equals(STRINGS[19]) || proxyhost.equals(STRINGS[26]))) {
                    httpClient.getParams().setParameter(STRINGS[23], new HttpHost(STRINGS[20], 80));
                }
            }
        }
        String encodedContent = "";
        if (content != null) {
            encodedContent = content.toString();
        }
        // A null content becomes "" above, so null and empty JSON both return -2 before any header
        // is added.
        if (StringUtils.isEmpty(encodedContent)) {
            Logger.debug();
            return -2;
        }
        post.addHeader(STRINGS[29], STRINGS[14]);
        post.addHeader(STRINGS[16], STRINGS[24]);
        post.addHeader(STRINGS[31], STRINGS[24]);
        post.addHeader(STRINGS[32], JPushUtils.getAppKey(c));
        // The signature is built by ReportCache, then encoded and sent in header 13 behind prefix
        // 27; an empty result from either step gives -3 and nothing is sent.
        String finalSigString = encodedContent == null ? ReportCache.buildSignature() : ReportCache.buildSignedPayload(encodedContent, 2);
        boolean sigOK = true;
        if (StringUtils.isEmpty(finalSigString)) {
            Logger.debug();
            sigOK = false;
        } else {
            String encodedSig = ReportCache.encodeString(finalSigString);
            if (StringUtils.isEmpty(encodedSig)) {
                Logger.debug();
                sigOK = false;
            } else {
                post.addHeader(STRINGS[13], new StringBuilder(STRINGS[27]).append(encodedSig).toString());
            }
        }
        if (!sigOK) {
            Logger.debug();
            return -3;
        }
        try {
            byte[] rawData = encodedContent.getBytes(STRINGS[1]);
            ByteArrayOutputStream rawDataOS = new ByteArrayOutputStream();
            GZIPOutputStream gos = new GZIPOutputStream(rawDataOS);
            gos.write(rawData);
            // The gzip stream must be closed before toByteArray so its trailer is written; reading
            // the bytes first would send an incomplete body.
            gos.close();
            byte[] requestData = rawDataOS.toByteArray();
            rawDataOS.close();
            ByteArrayEntity requestEntity = new ByteArrayEntity(requestData);
            requestEntity.setContentEncoding(STRINGS[24]);
            post.setEntity(requestEntity);
        } catch (UnsupportedEncodingException e) {
            return -4;
        } catch (IOException e2) {
            return -4;
        }
        try {
            HttpResponse response = httpClient.execute(post);
            int responseCode = response.getStatusLine().getStatusCode();
            new StringBuilder(STRINGS[22]).append(responseCode);
            Logger.debug();
            // Example: 503 falls to default, 503 / 100 is 5, so 500 is returned; 302 gives 2
            // there, so -5.
            switch (responseCode) {
                case 200:
                    return responseCode;
                case 401:
                    Logger.info();
                    return responseCode;
                case 404:
                case 429:
                    return responseCode;
                default:
                    if (responseCode / 100 == 5) {
                        return 500;
                    }
                    return -5;
            }
        } catch (ClientProtocolException e3) {
            // Every failure from execute returns -1, the same code as an invalid address, so
            // callers cannot tell the two apart.
            new StringBuilder(STRINGS[18]).append(e3.getMessage());
            Logger.error();
            return -1;
        } catch (IOException e4) {
            new StringBuilder(STRINGS[28]).append(e4.getMessage());
            Logger.error();
            return -1;
        } catch (AssertionError ae) {
            new StringBuilder(STRINGS[30]).append(ae.toString());
            Logger.error();
            return -1;
        }
    }
}

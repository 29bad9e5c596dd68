/*
 * Collects JSON push-event items, keeps unsent ones in a JSON object held in the static cachedJson
 * field and mirrored to a private app file, and uploads them in size-limited packets. report only
 * queues work on a single background thread, while uploadCache merges new items with cached ones,
 * splits them with splitPackets, adds authentication fields through addAuthInfo and posts each
 * packet with HttpHelper.postJson. The response code then decides whether removeUploaded drops the
 * packet, saveRemaining keeps everything pending, or the cache is cleared. File writes go through
 * writeCacheFile, which serializes writers on a shared lock.
 */
package cn.jpush.android.util;

import android.content.Context;

import cn.jpush.android.PushConfig;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonCache {
    private static final String tag = JsonCache.class.getSimpleName();

    /**
     * Lookup table filled once in the static block. Call sites use its entries only by index, as
     * JSON keys, file names, charset names and log text, so changing an index changes which value
     * each call site gets.
     */
    static final String[] strings;

    private static String pathSuffix;
    private static String cachedPath;
    private final static String basePath;

    public static JSONObject cachedJson;

    private static ExecutorService executor;

    //解开加密串
    static {
        // Each of the 38 slots is produced by decode, so every entry is an interned string.
        String[] strArr = new String[38];
        for (int i = 0; i < strArr.length; i++) {
            strArr[i] = decode("");
        }
        strings = strArr;

        cachedPath = "";

        pathSuffix = decode("");
        host = decode("");

        basePath = new StringBuilder(strings[31]).append(pathSuffix).toString();

        // Tasks submitted to this executor run one at a time, in the order they were submitted.
        executor = Executors.newSingleThreadExecutor();

        cachedJson = null;
    }

    /**
     * The static block above assigns this field. This declaration has no initializer, so it keeps
     * that value even though it appears later in the class.
     */
    private static String host;

    /**
     * Monitor used only by writeCacheFile. It is initialized after the static block runs, which is
     * harmless because that block never writes files.
     */
    private static Object lock = new Object();

    // 每个字符按位置与五个密钥之一异或
    private static String decode(String temp) {
        // The key repeats every five characters: an index mod 5 of 0, 1, 2, 3 or 4 selects 19, 96,
        // 52, 36 or 81. The character at index 7 (7 mod 5 = 2) is XORed with 52, and decoding the
        // result again restores the input.
        char[] arr = temp.toCharArray();
        for (int k = 0; k < arr.length; k++) {
            int l = k % 5;
            arr[k] = (char) (arr[k] ^ (l == 1 ? 96 : (l == 2 ? 52 : l == 3 ? 36 : l == 4 ? 81 : 19)));
        }
        return new String(arr).intern();
    }

    /**
     * Adds the strings[24] prefix and the pathSuffix ending only when they are missing, so calling
     * it again on its own result changes nothing. The result also becomes the fallback that
     * getPath returns.
     */
    public static String buildPath(String path) {
        if (!path.startsWith(strings[24])) {
            path = new StringBuilder(strings[24]).append(path).toString();
        }
        if (!path.endsWith(pathSuffix)) {
            path = path + pathSuffix;
        }
        cachedPath = path;
        return path;
    }

    /**
     * Drops the in-memory cache and truncates the cache file, because writeCacheFile writes zero
     * bytes for null data.
     */
    private static void clearCache(final Context context) {
        cachedJson = null;
        writeCacheFile(context, strings[4], null);
    }

    /**
     * Picks the address by resolving the name in strings[32]. If the lookup throws, it returns the
     * path last stored by buildPath; otherwise it returns strings[31] followed by host.
     */
    public static String getPath(int mode) {
        try {
            InetAddress.getByName(strings[32]);
        } catch (Exception e) {
            return cachedPath;
        }

        return new StringBuilder(strings[31]).append(host).toString();
    }

    /**
     * Encodes the text with the strings[8] charset, gzips the bytes and returns the MD5 hex of the
     * compressed form. Returns null if encoding or compression fails.
     */
    private static String compressAndHash(String cacheStr) {
        try {
            byte[] dataBytes = cacheStr.getBytes(strings[8]);
            ByteArrayOutputStream dataBAOS = new ByteArrayOutputStream();
            OutputStream os = new GZIPOutputStream(dataBAOS);
            os.write(dataBytes);
            // Closing the GZIP stream writes its trailer, so the buffer must be read after this or
            // the hash would cover an incomplete stream.
            os.close();
            byte[] dataBytesZiped = dataBAOS.toByteArray();
            dataBAOS.close();
            return DeviceInfoHelper.md5Hex(dataBytesZiped);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 返回签名。
     *
     * @param jsonStr json串
     * @return String 签名串
     */
    public static String sign(final String jsonStr, int mode) {
        // An empty payload produces no signature.
        if (StringUtils.isEmpty(jsonStr)) {
            Logger.debug();
            return null;
        }
        String cacheStr = compressAndHash(jsonStr);

        //获取key等
        long key = PushConfig.getKey();
        // A zero key means no credentials are configured, so no signature is produced.
        if (key == 0) {
            Logger.debug();
            return null;
        }
        String keyMD5Hax = DeviceInfoHelper.md5HexOfUtf8(PushConfig.getSecret());
        // The digest covers the key, the digest of the secret and the payload hash, concatenated
        // in that order. The key's decimal digits are then prefixed to it: for key 42 the result
        // is "42" followed by the digest.
        String signStr = DeviceInfoHelper.md5HexOfUtf8(key + keyMD5Hax + cacheStr);
        if (StringUtils.isEmpty(signStr)) {
            return null;
        }
        return key + "" + signStr;
    }

    // 返回key
    public static String getAuthToken() {
        // Uses the same scheme as sign but without a payload hash, so the token depends only on
        // the configured key and secret.
        long key = PushConfig.getKey();
        if (key == 0) {
            Logger.debug();
            return null;
        }
        String keyMD5Hax = DeviceInfoHelper.md5HexOfUtf8(PushConfig.getSecret());
        String keyStr = DeviceInfoHelper.md5HexOfUtf8(key + keyMD5Hax);
        if (StringUtils.isEmpty(keyStr)) {
            return null;
        }
        return key + "" + keyStr;
    }

    public static String encode(final String jsonStr) {
        String cacheStr = null;
        try {
            // Takes the bytes in the platform default charset. Any failure is logged and null is
            // returned.
            cacheStr = Cipher.encode(jsonStr.getBytes(), 10);
        } catch (Exception e) {
            Logger.error();
        }
        return cacheStr;
    }

    /**
     * Walks the items from the last index down to 0, so each packet holds newer items first. Items
     * are grouped into packets whose strings[8]-encoded sizes add up to at most 20480 bytes.
     */
    private static ArrayList<JSONArray> splitPackets(JSONArray jsonArray, int size) {
        int total = 0;
        ArrayList<JSONArray> pushItemPackets = new ArrayList<JSONArray>();
        int packet = 0;
        JSONArray pi = new JSONArray();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                JSONObject thisPushItem = jsonArray.optJSONObject(i);
                if (thisPushItem != null) {
                    try {
                        int perSize = thisPushItem.toString().getBytes(strings[8]).length;
                        total += perSize;
                        // Once the running total over all visited items exceeds 204800 bytes with
                        // more than one older item left, the method returns. The packets gathered
                        // so far are kept, including the current one but not the current item, so
                        // the oldest items beyond this budget are left out of the result.
                        if (total > 204800 && i > 1) {
                            if (i > 1) {
                                pushItemPackets.add(pi);
                                return pushItemPackets;
                            } else if (i == 1) {
                                pi.put(thisPushItem);
                                pushItemPackets.add(pi);
                                return pushItemPackets;
                            }
                        }
                        // An item that would push the current packet past 20480 bytes starts a new
                        // packet. With 15000 bytes packed, an 8000-byte item gives 23000 > 20480,
                        // so it opens a packet of 8000. If the first item alone exceeds the limit,
                        // the still-empty packet is added first.
                        if ((packet + perSize) > 20480) {
                            pushItemPackets.add(pi);
                            pi = new JSONArray();
                            pi.put(thisPushItem);
                            packet = perSize;
                        } else {
                            packet += perSize;
                            pi.put(thisPushItem);
                        }
                    } catch (UnsupportedEncodingException e) {
                        Logger.error();
                    }
                }
            }
            // Keeps the last, partly filled packet.
            if (pi.length() > 0) {
                pushItemPackets.add(pi);
            }
        }
        return pushItemPackets;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 在后台线程中上传或缓存数据
     *
     * @param context
     * @param pushItemList
     */
    public static void report(final Context context, final JSONArray pushItemList) {
        // Rejects a null context or an empty list on the caller's thread; the actual work runs
        // later on the executor.
        if (context == null) {
            Logger.debug();
            return;
        }
        if (pushItemList == null || pushItemList.length() <= 0) {
            Logger.debug();
            return;
        }
        executor.execute(new SaveTask(context, pushItemList));
    }

    public static void report(final Context context, final JSONObject pushItem) {
        report(context, new JSONArray().put(pushItem));
    }

    public static void sendNow(final Context context, final JSONObject pushItem) {
        try {
            // Posts one item immediately on the caller's thread, wrapped under the strings[0] key
            // with auth fields, bypassing both cache and executor. If auth fields can't be added
            // or the post fails, the item is not stored anywhere, and every exception is
            // swallowed.
            JSONArray pushItemList = new JSONArray();
            pushItemList.put(pushItem);
            JSONObject tmp = new JSONObject();
            tmp.put(strings[0], pushItemList);
            if (addAuthInfo(tmp, context)) {
                new StringBuilder(strings[1]).append(pushItem.toString());
                Logger.debug();
                int responseCode = HttpHelper.postJson(context, tmp, true);
                if (responseCode == 200) {
                    Logger.debug();
                }
            }
        } catch (JSONException e) {
        } catch (Exception e) {
        }
    }

    /**
     * 更新缓存
     *
     * @param cacheJson
     */
    static void updateCache(final Context context, final JSONObject cacheJson) {
        // Replaces the memory and file copies together, so both hold the same object.
        cachedJson = cacheJson;
        writeCacheFile(context, strings[4], cacheJson);
    }

    /**
     * 为即将加入的数据腾出空间，使缓存不超过204800字节
     */
    public static void trimCache(final Context context, final int updateItemSize) {
        int current = 0;
        if (cachedJson == null) {
            return;
        }
        JSONObject oj = cachedJson;
        // A single update as large as the whole 204800-byte budget empties the cache entirely.
        if (updateItemSize >= 204800) {
            clearCache(context);
            return;
        }
        try {
            // If the charset is unsupported, current stays 0. Because updateItemSize is below
            // 204800 here, sizeToDel then comes out negative and no trimming happens.
            current = oj.toString().getBytes(strings[23]).length;
        } catch (UnsupportedEncodingException e1) {
        }
        int sizeToDel = current + updateItemSize - 204800;
        if (sizeToDel <= 0) {
            return;
        }
        JSONArray ja = oj.optJSONArray(strings[0]);
        if (ja == null || ja.length() <= 0) {
            return;
        }
        try {
            //删除超出size的信息
            int tmpSize = 0;
            JSONArray nja = new JSONArray();
            // Drops items from the front, oldest first, until the dropped bytes reach sizeToDel;
            // the check runs before each item's size is added. With sizeToDel 1200 and 500-byte
            // items, items 0, 1 and 2 are dropped at running totals 0, 500 and 1000, and item 3 is
            // kept at 1500.
            for (int i = 0; i < ja.length(); i++) {
                JSONObject tmp = ja.getJSONObject(i);
                if (tmp != null) {
                    if (tmpSize >= sizeToDel) {
                        nja.put(tmp);
                    }
                    tmpSize += tmp.toString().getBytes(strings[23]).length;
                }
            }
            //重新使nja与oj联系起来.
            if (nja.length() > 0) {
                oj.put(strings[0], nja);
            } else {
                oj = null;
            }
            cachedJson = oj;
            writeCacheFile(context, strings[4], cachedJson);
        } catch (JSONException e) {
        } catch (UnsupportedEncodingException e) {
        }
    }

    /**
     * 当收到服务端的response后，或无法附上鉴权信息时，使用此方法更新缓存
     *
     * @param cacheJson     待更新的缓存数据
     * @param pushItemLists 当前应在缓中中的pushitem的分包结果
     */
    private static void saveRemaining(final Context context, final JSONObject cacheJson,
                                      final ArrayList<JSONArray> pushItemLists) {
        // Flattens every pending packet into one item array under strings[0] and persists it,
        // along with any auth fields addAuthInfo already put on cacheJson. With nothing pending,
        // the cache is cleared first, but the method still goes on to store cacheJson with an
        // empty item array.
        if (pushItemLists.size() <= 0) {
            clearCache(context);
        }
        JSONArray ja2 = new JSONArray();
        for (int i = 0; i < pushItemLists.size(); i++) {
            JSONArray tmps = pushItemLists.get(i);
            for (int j = 0; j < tmps.length(); j++) {
                if (tmps.optJSONObject(j) != null) {
                    ja2.put(tmps.optJSONObject(j));
                }
            }
        }
        try {
            cacheJson.put(strings[0], ja2);
        } catch (JSONException e) {
        }
        cachedJson = cacheJson;
        writeCacheFile(context, strings[4], cachedJson);
    }

    /**
     * 从缓存中移除已处理的分包
     *
     * @param uploadsuc     已处理的分包
     * @param pushItemLists 分包结果
     */
    static void removeUploaded(final Context context, final JSONObject cacheJson, final JSONArray uploadsuc,
                               final ArrayList<JSONArray> pushItemLists) {
        // In uploadCache, a single pending packet is the one just handled, so the whole cache is
        // cleared instead of rebuilt. For example, if three packets are all answered 200, the
        // first two calls each remove one packet and persist the rest, and the third call clears
        // the cache.
        if (pushItemLists.size() == 1) {
            clearCache(context);
        } else if (uploadsuc != null) {
            if (pushItemLists.size() > 1) {
                // Removes the first packet equal to uploadsuc. If none matches, all packets are
                // persisted again unchanged.
                pushItemLists.remove(uploadsuc);
                JSONArray ja2 = new JSONArray();
                for (int i = 0; i < pushItemLists.size(); i++) {
                    JSONArray tmp = pushItemLists.get(i);
                    for (int j = 0; j < tmp.length(); j++) {
                        if (tmp.optJSONObject(j) != null) {
                            ja2.put(tmp.optJSONObject(j));
                        }
                    }
                }
                try {
                    cacheJson.put(strings[0], ja2);
                } catch (JSONException e) {
                }
                cachedJson = cacheJson;
                writeCacheFile(context, strings[4], cachedJson);
            }
        }
    }

    private static boolean addAuthInfo(JSONObject data, final Context context) throws JSONException {
        // Fields are put on data as each check passes, so a false return leaves on data whatever
        // was written before the failing check. strings[37] is set to an empty value first on
        // every call.
        data.put(strings[37], "");
        long key = PushConfig.getKey();
        if (key == 0) {
            Logger.error();
            return false;
        }
        data.put(strings[36], key);
        String appKey = DeviceInfoHelper.getAppKey(context);
        if (StringUtils.isEmpty(appKey)) {
            Logger.error();
            return false;
        }
        data.put(strings[35], appKey);
        data.put(strings[33], strings[34]);

        return true;
    }

    public static boolean writeCacheFile(final Context context, final String fileName, JSONObject data) {
        FileOutputStream fos = null;

        if (StringUtils.isEmpty(fileName)) {
            Logger.debug();
            return false;
        }

        // cacheName is only a label for log text; the file actually opened is fileName.
        String cacheName = (fileName.equals(strings[4])) ?
                strings[11] : strings[7];

        if (context == null) {
            new StringBuilder(strings[3]).append(cacheName);
            Logger.debug();
            return false;
        }

        // The lock stops two writers from interleaving output to the cache files. readCacheFile
        // does not take it.
        synchronized (lock) {
            StringBuilder sb = new StringBuilder();
            // Null data leaves the buffer empty, so the file is truncated to zero bytes.
            if (data != null) {
                String dataStr = data.toString();
                sb.append(dataStr);
                if (fileName.equals(strings[4])) {
                    try {
                        new StringBuilder(strings[12]).append(data.toString(1));
                        Logger.verbose();
                    } catch (Exception e) {
                        Logger.warn();
                    }
                }
            }

            byte[] dataBytes = null;
            try {
                // MODE_PRIVATE replaces any previous content rather than appending to it.
                fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                dataBytes = sb.toString().getBytes(strings[8]);
                fos.write(dataBytes);
            } catch (FileNotFoundException e) {
                new StringBuilder(strings[2]).append(cacheName).append(strings[5]).append(e.getMessage());
                Logger.debug();
                return false;
            } catch (UnsupportedEncodingException e) {
                new StringBuilder(strings[6]).append(cacheName).append(strings[14]).append(e.getMessage());
                Logger.debug();
                return false;
            } catch (IOException e) {
                new StringBuilder(strings[10]).append(cacheName).append(strings[14]).append(e.getMessage());
                Logger.debug();
                return false;
            } catch (NullPointerException e) {
                new StringBuilder(strings[13]).append(cacheName).append(strings[9]).append(e.getMessage());
                Logger.debug();
                return false;
            } finally {
                // Runs on every path, including the early returns from the catch blocks, so the
                // stream is always closed.
                if (fos != null) {
                    closeQuietly(fos);
                }
            }
        }
        return true;
    }

    public static JSONObject readCacheFile(final Context context, final String fileName) {
        FileInputStream fis = null;
        byte[] buf;
        JSONObject cacheJson = null;

        // Returns null for an empty name, a missing context, a missing file, a read error, empty
        // text or text that is not a JSON object, so callers cannot tell these cases apart.
        if (null == fileName || fileName.length() <= 0) {
            Logger.debug();
            return null;
        }

        String cacheName = (fileName.equals(strings[4])) ?
                strings[11] : strings[7];

        if (context == null) {
            new StringBuilder(strings[17]).append(cacheName);
            Logger.debug();
            return null;
        }

        try {
            fis = context.openFileInput(fileName);
            // Reads the file in one call, with the buffer sized one byte larger than available().
            buf = new byte[fis.available() + 1];
            fis.read(buf);
        } catch (FileNotFoundException e) {
            new StringBuilder(strings[2]).append(cacheName).append(strings[21]).append(e.getMessage());
            Logger.debug();
            return null;
        } catch (IOException e) {
            new StringBuilder(strings[15]).append(cacheName).append(strings[20]).append(e.getMessage());
            Logger.debug();
            return null;
        } finally {
            if (fis != null) {
                closeQuietly(fis);
            }
        }

        try {
            String cacheStr = new String(buf, strings[8]);
            if (StringUtils.isEmpty(cacheStr)) {
                new StringBuilder().append(cacheName).append(strings[19]);
                Logger.debug();
                return null;
            }
            cacheJson = new JSONObject(cacheStr);
        } catch (UnsupportedEncodingException e) {
            new StringBuilder(strings[6]).append(cacheName).append(strings[20]).append(e.getMessage());
            Logger.debug();
            return null;
        } catch (JSONException e) {
            new StringBuilder(strings[16]).append(cacheName).append(strings[18]).append(e.getMessage());
            Logger.debug();
            return null;
        }
        return cacheJson;
    }

    /**
     * @param context
     */
    public static void reset(final Context context) {
        // Empties the strings[22] file, then clears both the memory and file copies of the main
        // cache.
        Logger.debug();
        writeCacheFile(context, strings[22], null);
        //删除cacheJson缓存
        clearCache(context);
    }

    /**
     * 将新数据并入缓存；网络可用时分包上传，并根据响应码更新缓存
     */
    static void uploadCache(Context context, JSONArray pushItemList) {
        // The cache is loaded from the file only when memory is empty; later calls reuse and
        // mutate the same cachedJson object.
        if (cachedJson == null) {
            cachedJson = readCacheFile(context, strings[4]);
        }
        JSONObject cacheJson = cachedJson;
        // When nothing is cached, a fresh object is used. It reaches cachedJson only through the
        // later removeUploaded, saveRemaining or clearCache updates.
        if (cacheJson == null) {
            cacheJson = new JSONObject();
        }
        JSONArray allItems = cacheJson.optJSONArray(strings[0]);
        if (allItems == null) {
            allItems = new JSONArray();
        }
        try {
            if (pushItemList != null && pushItemList.length() > 0) {
                for (int i = 0; i < pushItemList.length(); i++) {
                    allItems.put(pushItemList.get(i));
                }
            }
            // When offline, all items, old and new, are persisted and nothing is sent.
            if (!DeviceInfoHelper.isNetworkConnected(context)) {
                cacheJson.put(strings[0], allItems);
                writeCacheFile(context, strings[4], cacheJson);
                return;
            }
        } catch (JSONException e) {
        }
        if (allItems.length() > 0) {
            // splitPackets may leave out the oldest items once their total passes 204800 bytes.
            // Those items are not in remaining, so they drop out of the cache at its next rewrite.
            ArrayList<JSONArray> pushItemPackets = splitPackets(allItems, 20480);
            ArrayList<JSONArray> remaining = new ArrayList<JSONArray>();
            // remaining is a separate list of packets not yet confirmed, so removing from it does
            // not disturb the loop over pushItemPackets.
            remaining.addAll(pushItemPackets);
            try {
                new StringBuilder(strings[27]).append(allItems.toString().getBytes(strings[23]).length);
                Logger.debug();
            } catch (UnsupportedEncodingException e) {
            }
            new StringBuilder(strings[28]).append(pushItemPackets.size()).append(strings[26]);
            Logger.debug();
            int stop = 0;
            for (int i = 0; i < pushItemPackets.size(); i++) {
                JSONArray pi = pushItemPackets.get(i);
                // stop is set only by a 401 response. Checking it at the top makes the loop return
                // before sending the next packet.
                if (stop != 0) {
                    return;
                }
                if (pi.length() <= 0) {
                    // An empty packet, produced when a single item exceeds 20480 bytes, is dropped
                    // without sending a request.
                    remaining.remove(pi);
                } else {
                    try {
                        // When cacheJson is the same object as cachedJson, replacing the item
                        // array also changes the in-memory cache. Until it is rewritten below,
                        // memory holds only this packet's items.
                        cacheJson.put(strings[0], pi);
                    } catch (JSONException e) {
                        new StringBuilder(strings[25]).append(e);
                        Logger.debug();
                        removeUploaded(context, cacheJson, pi, remaining);
                        continue;
                    }
                    try {
                        // Without auth info the packet can't be sent, so everything still pending
                        // is saved and the method returns.
                        if (!addAuthInfo(cacheJson, context)) {
                            saveRemaining(context, cacheJson, remaining);
                            return;
                        }
                    } catch (Exception e) {
                        new StringBuilder(strings[30]).append(e);
                        Logger.debug();
                        saveRemaining(context, cacheJson, remaining);
                        return;
                    }
                    if (cacheJson != null) {
                        try {
                            new StringBuilder(strings[29]).append(cacheJson.toString(1));
                            Logger.info();
                        } catch (JSONException e) {
                            new StringBuilder(strings[29]).append(cacheJson.toString());
                            Logger.info();
                        }
                    }
                    // Codes -5 to -2 and 200 drop this packet. Codes -1, 404, 429 and 500 keep all
                    // pending packets, this one included, but the loop still moves on to the next
                    // packet. 401 clears the whole cache and ends the loop, and any other code
                    // leaves the cache file as it was for this packet.
                    switch (HttpHelper.postJson(context, cacheJson, true)) {
                        case -5:
                        case -4:
                        case -3:
                        case -2:
                            removeUploaded(context, cacheJson, pi, remaining);
                            break;
                        case -1:
                        case 404:
                        case 429:
                        case 500:
                            saveRemaining(context, cacheJson, remaining);
                            break;
                        case 200:
                            removeUploaded(context, cacheJson, pi, remaining);
                            break;
                        case 401:
                            stop = 1;
                            clearCache(context);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}

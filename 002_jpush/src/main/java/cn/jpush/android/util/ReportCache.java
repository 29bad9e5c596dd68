/*
 * Buffers report records as a JSON object that lives both in a private app file and in the static
 * cache field, and uploads them in size-limited chunks. reportAll and report hand records to a
 * SaveTask on a single-thread executor. uploadOrCache merges new records into the stored list,
 * writes it back when offline, or splits it with splitIntoChunks and posts each chunk after
 * fillHeader adds the account fields. The HTTP result of each post decides whether removeSent
 * drops the chunk, keepRemaining stores what is left, or the whole cache is cleared. Every file
 * write goes through writeFile under one lock, and sendNow posts a single record without touching
 * the cache.
 */
package cn.jpush.android.util;

import android.content.Context;

import cn.jpush.android.GlobalConfig;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportCache {
    /**
     * In-memory copy of the stored report object, shared by every method here; null means either
     * nothing is stored or it has not been loaded yet, and uploadOrCache loads it from the file on
     * first use.
     */
    public static JSONObject cache;
    /**
     * Constant strings used as file names, JSON keys, charset names and log text, filled once by
     * the static initializer.
     */
    static final String[] stringPool;
    private static final String tag;
    private static String appKey;
    private static final String keyPrefix;
    /**
     * Guards writeFile so the executor thread and caller threads never write the file at the same
     * time.
     */
    private static Object lock;
    private static String fallbackAddress;
    /**
     * A single worker thread, so queued SaveTask jobs run one at a time in the order they were
     * submitted.
     */
    private static ExecutorService executor;
    private static String hostAddress;

    /**
     * Resolves the host named in stringPool[23 - 1] as a reachability check; any exception from
     * the lookup returns fallbackAddress, otherwise stringPool[23] is joined with hostAddress. The
     * type argument does not affect the result.
     */
    public static String getServerAddress(final int type) {
        try {
            InetAddress.getByName(ReportCache.stringPool[22]);
        }
        catch (Exception ex) {
            return ReportCache.fallbackAddress;
        }
        return String.valueOf(ReportCache.stringPool[23]) + ReportCache.hostAddress;
    }

    /**
     * Gzips the text encoded with the charset named in stringPool[12] and returns the MD5 hex of
     * the compressed bytes, or null if encoding or compression fails.
     */
    private static String compressAndHash(final String text) {
        String digest = null;
        try {
            final byte[] bytes = text.getBytes(ReportCache.stringPool[12]);
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            final GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(bytes);
            // Closing the gzip stream first writes its trailer, so the byte array taken next holds
            // the complete compressed data.
            gzipOutputStream.close();
            final byte[] byteArray = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            digest = JPushUtils.md5HexBytes(byteArray);
        }
        catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        catch (IOException ex2) {
            ex2.printStackTrace();
        }
        return digest;
    }

    /**
     * Builds a signature for a request body as the uid followed directly by MD5(uid +
     * MD5(password) + gzip digest of the body). Returns null for an empty body, a zero uid or an
     * empty signature.
     */
    public static String getAuthorizationForBody(final String body, final int type) {
        if (StringUtils.isEmpty(body)) {
            Logger.debug();
            return null;
        }
        final String bodyDigest = compressAndHash(body);
        final long uid = GlobalConfig.uid;
        // A uid of zero is taken as not yet registered, so no signature is produced.
        if (uid == 0L) {
            Logger.debug();
            return null;
        }
        final String md5HexUtf8 = JPushUtils.md5HexUtf8(GlobalConfig.password);
        final String signature = JPushUtils.md5HexUtf8(String.valueOf(uid) + md5HexUtf8 + bodyDigest);
        if (StringUtils.isEmpty(signature)) {
            return null;
        }
        return String.valueOf(uid) + "" + signature;
    }

    /**
     * Same signature scheme as getAuthorizationForBody but without a body digest: the uid followed
     * by MD5(uid + MD5(password)); null when the uid is zero.
     */
    public static String getAuthorization() {
        final long uid = GlobalConfig.uid;
        if (uid == 0L) {
            Logger.debug();
            return null;
        }
        final String md5HexUtf8 = JPushUtils.md5HexUtf8(GlobalConfig.password);
        final String signature = JPushUtils.md5HexUtf8(String.valueOf(uid) + md5HexUtf8);
        if (StringUtils.isEmpty(signature)) {
            return null;
        }
        return String.valueOf(uid) + "" + signature;
    }

    /**
     * Encodes the text's bytes in the platform default charset with ByteCodec; any exception is
     * logged and null is returned.
     */
    public static String encode(final String text) {
        String encodeBytes = null;
        try {
            encodeBytes = ByteCodec.encodeBytes(text.getBytes(), 10);
        }
        catch (Exception ex) {
            Logger.warn();
        }
        return encodeBytes;
    }

    // Walks the items from newest to oldest, grouping them into chunks of about 20 KB
    // and stopping once the total goes past 200 KB.
    private static ArrayList<JSONArray> splitIntoChunks(final JSONArray jsonArray, final int maxChunkSize) {
        // Each chunk is built by walking the input from the last index down to 0, so records
        // inside and across chunks come out in reverse order; for input [a, b, c] the chunks list
        // c, then b, then a.
        final ArrayList<JSONArray> list = new ArrayList<JSONArray>();
        int chunkSize = 0;
        int totalSize = 0;
        JSONArray chunk = new JSONArray();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = jsonArray.length() - 1; i >= 0; --i) {
                final JSONObject optJSONObject;
                if ((optJSONObject = jsonArray.optJSONObject(i)) != null) {
                    try {
                        // Size is the record's JSON text measured in bytes of the charset named in
                        // stringPool[12], not in characters.
                        final int length = optJSONObject.toString().getBytes(ReportCache.stringPool[12]).length;
                        totalSize += length;
                        // totalSize already includes the current record; once it passes 204800
                        // bytes while more than two records are still unread, the current chunk is
                        // returned without this record and the older records are left out. Records
                        // at indexes 0 and 1 never trigger this stop.
                        if (totalSize > 204800 && i > 1) {
                            if (i > 1) {
                                list.add(chunk);
                                return list;
                            }
                            if (i == 1) {
                                chunk.put((Object)optJSONObject);
                                list.add(chunk);
                                return list;
                            }
                        }
                        // Starts a new chunk when this record would push the current one past
                        // 20480 bytes; with records of 15000 and 8000 bytes, 15000 + 8000 = 23000
                        // > 20480, so the first chunk closes holding only the 15000-byte record.
                        if (chunkSize + length > 20480) {
                            // The new chunk starts with this record already in it, so its running
                            // size starts at this record's length instead of zero.
                            chunkSize = length;
                            list.add(chunk);
                            chunk = new JSONArray();
                            chunk.put((Object)optJSONObject);
                            continue;
                        }
                        chunkSize += length;
                        chunk.put((Object)optJSONObject);
                    }
                    catch (UnsupportedEncodingException ex) {
                        ex.getMessage();
                        Logger.warn();
                    }
                }
            }
            // Keeps the last partly filled chunk, which the loop never adds by itself.
            if (chunk.length() > 0) {
                list.add(chunk);
            }
        }
        return list;
    }

    /**
     * Swallows close failures so the finally blocks that call it cannot throw over the real
     * result.
     */
    private static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            }
            catch (IOException ex) {}
        }
    }

    /**
     * Returns without doing anything for a null context or an empty array; otherwise the work is
     * queued and this call returns at once.
     */
    public static void reportAll(final Context context, final JSONArray jsonArray) {
        if (context == null) {
            Logger.debug();
            return;
        }
        if (jsonArray != null && jsonArray.length() > 0) {
            ReportCache.executor.execute(new SaveTask(context, jsonArray));
            return;
        }
        Logger.debug();
    }

    /**
     * Single-record form of reportAll.
     */
    public static void report(final Context context, final JSONObject jsonObject) {
        reportAll(context, new JSONArray().put((Object)jsonObject));
    }

    /**
     * Posts one record at once in a one-item array, outside the cache; if the header cannot be
     * filled or the post fails, nothing stores the record and every exception is swallowed.
     */
    public static void sendNow(final Context context, final JSONObject jsonObject) {
        try {
            final JSONArray jsonArray = new JSONArray();
            jsonArray.put((Object)jsonObject);
            final JSONObject request = new JSONObject();
            request.put(ReportCache.stringPool[1], (Object)jsonArray);
            if (!fillHeader(request, context)) {
                return;
            }
            new StringBuilder(ReportCache.stringPool[24]).append(jsonObject.toString());
            Logger.debug();
            if (HttpUtil.postJson(context, request, true) == 200) {
                Logger.debug();
            }
        }
        catch (JSONException ex) {}
        catch (Exception ex2) {}
    }

    /**
     * Replaces the in-memory copy first, then writes the same object to the file so both stay
     * equal.
     */
    static void saveCache(final Context context, final JSONObject jsonObject) {
        ReportCache.cache = jsonObject;
        writeFile(context, ReportCache.stringPool[0], jsonObject);
    }

    private static void clearCache(final Context context) {
        // Sets cache to null and passes that null to writeFile, which writes empty content to the
        // file.
        writeFile(context, ReportCache.stringPool[0], ReportCache.cache = null);
    }

    /**
     * Makes room for incomingSize new bytes so the cache plus the new data stays within 204800
     * bytes, dropping the oldest records (lowest indexes) first.
     */
    public static void trimCache(final Context context, final int incomingSize) {
        if (ReportCache.cache == null) {
            return;
        }
        JSONObject data = ReportCache.cache;
        // New data alone at or above the limit cannot fit next to anything, so the whole cache is
        // cleared.
        if (incomingSize >= 204800) {
            clearCache(context);
            return;
        }
        int cacheSize = 0;
        try {
            cacheSize = data.toString().getBytes(ReportCache.stringPool[25]).length;
        }
        catch (UnsupportedEncodingException ex) {}
        // Example: a 200000-byte cache and 10000 incoming bytes give an excess of 5200.
        final int excess = incomingSize + cacheSize - 204800;
        if (excess <= 0) {
            return;
        }
        final JSONArray items = data.optJSONArray(ReportCache.stringPool[1]);
        if (items != null && items.length() > 0) {
            try {
                int droppedSize = 0;
                final JSONArray kept = new JSONArray();
                for (int i = 0; i < items.length(); ++i) {
                    final JSONObject item = items.getJSONObject(i);
                    if (item != null) {
                        // A record is kept only once the bytes already dropped cover the excess;
                        // with 3000-byte records and an excess of 5200, records 0 and 1 are
                        // dropped (3000, then 6000 bytes) and record 2 onward are kept.
                        if (droppedSize >= excess) {
                            kept.put((Object)item);
                        }
                        droppedSize += item.toString().getBytes(ReportCache.stringPool[25]).length;
                    }
                }
                // If every record had to go, the cache becomes null and the file is written empty.
                if (kept.length() > 0) {
                    data.put(ReportCache.stringPool[1], (Object)kept);
                }
                else {
                    data = null;
                }
                ReportCache.cache = data;
                writeFile(context, ReportCache.stringPool[0], data);
            }
            catch (JSONException ex) {}
            catch (UnsupportedEncodingException ex2) {}
        }
    }

    /**
     * Flattens all chunks still in the list into one array, in list order, stores it under the
     * records key of data, and makes data both the cache and the file contents.
     */
    private static void keepRemaining(final Context context, final JSONObject data, final ArrayList<JSONArray> list) {
        if (list.size() <= 0) {
            clearCache(context);
        }
        final JSONArray merged = new JSONArray();
        for (int i = 0; i < list.size(); ++i) {
            final JSONArray chunk = list.get(i);
            for (int j = 0; j < chunk.length(); ++j) {
                if (chunk.optJSONObject(j) != null) {
                    merged.put(chunk.optJSONObject(j));
                }
            }
        }
        try {
            data.put(ReportCache.stringPool[1], (Object)merged);
        }
        catch (JSONException ex) {}
        ReportCache.cache = data;
        writeFile(context, ReportCache.stringPool[0], data);
    }

    /**
     * Drops the chunk just handled and stores the rest; when it is the only chunk left, the whole
     * cache is cleared instead. With three chunks sent in turn, the first two removals leave two
     * and then one chunk in the file, and the third clears the cache.
     */
    static void removeSent(final Context context, final JSONObject data, final JSONArray sent, final ArrayList<JSONArray> list) {
        if (list.size() == 1) {
            clearCache(context);
            return;
        }
        if (sent == null) {
            return;
        }
        if (list.size() > 1) {
            // Takes the chunk out of the working list passed in, so later calls in the same upload
            // loop see the smaller list.
            list.remove(sent);
            final JSONArray merged = new JSONArray();
            for (int i = 0; i < list.size(); ++i) {
                final JSONArray chunk = list.get(i);
                for (int j = 0; j < chunk.length(); ++j) {
                    if (chunk.optJSONObject(j) != null) {
                        merged.put(chunk.optJSONObject(j));
                    }
                }
            }
            try {
                data.put(ReportCache.stringPool[1], (Object)merged);
            }
            catch (JSONException ex) {}
            ReportCache.cache = data;
            writeFile(context, ReportCache.stringPool[0], data);
        }
    }

    /**
     * Adds the account fields to an outgoing request and returns false when the uid is zero or the
     * app key is empty; the request may already hold some fields by then. JSON errors are thrown
     * to the caller.
     */
    private static boolean fillHeader(final JSONObject jsonObject, final Context context) throws JSONException {
        jsonObject.put(ReportCache.stringPool[27], (Object)"");
        final long uid;
        if ((uid = GlobalConfig.uid) == 0L) {
            Logger.warn();
            return false;
        }
        jsonObject.put(ReportCache.stringPool[28], uid);
        final String appKey;
        if (StringUtils.isEmpty(appKey = JPushUtils.getAppKey(context))) {
            Logger.warn();
            return false;
        }
        jsonObject.put(ReportCache.stringPool[26], (Object)appKey);
        jsonObject.put(ReportCache.stringPool[29], (Object)ReportCache.stringPool[30]);
        return true;
    }

    /**
     * Overwrites the named private file with the object's JSON text in the charset named in
     * stringPool[12]; a null object writes empty content. Returns false for an empty name, a null
     * context or any write failure, true otherwise.
     */
    public static boolean writeFile(final Context context, final String fileName, final JSONObject jsonObject) {
        if (StringUtils.isEmpty(fileName)) {
            Logger.debug();
            return false;
        }
        // Picks a label for log text: one for the cache file named in stringPool[0], another for
        // any other file name.
        final String fileLabel = fileName.equals(ReportCache.stringPool[0]) ? ReportCache.stringPool[11] : ReportCache.stringPool[13];
        if (context == null) {
            new StringBuilder(ReportCache.stringPool[8]).append(fileLabel);
            Logger.debug();
            return false;
        }
        synchronized (ReportCache.lock) {
            String content = "";
            if (jsonObject != null) {
                content = jsonObject.toString();
                if (fileName.equals(ReportCache.stringPool[0])) {
                    try {
                        new StringBuilder(ReportCache.stringPool[5]).append(jsonObject.toString(1));
                        Logger.verbose();
                    }
                    catch (Exception ex) {
                        Logger.error();
                    }
                }
            }
            FileOutputStream stream = null;
            try {
                // Mode 0 opens the file private to the app and replaces any earlier contents
                // instead of appending.
                stream = context.openFileOutput(fileName, 0);
                stream.write(content.getBytes(ReportCache.stringPool[12]));
            }
            catch (FileNotFoundException ex) {
                new StringBuilder(ReportCache.stringPool[6]).append(fileLabel).append(ReportCache.stringPool[7]).append(ex.getMessage());
                Logger.debug();
                return false;
            }
            catch (UnsupportedEncodingException ex) {
                new StringBuilder(ReportCache.stringPool[9]).append(fileLabel).append(ReportCache.stringPool[4]).append(ex.getMessage());
                Logger.debug();
                return false;
            }
            catch (IOException ex) {
                new StringBuilder(ReportCache.stringPool[10]).append(fileLabel).append(ReportCache.stringPool[4]).append(ex.getMessage());
                Logger.debug();
                return false;
            }
            catch (NullPointerException ex) {
                new StringBuilder(ReportCache.stringPool[3]).append(fileLabel).append(ReportCache.stringPool[2]).append(ex.getMessage());
                Logger.debug();
                return false;
            }
            finally {
                closeQuietly(stream);
            }
            return true;
        }
    }

    /**
     * Reads the named private file and parses it as a JSON object; returns null for an empty name,
     * a null context, a missing or unreadable file, empty content or invalid JSON.
     */
    public static JSONObject readFile(final Context context, final String fileName) {
        if (fileName != null && fileName.length() > 0) {
            final String fileLabel = fileName.equals(ReportCache.stringPool[0]) ? ReportCache.stringPool[11] : ReportCache.stringPool[13];
            if (context == null) {
                new StringBuilder(ReportCache.stringPool[20]).append(fileLabel);
                Logger.debug();
                return null;
            }
            FileInputStream stream = null;
            byte[] buffer;
            try {
                stream = context.openFileInput(fileName);
                // Sizes the buffer from available() plus one byte and reads once into it.
                buffer = new byte[stream.available() + 1];
                stream.read(buffer);
            }
            catch (FileNotFoundException ex) {
                new StringBuilder(ReportCache.stringPool[6]).append(fileLabel).append(ReportCache.stringPool[18]).append(ex.getMessage());
                Logger.debug();
                return null;
            }
            catch (IOException ex) {
                new StringBuilder(ReportCache.stringPool[19]).append(fileLabel).append(ReportCache.stringPool[15]).append(ex.getMessage());
                Logger.debug();
                return null;
            }
            finally {
                closeQuietly(stream);
            }
            try {
                final String content = new String(buffer, ReportCache.stringPool[12]);
                if (StringUtils.isEmpty(content)) {
                    new StringBuilder().append(fileLabel).append(ReportCache.stringPool[16]);
                    Logger.debug();
                    return null;
                }
                return new JSONObject(content);
            }
            catch (UnsupportedEncodingException ex) {
                new StringBuilder(ReportCache.stringPool[9]).append(fileLabel).append(ReportCache.stringPool[15]).append(ex.getMessage());
                Logger.debug();
                return null;
            }
            catch (JSONException ex) {
                new StringBuilder(ReportCache.stringPool[14]).append(fileLabel).append(ReportCache.stringPool[17]).append(ex.getMessage());
                Logger.debug();
                return null;
            }
        }
        Logger.debug();
        return null;
    }

    /**
     * Writes empty content to the file named in stringPool[21], then clears the cached reports
     * both in memory and on disk.
     */
    public static void clearAll(final Context context) {
        Logger.debug();
        writeFile(context, ReportCache.stringPool[21], null);
        clearCache(context);
    }

    // Adds the new items to the cached ones, then either stores them while offline
    // or uploads them chunk by chunk, keeping whatever could not be sent.
    static void uploadOrCache(final Context context, final JSONArray jsonArray) {
        // The records live under key stringPool[1] of one object stored in the file named in
        // stringPool[0].
        final String fileName = ReportCache.stringPool[0];
        // Loads from the file only when the in-memory copy is empty, so later calls reuse the same
        // object and change it in place.
        if (ReportCache.cache == null) {
            ReportCache.cache = readFile(context, fileName);
        }
        JSONObject data;
        if ((data = ReportCache.cache) == null) {
            data = new JSONObject();
        }
        JSONArray pending;
        if ((pending = data.optJSONArray(ReportCache.stringPool[1])) == null) {
            pending = new JSONArray();
        }
        try {
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); ++i) {
                    pending.put(jsonArray.get(i));
                }
            }
            // Without a connection the merged list is written back and nothing is sent.
            if (!JPushUtils.isConnected(context)) {
                data.put(ReportCache.stringPool[1], (Object)pending);
                writeFile(context, ReportCache.stringPool[0], data);
                return;
            }
        }
        catch (JSONException ex) {}
        if (pending.length() > 0) {
            final ArrayList<JSONArray> chunks = splitIntoChunks(pending, 20480);
            // A separate working list lets removeSent and keepRemaining drop chunks while the loop
            // still walks the full chunks list by index.
            final ArrayList<JSONArray> remaining = new ArrayList<JSONArray>();
            remaining.addAll(chunks);
            try {
                new StringBuilder(ReportCache.stringPool[32]).append(pending.toString().getBytes(ReportCache.stringPool[25]).length);
                Logger.debug();
            }
            catch (UnsupportedEncodingException ex) {}
            new StringBuilder(ReportCache.stringPool[31]).append(chunks.size()).append(ReportCache.stringPool[35]);
            Logger.debug();
            int stopped = 0;
            for (int i = 0; i < chunks.size(); ++i) {
                final JSONArray chunk = chunks.get(i);
                // Set only after a 401 reply, which ends the upload before the next chunk.
                if (stopped != 0) {
                    return;
                }
                // An empty chunk can come from splitIntoChunks when the first record it checks is
                // already over a size limit; it is simply dropped.
                if (chunk.length() <= 0) {
                    remaining.remove(chunk);
                }
                else {
                    try {
                        // The same data object serves as the request body, so its records key is
                        // replaced by just this chunk before posting; removeSent or keepRemaining
                        // later put the remaining records back under that key.
                        data.put(ReportCache.stringPool[1], (Object)chunk);
                    }
                    catch (JSONException ex) {
                        new StringBuilder(ReportCache.stringPool[33]).append(ex);
                        Logger.debug();
                        // A chunk that cannot be placed in the request is treated like a sent one
                        // and dropped.
                        removeSent(context, data, chunk, remaining);
                        continue;
                    }
                    try {
                        if (!fillHeader(data, context)) {
                            // Without a uid or app key nothing can be sent, so all unsent chunks
                            // are stored and the upload stops.
                            keepRemaining(context, data, remaining);
                            return;
                        }
                    }
                    catch (Exception ex) {
                        new StringBuilder(ReportCache.stringPool[36]).append(ex);
                        Logger.debug();
                        keepRemaining(context, data, remaining);
                        return;
                    }
                    if (data != null) {
                        try {
                            new StringBuilder(ReportCache.stringPool[34]).append(data.toString(1));
                            Logger.info();
                        }
                        catch (JSONException ex) {
                            new StringBuilder(ReportCache.stringPool[34]).append(data.toString());
                            Logger.info();
                        }
                    }
                    switch (HttpUtil.postJson(context, data, true)) {
                        case -5:
                        case -4:
                        case -3:
                        case -2:
                            // Results -5 to -2 also drop the chunk, the same as a 200.
                            removeSent(context, data, chunk, remaining);
                            break;
                        case -1:
                        case 404:
                        case 429:
                        case 500:
                            // These results keep every unsent chunk, including this one, but the
                            // loop goes on to the next chunk.
                            keepRemaining(context, data, remaining);
                            break;
                        case 200:
                            removeSent(context, data, chunk, remaining);
                            break;
                        case 401:
                            // A 401 empties the whole cache and stops the loop at the top of the
                            // next pass.
                            stopped = 1;
                            clearCache(context);
                            break;
                        // Any other result leaves the chunk in the working list without writing
                        // anything.
                        default:
                            break;
                    }
                }
            }
        }
    }

    // Undoes the XOR scrambling of the string constants.
    private static String decode(final String text) {
        // XORs each character with a key picked by its position modulo 5; for example position 6
        // gives 6 % 5 = 1, so key 79.
        final char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 79;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 106;
                    break;
                default:
                    key = 81;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        // Interning makes equal constants share one string instance.
        return new String(chars).intern();
    }

    static {
        // Built first because the fields after it read from the pool.
        stringPool = new String[] {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode("")
        };
        tag = ReportCache.class.getSimpleName();
        fallbackAddress = "";
        appKey = decode("");
        hostAddress = decode("");
        // Needs both stringPool and appKey assigned above, so these lines must keep this order.
        keyPrefix = ReportCache.stringPool[23] + ReportCache.appKey;
        executor = Executors.newSingleThreadExecutor();
        ReportCache.cache = null;
        lock = new Object();
    }
}

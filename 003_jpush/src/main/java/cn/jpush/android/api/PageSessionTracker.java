/*
 * Times how long each Activity or named page stays in the foreground and keeps the visits as
 * PageRecord entries of a page name and whole seconds. Timing state is set on the caller's thread:
 * pageActive, currentPage, sessionStartTime, endTime and records. The rest of each step runs as a
 * task on a single-thread executor. The static helpers checkSession and saveSession take the
 * tracker as an argument and use its package-private fields. checkSession decides whether a resume
 * starts a new session by comparing the time gap with timeoutSeconds, and then reports.
 * saveSession stores the end time and writes the page list to a JSON cache file. Calls must come
 * in pairs, onResume with onPause or startPage with endPage, because pageActive rejects a second
 * start or an unmatched end.
 */
package cn.jpush.android.api;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Context;

import cn.jpush.android.PushConfig;
import cn.jpush.android.util.DeviceInfoHelper;
import cn.jpush.android.util.JsonCache;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.SharedPrefs;
import cn.jpush.android.util.StringUtils;
import cn.jpush.android.util.TimeUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageSessionTracker {

    // page session tracking
    private static final String TAG;
    /**
     * Singleton, created lazily by getInstance with double-checked locking; the only constructor
     * is private.
     */
    private static PageSessionTracker instance = null;

    /**
     * Set to true once onResume passes checkContext, and never reset by this class after its
     * static block runs.
     */
    public static boolean resumeCalled = false;
    /**
     * Set to true once onPause passes checkContext.
     */
    public static boolean pauseCalled = false;

    /**
     * A single worker thread runs the submitted tasks one at a time, in the order they were
     * submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Name of the page being timed: startPage stores the given name and onResume stores the
     * context's class name. endPage and onPause record a visit only when their page equals this
     * value.
     */
    private String currentPage = null;
    /**
     * Built in buildReport when a new session starts, and otherwise reloaded from PushConfig in
     * checkSession.
     */
    String sessionKey = null;
    /**
     * One entry per finished visit. checkSession replaces it with an empty list after flushing the
     * cache, and saveSession may rebuild it with the saved entries first.
     */
    ArrayList<PageRecord> records = new ArrayList<PageRecord>();
    // Session timeout in seconds
    long timeoutSeconds = 30;
    /**
     * Wall-clock milliseconds when the current page started.
     */
    long sessionStartTime = 0;
    /**
     * Wall-clock milliseconds when the last visit ended; checkSession compares a new start against
     * it after the first run.
     */
    long endTime = 0;
    /**
     * Set by checkSession to mark a new session; saveSession merges the cached page list only
     * while this is false.
     */
    boolean shouldReport = false;
    /**
     * The first checkSession compares against the end time persisted in PushConfig, because
     * endTime is still 0 at that point.
     */
    boolean firstRun = true;
    /**
     * saveSession merges the on-disk page list into records only on its first call.
     */
    boolean firstLoad = true;
    private boolean pageActive = false; // set while a page is being tracked.
    /**
     * Only checkContext reads this flag, so startPage and endPage still work when it is false.
     */
    private boolean enabled = true;

    /**
     * Copy of sessionStartTime taken in onPause; saveSession uses it when no start time is stored
     * in PushConfig.
     */
    long reportedStartTime = 0;

    private WeakReference<JSONObject> cachedInfo = null;

    // cache to hold session data.
    JSONObject cache = null;
    /**
     * checkSession and saveSession hold this lock while they read, clear or rewrite cache and
     * records.
     */
    Object lock = new Object();


    private PageSessionTracker() {
    }
    /**
     * Takes seconds and performs no range check. With 0, only a gap of 0 ms or less continues a
     * session.
     */
    public final void setTimeoutSeconds(long timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public final boolean getEnabled() {
        return enabled;
    }
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The second null check inside the synchronized block stops two threads from each creating an
     * instance.
     */
    public static PageSessionTracker getInstance() {
        if (instance == null) {
            synchronized (PageSessionTracker.class) {
                if (instance == null) {
                    instance = new PageSessionTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Starts manual timing of a named page. If a page is already active, it logs an error and
     * returns. Any exception thrown by execute is swallowed, so the caller never sees it.
     */
    public final void startPage(Context context, final String page) {
            if (pageActive) {
                Logger.error(TAG, strings[22]);
                return;
            }
            pageActive = true;
            currentPage = page;

            sessionStartTime = System.currentTimeMillis();
            try {
                (executor).execute(new StartPageTask(this, context));
            } catch (Exception localException) {

            }
    }

    /**
     * Clears pageActive before the name check, so calling it with a name that does not match ends
     * timing without recording a visit.
     */
    public final void endPage(Context context, String page) {
            if (!pageActive) {
                Logger.error(TAG, strings[20]);
                return;
            }
            pageActive = false;

            if (currentPage != null && currentPage.equals(page)) {
                endTime = System.currentTimeMillis();
                // Integer division drops the fraction: 2500 ms gives 2 seconds.
                long duration = (endTime - sessionStartTime) / 1000;
                PageRecord record = new PageRecord(currentPage, duration);
                records.add(record);
                try {
                    (executor).execute(new EndPageTask(this, context));
                } catch (Exception localException10) {

                }
            } else {
                Logger.error(TAG, strings[21]);
            }
    }

    /**
     * Runs only if checkContext passes, which may throw SecurityException.
     */
    public final void onResume(Context context) {
            if (!checkContext(context, strings[19])) {
                return;
            }
            resumeCalled = true;

            try {
                // Creates a new instance of the context's class through reflection only to test
                // its type. If the class cannot be instantiated, the stack trace is printed and
                // processing continues.
                Class<?> cls = Class.forName(context.getClass().getName());
                if (cls.newInstance() instanceof TabActivity) {
                    // For a TabActivity the flag is cleared, so the active check below cannot
                    // reject this resume.
                    pageActive = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (pageActive) {
                Logger.error(TAG, strings[18]);
                return;
            }
            pageActive = true;

            sessionStartTime = System.currentTimeMillis();
            // The fully qualified class name is what onPause later compares against.
            currentPage = context.getClass().getName();
            try {
                (executor).execute(new ResumeTask(this, context));
            } catch (Exception localException) {

            }
    }

    /**
     * Mirrors onResume: it checks the context, then closes the visit only when the paused class is
     * the one being timed.
     */
    public final void onPause(Context context) {
            if (!checkContext(context, strings[0])) {
                return;
            }
            pauseCalled = true;

            try {
                Class<?> cls = Class.forName(context.getClass().getName());
                if (cls.newInstance() instanceof TabActivity) {
                    // For a TabActivity the flag is forced on, so the check below lets this pause
                    // through.
                    pageActive = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!pageActive) {
                Logger.error(TAG, strings[1]);
                return;
            }
            pageActive = false;

            // If the class does not match currentPage, only a warning is logged, and pageActive is
            // already false.
            if (currentPage != null && currentPage.equals(context.getClass().getName())) {
                endTime = System.currentTimeMillis();
                long duration = (endTime - sessionStartTime) / 1000;
                PageRecord record = new PageRecord(currentPage, duration);
                records.add(record);

                // Saves the start of this visit for saveSession before the task runs and later
                // starts overwrite sessionStartTime.
                reportedStartTime = sessionStartTime;
                try {
                    (executor).execute(new PauseTask(this, context));
                } catch (Exception localException10) {

                }
            } else {
                Logger.warn();
            }
    }

    /**
     * Records a visit only while a page is still active, that is, when no onPause or endPage
     * closed it. It leaves pageActive unchanged, skips checkContext, and swallows every exception.
     */
    public final void onStop(Context context) {
        try {
            if(currentPage == null || !pageActive) {
                return;
            }

            endTime = System.currentTimeMillis();
            long duration = (endTime - sessionStartTime) / 1000;
            PageRecord record = new PageRecord(currentPage, duration);
            records.add(record);

            try {
                (executor).execute(new StopTask(this, context));
            } catch (Exception localException10) {

            }
        } catch (Exception localException12) {
            // pass
        }
    }

    /**
     * Returns false, after logging, when tracking is disabled, the context is null, or the context
     * is an Application. It throws SecurityException when no frame on the call stack runs
     * methodName inside a subclass of Activity.
     */
    private boolean checkContext(Context context, String methodName) {
        if (!enabled) {
            Logger.warn();
            return false;
        }
        if (context == null) {
            Logger.warn();
            return false;
        }
        if ((context instanceof Application)) {
            Logger.error(TAG, strings[2] + methodName);
            return false;
        }
        if (!isCalledFromMethod(methodName)) {
            throw new SecurityException(strings[3]);
        }

        return true;
    }
    /**
     * Holds 23 entries filled by the static block below; the tracker uses them as keys, messages
     * and method names by index.
     */
    static final String[] strings;
    // decodes the string table
    static {
        // Each pass XORs the chars of str with a key that repeats every five positions and interns
        // the result. The switch then stores the result at id and advances order and id. Case -1
        // fills index 0, and cases 0 to 21 fill indexes 1 to 22.
        String[] tmp = new String[23];
        String str;
        char[] data;
        int len;
        int id = 0;
        String[] strArray = tmp;
        str = "";
        int order = -1;
        int length;
        id = 0;
        decode:
        while(true) {
            data = str.toCharArray();
            len = data.length;
            length = 0;
            do {
                data[length] ^= length % 5 == 0?101:(length % 5 == 1?102:(length % 5 == 2?8:(length % 5 == 3?26:114)));
                length++;
            } while(len > length);
            str = new String(data).intern();
            switch (order) {
                case -1:
                    tmp[0] = str;
                    strArray = tmp;
                    id = 1;
                    str = "";
                    order = 0;
                    break;
                case 0:
                    strArray[id] = str;
                    id = 2;
                    strArray = tmp;
                    str = "";
                    order = 1;
                    break;
                case 1:
                    strArray[id] = str;
                    id = 3;
                    strArray = tmp;
                    str = "";
                    order = 2;
                    break;
                case 2:
                    strArray[id] = str;
                    id = 4;
                    strArray = tmp;
                    str = "";
                    order = 3;
                    break;
                case 3:
                    strArray[id] = str;
                    id = 5;
                    strArray = tmp;
                    str = "";
                    order = 4;
                    break;
                case 4:
                    strArray[id] = str;
                    id = 6;
                    strArray = tmp;
                    str = "";
                    order = 5;
                    break;
                case 5:
                    strArray[id] = str;
                    id = 7;
                    strArray = tmp;
                    str = "";
                    order = 6;
                    break;
                case 6:
                    strArray[id] = str;
                    id = 8;
                    strArray = tmp;
                    str = "";
                    order = 7;
                    break;
                case 7:
                    strArray[id] = str;
                    id = 9;
                    strArray = tmp;
                    str = "";
                    order = 8;
                    break;
                case 8:
                    strArray[id] = str;
                    id = 10;
                    strArray = tmp;
                    str = "";
                    order = 9;
                    break;
                case 9:
                    strArray[id] = str;
                    id = 11;
                    strArray = tmp;
                    str = "";
                    order = 10;
                    break;
                case 10:
                    strArray[id] = str;
                    id = 12;
                    strArray = tmp;
                    str = "";
                    order = 11;
                    break;
                case 11:
                    strArray[id] = str;
                    id = 13;
                    strArray = tmp;
                    str = "";
                    order = 12;
                    break;
                case 12:
                    strArray[id] = str;
                    id = 14;
                    strArray = tmp;
                    str = "";
                    order = 13;
                    break;
                case 13:
                    strArray[id] = str;
                    id = 15;
                    strArray = tmp;
                    str = "";
                    order = 14;
                    break;
                case 14:
                    strArray[id] = str;
                    id = 16;
                    strArray = tmp;
                    str = "";
                    order = 15;
                    break;
                case 15:
                    strArray[id] = str;
                    id = 17;
                    strArray = tmp;
                    str = "";
                    order = 16;
                    break;
                case 16:
                    strArray[id] = str;
                    id = 18;
                    strArray = tmp;
                    str = "";
                    order = 17;
                    break;
                case 17:
                    strArray[id] = str;
                    id = 19;
                    strArray = tmp;
                    str = "";
                    order = 18;
                    break;
                case 18:
                    strArray[id] = str;
                    id = 20;
                    strArray = tmp;
                    str = "";
                    order = 19;
                    break;
                case 19:
                    strArray[id] = str;
                    id = 21;
                    strArray = tmp;
                    str = "";
                    order = 20;
                    break;
                case 20:
                    strArray[id] = str;
                    id = 22;
                    strArray = tmp;
                    str = "";
                    order = 21;
                    break;
                case 21:
                    strArray[id] = str;
                    strings = tmp;
                    // TAG and the static flags are set only after the last entry is stored, which
                    // leaves the loop.
                    TAG = PageSessionTracker.class.getSimpleName();
                    PageSessionTracker.instance = null;
                    PageSessionTracker.resumeCalled = false;
                    PageSessionTracker.pauseCalled = false;
                    break decode;
            }
        }
    }
    /**
     * Splits the formatted current time and stores its first two pieces under strings[16] and
     * strings[17].
     */
    private static void putDeviceInfo(JSONObject jo) throws JSONException {
        String time = TimeUtils.formatNow();
        String date = time.split("")[0];
        String hour = time.split("")[1];
        jo.put(strings[16], date);
        jo.put(strings[17], hour);
    }

    /**
     * The start time and the new session key are written to PushConfig before the readiness check,
     * so they are stored even when the method returns null. The key input joins appKey, deviceId
     * and time, skipping empty parts. For example, "abc", "123" and 1000 give "abc1231000", which
     * is passed to md5HexOfChars. The method returns null when PushConfig is not ready or a JSON
     * put fails.
     */
    private JSONObject buildReport(Context context, long time) {
        PushConfig.putLong(context, strings[6], sessionStartTime);
        StringBuilder sb = new StringBuilder();
        String appKey = DeviceInfoHelper.getAppKey(context);
        if (!StringUtils.isEmpty(appKey)) {
            sb.append(appKey);
        }
        String deviceId = DeviceInfoHelper.getUniqueId(context);
        if (!StringUtils.isEmpty(deviceId)) {
            sb.append(deviceId);
        }
        sb.append(time);
        sessionKey = DeviceInfoHelper.md5HexOfChars(sb.toString());
        PushConfig.putString(context, strings[5], sessionKey);

        JSONObject jo = new JSONObject();
        try {
            if (!PushConfig.isReady()) {
                Logger.debug();
                return null;
            }

            putDeviceInfo(jo);

            jo.put(strings[8], PushConfig.getAppId());
            jo.put(strings[5], sessionKey);
            jo.put(strings[4], strings[7]);

            return jo;
        } catch (JSONException e) {
            return null;
        }
    }

    // true if a subclass of Activity on the current stack runs the given method
    private static boolean isCalledFromMethod(String methodName) {
        // Returns false when the stack has fewer than two frames.
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        boolean flag = false;
        if (stackTrace.length >= 2) {
            try {
                for (int i = 0; i < stackTrace.length; i++) {
                    StackTraceElement element = stackTrace[i];
                    if (element.getMethodName().equals(methodName)) {
                        // The loop goes on after a match, because the break only leaves the
                        // superclass walk. A class that cannot be loaded ends the whole scan, and
                        // the flag found so far is returned.
                        Class<?> tmpClass = Class.forName(element.getClassName());
                        while (tmpClass.getSuperclass() != null) {
                            // Only a class whose superclass chain reaches Activity matches, at any
                            // depth; Activity itself does not.
                            if (tmpClass.getSuperclass() == Activity.class) {
                                flag = true;
                                break;
                            }
                            tmpClass = tmpClass.getSuperclass();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return flag;
    }

    /**
     * Reads the cache file once and keeps the result; after a null read, the next call tries the
     * file again.
     */
    final JSONObject getCache(Context context) {
        if (cache == null) {
            cache = JsonCache.readCacheFile(context, strings[9]);
        }
        return cache;
    }

    // Decides whether the resumed page starts a new session; if so, reports it with the cached data.
    static void checkSession(PageSessionTracker tracker, Context context) {
        if (PushConfig.isReady()) {
            boolean newSession = true;
            if (tracker.firstRun) {
                tracker.firstRun = false;
                Logger.info();
                // A value of -1 means no end time was stored, which always starts a new session.
                // For example, with a 30 s timeout, lastEnd 100000 and start 125000, the gap of
                // 25000 ms is at most 30000, so the session continues.
                long lastEnd = PushConfig.getLong(context, strings[11], -1L);
                long gap = tracker.sessionStartTime - lastEnd;
                if (lastEnd != -1L && gap <= tracker.timeoutSeconds * 1000L) {
                    newSession = false;
                }
            } else if (tracker.sessionStartTime - tracker.endTime <= tracker.timeoutSeconds * 1000L) {
                newSession = false;
            }
            tracker.shouldReport = newSession;
            if (tracker.shouldReport) {
                Logger.info();
                JSONArray array = new JSONArray();
                // The report may be null, for example when PushConfig stops being ready, and then
                // only the cached data is sent.
                JSONObject report = tracker.buildReport(context, tracker.sessionStartTime);
                if (report != null) {
                    array.put(report);
                }
                JSONObject cached;
                synchronized (tracker.lock) {
                    cached = tracker.getCache(context);
                    // The cached session is tagged with strings[4] and strings[10] and the app id.
                    // The file, the in-memory cache and records are then cleared, so the flushed
                    // visits are not sent twice.
                    if (cached != null && cached.length() > 0) {
                        try {
                            cached.put(strings[4], strings[10]);
                            cached.put(strings[8], PushConfig.getAppId());
                        } catch (Exception e) {
                        }
                        JsonCache.writeCacheFile(context, strings[9], null);
                        tracker.cache = null;
                        tracker.records = new ArrayList<PageRecord>();
                    }
                }
                if (cached != null && cached.length() > 0) {
                    array.put(cached);
                }
                // Sends the new session entry and the previous cached session together; the array
                // may be empty.
                JsonCache.report(context, array);
                return;
            }
            // A continuing session reuses the key that buildReport stored for it.
            tracker.sessionKey = PushConfig.getString(context, strings[5], null);
        }
    }

    // Stores the end time and writes the page records of the current session to the cache file.
    static void saveSession(PageSessionTracker tracker, Context context) {
        if (context != null) {
            synchronized (tracker.lock) {
                // The end time is stored under two keys; checkSession reads strings[11] on its
                // first run.
                PushConfig.putLong(context, strings[11], tracker.endTime);
                PushConfig.putLong(context, strings[12], tracker.endTime);
                if (tracker.firstLoad) {
                    tracker.firstLoad = false;
                    JSONArray saved;
                    // Merges the saved list only when the session is not new, because a new
                    // session has already flushed and cleared the cache.
                    if (!tracker.shouldReport && tracker.getCache(context) != null
                            && (saved = tracker.getCache(context).optJSONArray(strings[13])) != null) {
                        ArrayList<PageRecord> list = new ArrayList<PageRecord>();
                        for (int i = 0; i < saved.length(); i++) {
                            try {
                                JSONObject item = saved.optJSONObject(i);
                                Iterator iterator;
                                // Each saved item is an object with a single key that maps a page
                                // name to seconds. Items that are empty or malformed are skipped.
                                if (item != null && (iterator = item.keys()).hasNext()) {
                                    String page = (String) iterator.next();
                                    long duration = item.getLong(page);
                                    list.add(new PageRecord(page, duration));
                                }
                            } catch (Exception e) {
                                e.getMessage();
                                Logger.error();
                            }
                        }
                        // Saved entries come before the visits recorded in memory.
                        list.addAll(tracker.records);
                        tracker.records = new ArrayList<PageRecord>();
                        tracker.records.addAll(list);
                    }
                }
                // May be the same object as the cache, so the page list under strings[13] is
                // replaced in place.
                JSONObject data = tracker.getCache(context);
                if (data == null) {
                    data = new JSONObject();
                }
                JSONArray array = new JSONArray();
                for (int i = 0; i < tracker.records.size(); i++) {
                    PageRecord record = tracker.records.get(i);
                    JSONObject item = new JSONObject();
                    try {
                        item.put(record.page, record.duration);
                        array.put(item);
                    } catch (JSONException e) {
                    }
                }
                // When records is empty, the page list already in the cache is kept.
                if (array.length() > 0) {
                    try {
                        data.put(strings[13], array);
                    } catch (JSONException e) {
                    }
                }
                if (data.length() > 0) {
                    try {
                        long savedStart = PushConfig.getLong(context, strings[6], 0L);
                        long duration = 10L;
                        // If no start time is stored, the duration comes from reportedStartTime,
                        // 10 s is used when that span is not positive, and reportedStartTime is
                        // then stored. Otherwise, savedStart 60000 and endTime 150000 give 90.
                        if (savedStart == 0L) {
                            long elapsed = tracker.endTime - tracker.reportedStartTime;
                            if (elapsed > 0L) {
                                duration = elapsed / 1000L;
                            }
                            PushConfig.putLong(context, strings[6], tracker.reportedStartTime);
                        } else {
                            duration = (tracker.endTime - savedStart) / 1000L;
                        }
                        data.put(strings[15], duration);
                        data.put(strings[8], PushConfig.getAppId());
                        data.put(strings[5], tracker.sessionKey);
                        putDeviceInfo(data);
                    } catch (Exception e) {
                    }
                    tracker.cache = data;
                    if (tracker.cache != null) {
                        try {
                            // Passes the byte length of the JSON text, encoded with strings[14],
                            // to trimCache before the file is rewritten.
                            JsonCache.trimCache(context, tracker.cache.toString().getBytes(strings[14]).length);
                        } catch (UnsupportedEncodingException e) {
                        }
                    }
                    JsonCache.writeCacheFile(context, strings[9], data);
                }
            }
            return;
        }
    }
}

/*
 * Measures how long pages or activities stay in front and batches those durations into cached and
 * submitted reports. Callers pair startPage with endPage, or onActivityStart with onActivityStop.
 * Each pair records a start and an end time, appends a PageRecord holding whole seconds, and hands
 * a task to one background thread. The static helpers take the reporter as an argument.
 * handleSessionStart decides from the gap since the last end whether a new session begins and, if
 * so, submits a session report along with the cached records. saveRecords merges records and
 * persists them to a cache file. Both helpers hold the shared lock around the cache.
 */
package cn.jpush.android.api;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Context;

import cn.jpush.android.PushConfig;
import cn.jpush.android.util.HardwareInfo;
import cn.jpush.android.util.JPushUtils;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.ReportCache;
import cn.jpush.android.util.SettingsStore;
import cn.jpush.android.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageDurationReporter {
    private static final String logTag;
    private static PageDurationReporter instance;
    /**
     * Set to true by every onActivityStart that passes validation; nothing here resets it.
     */
    public static boolean tracking;
    /**
     * Set to true by every onActivityStop that passes validation; nothing here resets it.
     */
    public static boolean stopRequested;
    private String currentPage;
    /**
     * Written by handleSessionStart. When it is true, saveRecords skips merging old cached
     * records, because handleSessionStart has already submitted and cleared them.
     */
    boolean reportNeeded;
    ArrayList<PageRecord> pageRecords;
    /**
     * Stays true until the first handleSessionStart. That first call measures the gap against the
     * persisted end time instead of endTime.
     */
    boolean firstRun;
    private ExecutorService executor;
    /**
     * Lets saveRecords merge cached records into pageRecords only once per instance.
     */
    boolean needCacheLoad;
    String sessionId;
    Object lock;
    /**
     * True between a start call and its matching end call, and used to reject unpaired calls.
     */
    private boolean running;
    private boolean enabled;
    long startTime;
    long endTime;
    /**
     * A start within this many seconds of the last end continues the current session.
     */
    long intervalSeconds;
    private WeakReference<JSONObject> cachedJsonRef;
    /**
     * In-memory copy of the cache file; null means it is not loaded or has been cleared.
     */
    JSONObject cachedJson;
    static final String[] strings;

    static {
        final String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", ""
        };
        final String[] decoded = new String[encoded.length];
        // Decodes the obfuscated string constants with a rotating XOR key
        for (int n = 0; n < encoded.length; n++) {
            final char[] chars = encoded[n].toCharArray();
            int index = 0;
            do {
                final int key;
                switch (index % 5) {
                    case 0:
                        key = 85;
                        break;
                    case 1:
                        key = 65;
                        break;
                    case 2:
                        key = 24;
                        break;
                    case 3:
                        key = 68;
                        break;
                    default:
                        key = 98;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
        logTag = PageDurationReporter.class.getSimpleName();
        instance = null;
        tracking = false;
        stopRequested = false;
    }

    private PageDurationReporter() {
        this.firstRun = true;

        this.needCacheLoad = true;

        // A single-thread executor runs the start, end and flush tasks one at a time, in the order
        // they are submitted.
        this.executor = Executors.newSingleThreadExecutor();
        this.enabled = true;

        this.reportNeeded = false;
        this.pageRecords = new ArrayList<PageRecord>();
        this.intervalSeconds = 30;
        this.startTime = 0;
        this.endTime = 0;
        this.cachedJsonRef = null;
        this.cachedJson = null;
        this.lock = new Object();
    }

    public final void setIntervalSeconds(final long intervalSeconds) {
        // No range check is made. With 0, any start later than the last end begins a new session.
        this.intervalSeconds = intervalSeconds;
    }


    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Creates the one instance lazily. It checks again inside the class lock so that a thread that
     * waited does not replace an instance created meanwhile.
     */
    public static PageDurationReporter getInstance() {
        if (PageDurationReporter.instance == null) {
            synchronized (PageDurationReporter.class) {
                if (PageDurationReporter.instance == null) {
                    PageDurationReporter.instance = new PageDurationReporter();
                }
            }
        }
        return PageDurationReporter.instance;
    }

    public final void startPage(final Context context, final String currentPage) {
        // A second start before the matching end is logged and ignored.
        if (this.running) {
            Logger.error(PageDurationReporter.logTag, strings[4]);
            return;
        }
        this.running = true;
        this.currentPage = currentPage;
        this.startTime = System.currentTimeMillis();
        try {
            this.executor.execute(new PageStartTask(this, context));
        } catch (Exception ex) {}
    }

    public final void endPage(final Context context, final String s) {
        if (!this.running) {
            Logger.error(PageDurationReporter.logTag, strings[18]);
            return;
        }
        // running is cleared before the name check, so an end with a mismatched name still closes
        // the open page but records nothing.
        this.running = false;
        if (this.currentPage == null || !this.currentPage.equals(s)) {
            Logger.error(PageDurationReporter.logTag, strings[19]);
            return;
        }
        this.endTime = System.currentTimeMillis();
        // Duration is truncated to whole seconds; for example, 2900 ms elapsed gives 2900 / 1000 =
        // 2.
        final PageRecord pageRecord = new PageRecord(this.currentPage, (this.endTime - this.startTime) / 1000L);
        this.pageRecords.add(pageRecord);
        try {
            this.executor.execute(new PageEndTask(this, context));
        } catch (Exception ex) {}
    }

    public final void onActivityStart(final Context context) {
        // Passes only when called from within a method of that name on an Activity subclass.
        if (!this.validateCaller(context, strings[7])) {
            return;
        }
        PageDurationReporter.tracking = true;
        try {
            // Builds a new object of the caller's class with its no-arg constructor to test for
            // TabActivity. For a TabActivity, running is forced false so the start is not rejected
            // as a duplicate. If construction fails, the error is printed and running is kept.
            if (Class.forName(context.getClass().getName()).newInstance() instanceof TabActivity) {
                this.running = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (this.running) {
            Logger.error(PageDurationReporter.logTag, strings[8]);
            return;
        }
        this.running = true;
        this.startTime = System.currentTimeMillis();
        // The page name is the full class name, which onActivityStop compares against.
        this.currentPage = context.getClass().getName();
        try {
            this.executor.execute(new ActivityStartTask(this, context));
        } catch (Exception ex2) {}
    }

    public final void onActivityStop(final Context context) {
        if (!this.validateCaller(context, strings[5])) {
            return;
        }
        PageDurationReporter.stopRequested = true;
        try {
            if (Class.forName(context.getClass().getName()).newInstance() instanceof TabActivity) {
                // For a TabActivity, running is forced true so the stop goes ahead even without a
                // recorded start.
                this.running = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (!this.running) {
            Logger.error(PageDurationReporter.logTag, strings[6]);
            return;
        }
        this.running = false;
        // running is already false here, so a stop from a different activity drops the open page
        // without a record.
        if (this.currentPage == null || !this.currentPage.equals(context.getClass().getName())) {
            Logger.warn();
            return;
        }
        this.endTime = System.currentTimeMillis();
        final PageRecord pageRecord = new PageRecord(this.currentPage, (this.endTime - this.startTime) / 1000L);
        this.pageRecords.add(pageRecord);
        try {
            this.executor.execute(new ActivityStopTask(this, context));
        } catch (Exception ex2) {}
    }

    /**
     * Records the open page up to now but leaves running, currentPage and startTime unchanged. A
     * later matching stop therefore adds another record measured from the same start.
     */
    public final void flushRecords(final Context context) {
        try {
            if (this.currentPage != null && this.running) {
                this.endTime = System.currentTimeMillis();
                final PageRecord pageRecord = new PageRecord(this.currentPage, (this.endTime - this.startTime) / 1000L);
                this.pageRecords.add(pageRecord);
                try {
                    this.executor.execute(new FlushTask(this, context));
                } catch (Exception ex) {
                }
            }
        } catch (Exception ex2) {
        }
    }

    /**
     * Returns false, with a log, when tracking is disabled, the context is null or it is an
     * Application. It throws SecurityException when not called from inside method s of an Activity
     * subclass.
     */
    private boolean validateCaller(final Context obj, final String s) {
        if (!this.enabled) {
            Logger.warn();
            return false;
        }
        if (obj == null) {
            Logger.warn();
            return false;
        }
        if (obj instanceof Application) {
            Logger.error(PageDurationReporter.logTag, new StringBuilder(strings[0]).append(s).toString());
            return false;
        }
        if (!isInActivityMethod(s)) {
            throw new SecurityException(strings[1]);
        }
        return true;
    }

    private static void addDeviceInfo(final JSONObject jsonObject) throws JSONException {
        final String hardware_id = HardwareInfo.getHardwareId();
        // Writes the first two pieces of the split hardware id under two keys.
        final String[] split = hardware_id.split("");
        final String str = split[0];
        final String str2 = split[1];
        jsonObject.put(strings[3], str);
        jsonObject.put(strings[2], str2);
    }

    private JSONObject buildReport(final Context context, final long n) {
        // The persisted start time is what saveRecords later reads to compute total elapsed
        // seconds.
        SettingsStore.getInstance().putLong(context, strings[10], this.startTime);
        final StringBuilder sb = new StringBuilder();
        final String appKey = JPushUtils.getAppKey(context);
        if (!StringUtils.isEmpty(appKey)) {
            sb.append(appKey);
        }
        final String resolveRegistrationId = JPushUtils.resolveRegistrationId(context);
        if (!StringUtils.isEmpty(resolveRegistrationId)) {
            sb.append(resolveRegistrationId);
        }
        sb.append(n);
        // The session id is the MD5 hex of app key + registration id + n, and each empty part is
        // skipped. For example, key "k", no id and n 1700 hash "k1700".
        this.sessionId = JPushUtils.md5Hex(sb.toString());
        // The id is stored before the readiness check, so it is kept even when null is returned.
        SettingsStore.getInstance().putString(context, strings[15], this.sessionId);
        final JSONObject jsonObject = new JSONObject();
        try {
            if (PushConfig.isReady()) {
                addDeviceInfo(jsonObject);
                jsonObject.put(strings[11], PushConfig.getAppId());
                jsonObject.put(strings[15], this.sessionId);
                jsonObject.put(strings[20], strings[22]);
                return jsonObject;
            }
            Logger.debug();
            return null;
        }
        catch (JSONException ex) {
            return null;
        }
    }

    /**
     * Loads the cache file lazily. A null read leaves cachedJson null, so the next call reads the
     * file again.
     */
    final JSONObject getCachedReport(final Context context) {
        if (this.cachedJson == null) {
            this.cachedJson = ReportCache.readFile(context, strings[9]);
        }
        return this.cachedJson;
    }

    private static boolean isInActivityMethod(final String s) {
        // Stacks with fewer than two frames yield false.
        final StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        boolean b = false;
        if (stackTrace.length >= 2) {
            try {
                for (int i = 0; i < stackTrace.length; ++i) {
                    final StackTraceElement stackTraceElement = stackTrace[i];
                    if (stackTraceElement.getMethodName().equals(s)) {
                        // Climbs from each matching frame's class. It succeeds when that class or
                        // any ancestor has Activity as its direct superclass. A class-loading
                        // failure stops the whole search and keeps whatever was found so far.
                        for (Class<?> superclass = Class.forName(stackTraceElement.getClassName()); superclass.getSuperclass() != null; superclass = superclass.getSuperclass()) {
                            if (superclass.getSuperclass() == Activity.class) {
                                b = true;
                                break;
                            }
                        }
                    }
                }
            }
            catch (Exception ex) {
            }
        }
        return b;
    }

    // Decides whether a new session begins and, if so, submits the session report together with the cached records
    static void handleSessionStart(final PageDurationReporter reporter, final Context context) {
        if (PushConfig.isReady()) {
            boolean newSession = true;
            if (reporter.firstRun) {
                reporter.firstRun = false;
                Logger.verbose();
                // The default -1 means no end time is stored, so the first run always starts a new
                // session.
                final long lastEndTime = SettingsStore.getInstance().getLong(context, strings[17], -1L);
                // Example: with interval 30, a last end of 100000 ms and a start of 125000 ms, the
                // gap is 25000 <= 30000, so the session continues.
                if (lastEndTime != -1L && reporter.startTime - lastEndTime <= reporter.intervalSeconds * 1000L) {
                    newSession = false;
                }
            } else if (reporter.startTime - reporter.endTime <= reporter.intervalSeconds * 1000L) {
                newSession = false;
            }
            reporter.reportNeeded = newSession;
            if (reporter.reportNeeded) {
                Logger.verbose();
                final JSONArray reports = new JSONArray();
                final JSONObject sessionReport = reporter.buildReport(context, reporter.startTime);
                if (sessionReport != null) {
                    reports.put(sessionReport);
                }
                JSONObject cached;
                // Under the lock, the cached report is tagged and the file, cachedJson and
                // pageRecords are all cleared. saveRecords takes the same lock, so it cannot save
                // these records again.
                synchronized (reporter.lock) {
                    cached = reporter.getCachedReport(context);
                    if (cached != null && cached.length() > 0) {
                        try {
                            cached.put(strings[20], strings[21]);
                            cached.put(strings[11], PushConfig.getAppId());
                        } catch (Exception ex) {}
                        ReportCache.writeFile(context, strings[9], null);
                        reporter.cachedJson = null;
                        reporter.pageRecords = new ArrayList<PageRecord>();
                    }
                }
                // The local reference still holds the cached report after cachedJson is cleared.
                if (cached != null && cached.length() > 0) {
                    reports.put(cached);
                }
                // The array may hold zero, one or two reports.
                ReportCache.submit(context, reports);
                return;
            }
            // A continuing session reuses the stored id so that later saves carry it.
            reporter.sessionId = SettingsStore.getInstance().getString(context, strings[15], null);
        }
    }

    // Stores the collected page records in the local cache
    static void saveRecords(final PageDurationReporter reporter, final Context context) {
        // A null context skips saving without any log.
        if (context != null) {
            synchronized (reporter.lock) {
                // This key is the one handleSessionStart reads on its first run to measure the
                // gap.
                SettingsStore.getInstance().putLong(context, strings[17], reporter.endTime);
                SettingsStore.getInstance().putLong(context, strings[14], reporter.endTime);
                if (reporter.needCacheLoad) {
                    reporter.needCacheLoad = false;
                    JSONArray cachedRecords;
                    // Cached entries are objects with one key, page name to duration. Entries that
                    // fail are logged and skipped. The merged list keeps cached records first,
                    // then in-memory ones.
                    if (!reporter.reportNeeded && reporter.getCachedReport(context) != null
                            && (cachedRecords = reporter.getCachedReport(context).optJSONArray(strings[16])) != null) {
                        final ArrayList<PageRecord> merged = new ArrayList<PageRecord>();
                        for (int index = 0; index < cachedRecords.length(); index++) {
                            try {
                                final JSONObject entry = cachedRecords.optJSONObject(index);
                                Iterator<String> iterator;
                                if (entry != null && (iterator = entry.keys()).hasNext()) {
                                    final String page = iterator.next();
                                    final long duration = entry.getLong(page);
                                    merged.add(new PageRecord(page, duration));
                                }
                            } catch (Exception ex) {
                                ex.getMessage();
                                Logger.error();
                            }
                        }
                        merged.addAll(reporter.pageRecords);
                        reporter.pageRecords = new ArrayList<PageRecord>();
                        reporter.pageRecords.addAll(merged);
                    }
                }
                JSONObject report = reporter.getCachedReport(context);
                if (report == null) {
                    report = new JSONObject();
                }
                // The full pageRecords list is serialized again each time and replaces the earlier
                // array. With no records, the stored array is left as it was.
                final JSONArray records = new JSONArray();
                for (int index = 0; index < reporter.pageRecords.size(); index++) {
                    final PageRecord record = reporter.pageRecords.get(index);
                    final JSONObject entry = new JSONObject();
                    try {
                        entry.put(record.name, record.duration);
                        records.put(entry);
                    } catch (JSONException ex) {}
                }
                if (records.length() > 0) {
                    try {
                        report.put(strings[16], records);
                    } catch (JSONException ex) {}
                }
                // Nothing is written when there is neither a cached report nor any records.
                if (report.length() > 0) {
                    try {
                        final long lastStartTime = SettingsStore.getInstance().getLong(context, strings[10], 0L);
                        // Seconds since the persisted session start, which defaults to 0 when none
                        // is stored. For example, a start of 100000 and an end of 160000 give 60.
                        final long elapsed = (reporter.endTime - lastStartTime) / 1000L;
                        report.put(strings[12], elapsed);
                        report.put(strings[11], PushConfig.getAppId());
                        report.put(strings[15], reporter.sessionId);
                        addDeviceInfo(report);
                    } catch (Exception ex) {}
                    reporter.cachedJson = report;
                    if (reporter.cachedJson != null) {
                        try {
                            // An encoding failure skips the size update but still writes the file.
                            ReportCache.updateCacheSize(context, reporter.cachedJson.toString().getBytes(strings[13]).length);
                        } catch (UnsupportedEncodingException ex) {}
                    }
                    ReportCache.writeFile(context, strings[9], report);
                }
            }
            return;
        }
    }
}

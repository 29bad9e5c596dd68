/*
 * Gathers a snapshot of device and app properties into a string map, keeps the last snapshot in a
 * private SharedPreferences file, and reports it through JsonCache only when it differs from what
 * was saved before. reportDeviceInfo is the entry point. It collects a fresh map and loads the
 * saved one once per process into cachedInfo. When the two differ it saves and sends the fresh
 * map. It then attaches the fresh map to any pending CrashHandler report, sends that and clears
 * the stored crash reports. Every preference key and the file name come from stringTable, so the
 * collector, the saver, the id accessors and the cache loader must keep using the same indices.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import cn.jpush.android.PushConfig;
import cn.jpush.android.PushSdk;
import cn.jpush.android.api.CrashHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoReporter {
    private static final String TAG;
    /**
     * Seventeen entries filled by the static block. Indices 0–8, 11 and 12 are snapshot keys, 9 is
     * a regex stripped from the version name, 10 is the id value, 15 is the preference file name,
     * and 13, 14 and 16 are extra report fields.
     */
    private static final String[] stringTable;
    /**
     * The last snapshot known to be saved. It stays null until the first reportDeviceInfo call in
     * this process loads it from preferences, and each changed snapshot replaces it.
     */
    private static Map<String, String> cachedInfo;

    static {
        // Decodes the string table.
        String[] parts = new String[17];
        String[] target = parts;
        int idx = 0;
        String source = "";
        int phase = -1;
        // Each pass turns source into one string, stores it at parts[idx], then moves idx and
        // phase on by one. Phases -1 through 14 continue the outer loop and phase 15 fills the
        // last slot and exits, so 17 passes fill indices 0–16 in order.
        l1:
        while (true) {
            char[] chars = source.toCharArray();
            int n = chars.length;
            int pos = 0;
            int n2 = n;
            char[] chars2 = chars;
            int state;
            // A string of length 0 or 1 starts in the transform state. Longer strings start at the
            // bound check, which sends them to the transform while pos is below the length.
            if (n <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] text = chars2;
                    int j = pos;
                    do {
                        int tmp;
                        int matchKey;
                        tmp = text[j];
                        // The key repeats every five characters, chosen by pos % 5, and the
                        // character is replaced in place by its XOR with that key.
                        switch (pos % 5) {
                            case 0: {
                                matchKey = 98;
                                break;
                            }
                            case 1: {
                                matchKey = 1;
                                break;
                            }
                            case 2: {
                                matchKey = 122;
                                break;
                            }
                            case 3: {
                                matchKey = 113;
                                break;
                            }
                            default: {
                                matchKey = 28;
                                break;
                            }
                        }
                        text[j] = (char) (tmp ^ matchKey);
                        ++pos;
                        if ((n2 = n2) != 0) {
                            break;
                        }
                        text = chars2;
                        j = n2;
                    } while (true);
                    state = 1;
                    continue;
                }
                if ((n2 = n2) <= pos) break;
                state = 0;
            }
            // Interning lets the table entries share the JVM's single instance of equal strings.
            String value = new String(chars2).intern();
            int n3 = n2;
            switch (phase) {
                case -1: {
                    target[idx] = value;
                    target = parts;
                    idx = 1;
                    phase = 0;
                    source = "";
                    continue;
                }
                case 0: {
                    target[idx] = value;
                    target = parts;
                    idx = 2;
                    phase = 1;
                    source = "";
                    continue;
                }
                case 1: {
                    target[idx] = value;
                    target = parts;
                    idx = 3;
                    phase = 2;
                    source = "";
                    continue;
                }
                case 2: {
                    target[idx] = value;
                    target = parts;
                    idx = 4;
                    phase = 3;
                    source = "";
                    continue;
                }
                case 3: {
                    target[idx] = value;
                    target = parts;
                    idx = 5;
                    phase = 4;
                    source = "";
                    continue;
                }
                case 4: {
                    target[idx] = value;
                    target = parts;
                    idx = 6;
                    phase = 5;
                    source = "";
                    continue;
                }
                case 5: {
                    target[idx] = value;
                    target = parts;
                    idx = 7;
                    phase = 6;
                    source = "";
                    continue;
                }
                case 6: {
                    target[idx] = value;
                    target = parts;
                    idx = 8;
                    phase = 7;
                    source = "";
                    continue;
                }
                case 7: {
                    target[idx] = value;
                    target = parts;
                    idx = 9;
                    phase = 8;
                    source = "";
                    continue;
                }
                case 8: {
                    target[idx] = value;
                    target = parts;
                    idx = 10;
                    phase = 9;
                    source = "";
                    continue;
                }
                case 9: {
                    target[idx] = value;
                    target = parts;
                    idx = 11;
                    phase = 10;
                    source = "";
                    continue;
                }
                case 10: {
                    target[idx] = value;
                    target = parts;
                    idx = 12;
                    phase = 11;
                    source = "";
                    continue;
                }
                case 11: {
                    target[idx] = value;
                    target = parts;
                    idx = 13;
                    phase = 12;
                    source = "";
                    continue;
                }
                case 12: {
                    target[idx] = value;
                    target = parts;
                    idx = 14;
                    phase = 13;
                    source = "";
                    continue;
                }
                case 13: {
                    target[idx] = value;
                    target = parts;
                    idx = 15;
                    phase = 14;
                    source = "";
                    continue;
                }
                case 14: {
                    target[idx] = value;
                    target = parts;
                    idx = 16;
                    phase = 15;
                    source = "";
                    continue;
                }
                case 15: {
                    target[idx] = value;
                    break;
                }
            }
            break;
        }
        stringTable = parts;
        TAG = DeviceInfoReporter.class.getSimpleName();
        cachedInfo = null;
    }

    /**
     * Reads every property inside one try block, so the first call that throws leaves that value
     * and every later one null. The catch only logs, and the method still returns a map holding
     * whichever values were set. For example, if getScreenSize throws, only the board value can
     * appear.
     */
    private static Map<String, String> collectDeviceInfo(Context context) {
        String str;
        context.getPackageManager();
        context.getPackageName();
        HashMap<String, String> m = new HashMap<String, String>();
        String board = null;
        String resolution = null;
        String appKey = null;
        String channel = null;
        String version = null;
        String inApkVersion = null;
        String os = null;
        String lang = null;
        String timezone = null;
        String id = null;
        String model = null;
        try {
            board = DeviceInfoHelper.readBuildPropValue();
            resolution = DeviceInfoHelper.getScreenSize(context);
            appKey = PushConfig.getAppKey();
            channel = PushConfig.getChannel();
            // The SDK version code becomes its decimal text.
            version = str = new StringBuilder().append(PushSdk.versionCode).toString();
            // stringTable[9] is applied as a regular expression, and every match in versionName is
            // removed before the value is stored.
            inApkVersion = str = PushSdk.versionName.replaceAll(stringTable[9], "");
            os = str = new StringBuilder().append(Build.VERSION.RELEASE).toString();
            // The id value is a fixed table entry, not something read from the device.
            id = str = stringTable[10];
            model = str = Build.MODEL;
            Locale locale = context.getResources().getConfiguration().locale;
            lang = str = locale.toString();
            // getRawOffset gives the standard offset from UTC in milliseconds, ignoring daylight
            // saving. Integer division by 3600000 truncates toward zero, so +5:30 (19800000 ms)
            // gives 5 and -3:30 gives -3.
            long raw = TimeZone.getDefault().getRawOffset();
            long timeZoneId = raw / 3600000;
            // All three branches produce the same plain decimal text, such as "8", "-5" or "0".
            if (timeZoneId > 0) {
                timezone = str = new StringBuilder("").append(timeZoneId).toString();
            } else if (timeZoneId < 0) {
                timezone = str = new StringBuilder("").append(timeZoneId).toString();
            } else {
                timezone = str = new StringBuilder().append(timeZoneId).toString();
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            Logger.error();
        }
        // Values that StringUtils.isEmpty rejects are left out, so the map holds at most eleven
        // entries. The keys here must match those the cache loader in reportDeviceInfo reads back,
        // or every comparison would see a change.
        if (!StringUtils.isEmpty(board)) {
            m.put(stringTable[6], board);
        }
        if (!StringUtils.isEmpty(resolution)) {
            m.put(stringTable[8], resolution);
        }
        if (!StringUtils.isEmpty(appKey)) {
            m.put(stringTable[2], appKey);
        }
        if (!StringUtils.isEmpty(channel)) {
            m.put(stringTable[3], channel);
        }
        if (!StringUtils.isEmpty(version)) {
            m.put(stringTable[5], version);
        }
        if (!StringUtils.isEmpty(inApkVersion)) {
            m.put(stringTable[12], inApkVersion);
        }
        if (!StringUtils.isEmpty(os)) {
            m.put(stringTable[4], os);
        }
        if (!StringUtils.isEmpty(lang)) {
            m.put(stringTable[0], lang);
        }
        if (!StringUtils.isEmpty(timezone)) {
            m.put(stringTable[1], timezone);
        }
        if (!StringUtils.isEmpty(id)) {
            m.put(stringTable[11], id);
        }
        if (!StringUtils.isEmpty(model)) {
            m.put(stringTable[7], model);
        }
        return m;
    }

    /**
     * Writes each map entry as a string into the stringTable[15] preference file through one
     * editor and commits it synchronously. Keys already in the file but absent from the map keep
     * their old values, so a value that later turns empty stays in the file.
     */
    private static void saveDeviceInfo(Context context, Map<String, String> map) {
        if (map == null) {
            return;
        }
        Set<String> keys = map.keySet();
        // A null or empty map writes nothing and leaves the file as it was.
        if (keys == null || keys.size() <= 0) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(stringTable[15], 0);
        SharedPreferences.Editor edit = sp.edit();
        Iterator<String> key = keys.iterator();
        do {
            if (!key.hasNext()) {
                break;
            }
            String k = key.next();
            edit.putString(k, map.get(k));
        } while (true);
        edit.commit();
    }

    /**
     * Reads the id that the snapshot stores under stringTable[11] in the shared preference file,
     * or null if none was ever written.
     */
    public static String getSavedId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(stringTable[15], 0);
        String id = sp.getString(stringTable[11], null);
        return id;
    }

    /**
     * Overwrites only the id entry in the snapshot file. cachedInfo is not touched, so within a
     * process that has already loaded it, the next comparison still uses the old cached id.
     */
    public static void setSavedId(Context context, String id) {
        SharedPreferences sp = context.getSharedPreferences(stringTable[15], 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(stringTable[11], id);
        editor.commit();
    }

    /**
     * Returns early when reporting is disabled or when nothing was collected, so an empty snapshot
     * is never saved or sent and no crash report is forwarded.
     */
    public static void reportDeviceInfo(Context context) {
        Logger.debug();
        if (!PushConfig.isReportEnabled()) {
            return;
        }
        Map<String, String> collected = DeviceInfoReporter.collectDeviceInfo(context);
        if (collected == null || collected.isEmpty()) {
            return;
        }
        // Load the last saved values once per process.
        if (cachedInfo == null) {
            // Reads the same eleven keys that collectDeviceInfo fills and skips empty ones, so an
            // unchanged device gives a map equal to the fresh one.
            Context context2 = context;
            HashMap<String, String> m = new HashMap<String, String>();
            SharedPreferences sp = context2.getSharedPreferences(stringTable[15], 0);
            String boardVersion2 = sp.getString(stringTable[6], null);
            String screenSize2 = sp.getString(stringTable[8], null);
            String appKey2 = sp.getString(stringTable[2], null);
            String channel2 = sp.getString(stringTable[3], null);
            String version2 = sp.getString(stringTable[5], null);
            String releaseVersion2 = sp.getString(stringTable[12], null);
            String os2 = sp.getString(stringTable[4], null);
            String language2 = sp.getString(stringTable[0], null);
            String timezone2 = sp.getString(stringTable[1], null);
            String id2 = sp.getString(stringTable[11], null);
            String model2 = sp.getString(stringTable[7], null);
            if (!StringUtils.isEmpty(boardVersion2)) {
                m.put(stringTable[6], boardVersion2);
            }
            if (!StringUtils.isEmpty(screenSize2)) {
                m.put(stringTable[8], screenSize2);
            }
            if (!StringUtils.isEmpty(appKey2)) {
                m.put(stringTable[2], appKey2);
            }
            if (!StringUtils.isEmpty(channel2)) {
                m.put(stringTable[3], channel2);
            }
            if (!StringUtils.isEmpty(version2)) {
                m.put(stringTable[5], version2);
            }
            if (!StringUtils.isEmpty(releaseVersion2)) {
                m.put(stringTable[12], releaseVersion2);
            }
            if (!StringUtils.isEmpty(os2)) {
                m.put(stringTable[4], os2);
            }
            if (!StringUtils.isEmpty(language2)) {
                m.put(stringTable[0], language2);
            }
            if (!StringUtils.isEmpty(timezone2)) {
                m.put(stringTable[1], timezone2);
            }
            if (!StringUtils.isEmpty(id2)) {
                m.put(stringTable[11], id2);
            }
            if (!StringUtils.isEmpty(model2)) {
                m.put(stringTable[7], model2);
            }
            cachedInfo = m;
        }
        Map<String, String> cached = cachedInfo;
        // Report only when the values differ from the last saved ones.
        if (cached == null || cached.isEmpty() || !collected.equals(cached)) {
            // The cache and the file are updated before the JSON is built, so if building the JSON
            // fails, this snapshot still counts as saved and is not resent until a value changes.
            cachedInfo = collected;
            DeviceInfoReporter.saveDeviceInfo(context, collected);
            try {
                // The JSON object is built from the collected entries, and the user id and a fixed
                // field are then added on top of the snapshot keys.
                JSONObject infoJson = new JSONObject(collected);
                infoJson.put(stringTable[13], PushConfig.getUserId());
                infoJson.put(stringTable[16], stringTable[14]);
                JsonCache.report(context, infoJson);
            } catch (JSONException e) {
                String msg = e.getMessage();
                Logger.error();
                // Returning here also skips the crash-report step below for this call.
                return;
            }
        }
        // This runs whether or not the snapshot changed. A pending crash report gets the whole
        // fresh snapshot nested under stringTable[14], is sent, and the stored crash reports are
        // then cleared.
        JSONObject crashJson = CrashHandler.getInstance().buildReportJson(context);
        if (crashJson != null) {
            JSONObject objectJson = new JSONObject(collected);
            if (objectJson != null && objectJson.length() > 0) {
                try {
                    crashJson.put(stringTable[14], objectJson);
                } catch (JSONException e) {
                }
            }
            JsonCache.report(context, crashJson);
            CrashHandler.clearReports(context);
        }
    }
}

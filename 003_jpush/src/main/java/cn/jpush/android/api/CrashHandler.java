/*
 * Records uncaught and reported exceptions as a JSON array of reports kept in an app-private file,
 * merging repeats of the same stack trace into one counted entry. A single shared instance
 * installs itself as the process default uncaught-exception handler in init and keeps the previous
 * handler to pass crashes on to. Each crash or reportException call loads the stored array, adds
 * or updates an entry, deletes the file and writes the whole array back. buildReportJson wraps the
 * stored array with SDK version and network type. reportException and buildReportJson do nothing
 * until init has run.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import cn.jpush.android.PushConfig;
import cn.jpush.android.util.DeviceInfoHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Set true only by init; reportException and buildReportJson check it before touching the
     * file.
     */
    public boolean initialized;
    // The context obj;
    private Context context;

    /**
     * Created eagerly; with the private constructor this is the only instance.
     */
    private static final CrashHandler instance = new CrashHandler();

    // Obfuscated string table, each entry XOR-decoded once at class load.
    private static final String[] STRINGS;

    static {
        String[] encoded = new String[] {
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        // Each character is XORed with one of five keys chosen by its position modulo 5, so
        // character 7 uses the key of case 2 and character 10 wraps back to case 0.
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                int key;
                switch (k % 5) {
                    case 0:
                        key = 30;
                        break;
                    case 1:
                        key = 115;
                        break;
                    case 2:
                        key = 127;
                        break;
                    case 3:
                        key = 60;
                        break;
                    default:
                        key = 38;
                        break;
                }
                chars[k] = (char) (chars[k] ^ key);
            }
            // Interning makes equal decoded entries share one String instance.
            decoded[n] = new String(chars).intern();
        }
        STRINGS = decoded;
    }

    /**
     * The handler that was the default before init, captured once.
     */
    private Thread.UncaughtExceptionHandler defaultHandler = null;

    private CrashHandler() {
        initialized = false;
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Init the CrashHandler.
     *
     * @param cxt
     */
    public final void init(Context cxt) {
        context = cxt;

        // Without this guard a second init would capture this object itself as the previous
        // handler.
        if (null == defaultHandler) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);

        initialized = true;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        // Order matters: the stored array is read and extended in memory first, then the file is
        // deleted and rewritten with the full array.
        JSONArray reports = addCrashInfo(context, e, "");
        clearReports(context);
        saveReports(context, reports);
        // Passes the crash on to the handler that was installed before, unless that handler is
        // this object.
        if (defaultHandler != this) {
            defaultHandler.uncaughtException(t, e);
        }

        throw new RuntimeException(e);
    }

    public final void reportException(Throwable e, String pref) {
        // Silently ignored before init or when no context was stored.
        if (!initialized || context == null) {
            return;
        }

        JSONArray reports = addCrashInfo(context, e, pref);
        clearReports(context);
        saveReports(context, reports);
    }

    private static void saveReports(Context context, JSONArray reportsJSONArr) {
        String sArr = reportsJSONArr.toString();
        if (null == sArr || sArr.length() <= 0 || context == null) {
            return;
        }
        String fileName = STRINGS[15];

        try {
            // MODE_PRIVATE replaces any existing contents, so the file holds exactly the array
            // just serialized.
            FileOutputStream fos = context.openFileOutput(fileName,
                    Context.MODE_PRIVATE);
            fos.write(sArr.getBytes());
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
    }

    private static JSONArray loadReports(Context context) {
        String fileName = STRINGS[15];
        JSONArray reports = null;

        File filesDir = context.getFilesDir();
        File file = new File(filesDir, fileName);
        // A missing file gives null, which appendCrashInfo treats as an empty list.
        if (!file.exists()) {
            return null;
        }

        try {
            FileInputStream fis = context.openFileInput(fileName);
            int start = 0;
            byte[] buffer = new byte[1024];
            StringBuffer temp = new StringBuffer();

            // Reads 1024-byte chunks and appends each one until end of stream.
            while ((start = fis.read(buffer)) != -1) {
                temp.append(new String(buffer, 0, start));
            }
            // An empty file also gives null, and unparseable content gives null through the catch
            // below.
            if (temp.toString().length() > 0) {
                reports = new JSONArray(temp.toString());
            }
        } catch (Exception e) {
        }

        return reports;
    }

    public static void clearReports(Context context) {
        if (context == null) {
            return;
        }

        String fileName = STRINGS[15];
        File filesDir = context.getFilesDir();
        File file = new File(filesDir, fileName);
        if (file.exists()) {
            file.delete();
        }

    }

    private JSONArray appendCrashInfo(Context context, JSONArray reports, Throwable e, String pref) {
        // The full printed stack trace is the identity key used to merge repeated reports.
        Writer database = new StringWriter();
        PrintWriter printWriter = new PrintWriter(database);
        e.printStackTrace(printWriter);
        String stack = database.toString();

        if (reports == null) {
            reports = new JSONArray();
        }

        // The caller's prefix is prepended to the exception's toString.
        String message = pref;
        message += e.toString();

        try {
            String[] messages = message.split("");
            if (messages.length > 1) {
                // Scans the pieces from last to first and keeps the last piece ending in either of
                // two suffixes; if none match, the whole message is kept.
                for (int i = messages.length - 1; i >= 0; i--) {
                    if (messages[i].endsWith(STRINGS[14])
                            || messages[i].endsWith(STRINGS[9])) {
                        message = messages[i];
                        break;
                    }
                }
            }
        } catch (NullPointerException exception) {
        } catch (PatternSyntaxException e1) {
        }

        // A stored report with an identical stack has its count raised by one and its time
        // refreshed, then moves to the end: for [A, B, C] with B matching, the result is [A, C, B]
        // with B's count 2.
        int sameReportIdx = 0;
        JSONObject sameReport = null;
        try {
            for (int i = 0; i < reports.length(); i++) {
                sameReport = reports.optJSONObject(i);
                // Entries that are not JSON objects are skipped.
                if (sameReport == null) continue;
                if (stack.equals(sameReport.getString(STRINGS[11]))) {
                    sameReportIdx = i;
                    break;
                } else {
                    // Cleared on mismatch so that after the loop it is non-null only when a match
                    // was found.
                    sameReport = null;
                }
            }
            if (sameReport != null) {
                int times = sameReport.getInt(STRINGS[12]);
                times += 1;
                sameReport.put(STRINGS[12], times);
                sameReport.put(STRINGS[13], System.currentTimeMillis());
                reports = CrashHandler.removeReport(reports, sameReportIdx);
                reports.put(sameReport);
                return reports;
            }

            // A first occurrence starts with a count of 1.
            JSONObject report = new JSONObject();
            report.put(STRINGS[13], System.currentTimeMillis());
            report.put(STRINGS[11], stack);
            report.put(STRINGS[10], message);
            report.put(STRINGS[12], 1);
            if (this.context != null || context != null) {
                report.put(STRINGS[6], DeviceInfoHelper.getNetworkTypeName(context));
            }

            // Version details come from the context stored by init, not the context passed in.
            if (this.context != null) {
                PackageManager pm = this.context.getPackageManager();
                PackageInfo info = pm.getPackageInfo(this.context
                        .getPackageName(), PackageManager.GET_ACTIVITIES);
                if (info != null) {
                    String versionName = info.versionName;
                    if (versionName == null) {
                        // Fallback when the package has no version name.
                        versionName = STRINGS[5];
                    }
                    String versionCode = info.versionCode + "";
                    report.put(STRINGS[8], versionName);
                    report.put(STRINGS[7], versionCode);
                }

            }

            reports.put(report);
        } catch (JSONException e1) {
        } catch (NameNotFoundException e1) {
        }
        return reports;
    }

    private JSONArray addCrashInfo(Context context, Throwable e, String pref) {
        // Handles both the crash and the manual reporting path.
        JSONArray reports = loadReports(context);
        return appendCrashInfo(context, reports, e, pref);
    }


    /**
     * Builds a new array holding every element except the one at idx, keeping their order; a null
     * array gives null.
     */
    private static JSONArray removeReport(JSONArray array, int idx) {
        if (array == null) return null;
        JSONArray newArray = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            try {
                if (i != idx) {
                    newArray.put(array.get(i));
                }
            } catch (JSONException e) {
            }

        }
        return newArray;
    }

    public final JSONObject buildReportJson(Context context) {
        // Returns null before init or when there are no stored reports (missing, empty or
        // unparseable file).
        if (!initialized) {
            return null;
        }

        JSONObject reportJSON = null;
        JSONArray reports = loadReports(context);
        if (reports == null) {
            return null;
        }

        reportJSON = new JSONObject();
        try {
            // If a put fails, the partly filled object is still returned.
            reportJSON.put(STRINGS[1], reports);

            reportJSON.put(STRINGS[4], PushConfig.getSdkVersion());
            reportJSON.put(STRINGS[3], STRINGS[2]);
            reportJSON.put(STRINGS[0], DeviceInfoHelper.getNetworkTypeName(context));
        } catch (JSONException e) {
        }

        return reportJSON;
    }

}

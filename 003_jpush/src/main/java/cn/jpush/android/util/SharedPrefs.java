/*
 * Keeps one process-wide SharedPreferences handle, opened in private mode under the name built by
 * the static block. Subclasses get typed get, put and remove helpers on it. init opens the handle
 * only once. The WithContext variants call init themselves, while the other helpers expect an
 * earlier init and, except putString2, use the handle without a null check.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the SDK's shared preferences file.
 */
public abstract class SharedPrefs {
    private static final String prefsName;
    /**
     * Null until init runs; once set it is never replaced, so contexts passed to later init calls
     * are ignored.
     */
    private static SharedPreferences prefs;

    public static void init(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
    }

    /**
     * Uses commit, so the removal is written synchronously before the method returns. The put
     * helpers use apply instead, which writes in the background.
     */
    public static void remove2(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }

    protected static void putString2(String key, String value) {
        // Unlike the other plain helpers, this one silently drops the write when init has not run.
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    /**
     * Throws NullPointerException if called before init, as do the other plain helpers that read
     * prefs without a check.
     */
    protected static String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    protected static void putInt2(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    protected static int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    protected static void putLong2(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    protected static long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    /**
     * Calls init first, so it can be used before any other setup; the context matters only on the
     * first call that opens the handle.
     */
    protected static void putStringWithContext(Context context, String key, String value) {
        init(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    protected static String getStringWithContext(Context context, String key, String def) {
        init(context);
        return prefs.getString(key, def);
    }

    protected static void putIntWithContext(Context context, String key, int value) {
        init(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    protected static void putLongWithContext(Context context, String key, long value) {
        init(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        // XOR-decode each character with a five-value rolling key
        do {
            char ch = chars[pos];
            int key;
            switch (pos % 5) {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 58;
                    break;
                case 2:
                    key = 6;
                    break;
                case 3:
                    key = 57;
                    break;
                default:
                    key = 6;
                    break;
            }
            chars[pos] = (char) (ch ^ key);
            pos++;
        } while (pos < length);
        prefsName = new String(chars).intern();
        prefs = null;
    }
}

/*
 * Registers an activity lifecycle callback object on an Application and holds static fields that
 * are set when the class is first loaded. The class is final, and every member is static.
 */
package cn.jpush.android.api;

import android.app.Application;

import java.util.HashMap;

public final class LifecycleRegistrar {

    static boolean initialized = true;
    static String prefix = null;
    public static boolean enabled = false;
    static HashMap<String, Integer> counts;
    static String appKey = null;
    static String channelId = null;
    static String userTag = null;


    static {
        char[] data;
        final int digest_size;
        int byte_count;
        data = "".toCharArray();
        digest_size = data.length;
        byte_count = 0;
        do{
            data[byte_count] = (char)(data[byte_count] ^ (byte_count % 5 == 0 ? 96 : (byte_count % 5 == 1 ? 48 : (byte_count % 5 == 2 ? 49 : (byte_count % 5 == 3 ? 3 : 27)))));
            byte_count++;
        }while(digest_size > byte_count);
        prefix = new String(data).intern();
        counts = new HashMap<String, Integer>();
        appKey = null;
        channelId = null;
        userTag = null;
    }

    /**
     * Creates a new LifecycleCallbacks object, passes it to unregisterActivityLifecycleCallbacks,
     * and then registers that same object.
     */
    public static void registerLifecycle(Application app) {
        LifecycleCallbacks callbacks = new LifecycleCallbacks();
        app.unregisterActivityLifecycleCallbacks(callbacks);
        app.registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * The argument is never read: the method always sets initialized to false and always returns
     * false.
     */
    static boolean clearInitialized(boolean value) {
        initialized = false;
        return false;
    }
}

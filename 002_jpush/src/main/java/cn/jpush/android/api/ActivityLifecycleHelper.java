/*
 * Holds process-wide static state for the package: a one-shot first-call flag, a public logging
 * switch, a label string built in the static initializer, a map of named integer counters and
 * three nullable configuration strings, plus a helper that attaches an activity lifecycle listener
 * to an application.
 */
package cn.jpush.android.api;

import android.app.Application;

import java.util.HashMap;

public final class ActivityLifecycleHelper
{
    static boolean firstCall = true;
    public static boolean loggingEnabled = false;
    static String label;
    static HashMap<String, Integer> counters;
    static String sdkVersion;
    static String appKey;
    static String channelName;
    
    static {
        final char[] chars = "".toCharArray();
        int index = 0;
        // Decodes the obfuscated string constant with a rotating XOR key
        do {
            final int key;
            switch (index % 5) {
                case 0:
                    key = 5;
                    break;
                case 1:
                    key = 70;
                    break;
                case 2:
                    key = 23;
                    break;
                case 3:
                    key = 30;
                    break;
                default:
                    key = 124;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        // Interning makes equal label strings share one instance.
        ActivityLifecycleHelper.label = new String(chars).intern();
        ActivityLifecycleHelper.counters = new HashMap<String, Integer>();
        ActivityLifecycleHelper.sdkVersion = null;
        ActivityLifecycleHelper.appKey = null;
        ActivityLifecycleHelper.channelName = null;
    }
    
    /**
     * Each call builds a new listener, removes it from the application and then registers it.
     */
    public static void registerLifecycleCallbacks(final Application application) {
        final ActivityLifecycleListener listener = new ActivityLifecycleListener();
        application.unregisterActivityLifecycleCallbacks(listener);
        application.registerActivityLifecycleCallbacks(listener);
    }

    /**
     * Clears firstCall whatever the argument is and always returns false.
     */
    static boolean clearFirstCall(final boolean value) {
        firstCall = false;
        return false;
    }
}

/*
 * Adapts the LogSink interface to Android's system log. Each method passes its tag and message,
 * and the throwable in the two overloads that take one, unchanged to the matching android.util.Log
 * call, so nothing is filtered, formatted or buffered here.
 */
package cn.jpush.android.util;

import android.util.Log;

public final class AndroidLogger implements LogSink {
    @Override
    public final void v(String TAG, String message) {
        Log.v(TAG, message);
    }

    @Override
    public final void d(String TAG, String message) {
        Log.d(TAG, message);
    }

    @Override
    public final void i(String TAG, String message) {
        Log.i(TAG, message);
    }

    @Override
    public final void w(String TAG, String message) {
        Log.w(TAG, message);
    }

    @Override
    public final void e(String TAG, String message) {
        Log.e(TAG, message);
    }

    @Override
    public final void w(String TAG, String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }

    @Override
    public final void e(String TAG, String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}

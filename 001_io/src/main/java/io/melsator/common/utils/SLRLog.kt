/*
 * Gives one logging entry point per level, from verbose to error, each with a plain overload and a
 * throwable overload. Each call builds its text twice, once for each sink, and hands it first to
 * the listener and then to logcat(), so both sinks get the same string. The listener and the
 * logcat switch are mutable fields on a singleton, so changing either one affects every later call
 * from any caller.
 */
package io.melsator.common.utils

import android.util.Log
import io.melsator.sdk.SLRLogListener

/**
 * Log facade that forwards every message to the optional listener and, while
 * isLogcatLoggingEnabled, to logcat. Messages are built as "MelsaTor: <tag> <msg>", with a null tag becoming empty
 * text.
 */
internal object SLRLog {
    private const val SDK_TAG = "MelsaTor:"
    /**
     * When this is null, messages reach only logcat, because the ?. call in each method skips the
     * listener; it can be set or cleared at any time.
     */
    var listener: SLRLogListener? = null
    /**
     * Each message also goes to logcat (tag "MelsaTor:") while this is on.
     */
    var isLogcatLoggingEnabled = true

    /**
     * This is the only gate for logcat output. The listener path never checks
     * isLogcatLoggingEnabled, so turning it off still leaves listener output.
     */
    private fun logcat(priority: Int, message: String) {
        if (isLogcatLoggingEnabled) Log.println(priority, SDK_TAG, message)
    }

    fun v(tag: String?, msg: String) {
        SLRLog.listener?.log(SLRLogListener.Level.VERBOSE, "$SDK_TAG ${tag.orEmpty()} $msg")
        logcat(Log.VERBOSE, "$SDK_TAG ${tag.orEmpty()} $msg")
    }

    /**
     * Only the throwable's localizedMessage is appended, not its stack trace. A null throwable
     * leaves a trailing space, so v("Net", "fail", null) gives "MelsaTor: Net fail " and a null
     * tag gives a double space after the prefix.
     */
    fun v(tag: String?, msg: String, tr: Throwable?) {
        SLRLog.listener?.log(
            SLRLogListener.Level.VERBOSE,
            "$SDK_TAG ${tag.orEmpty()} $msg ${tr?.localizedMessage.orEmpty()}"
        )
        logcat(Log.VERBOSE, "$SDK_TAG ${tag.orEmpty()} $msg ${tr?.localizedMessage.orEmpty()}")
    }

    fun d(tag: String?, msg: String) {
        SLRLog.listener?.log(SLRLogListener.Level.DEBUG, "$SDK_TAG ${tag.orEmpty()} $msg")
        logcat(Log.DEBUG, "$SDK_TAG ${tag.orEmpty()} $msg")
    }

    /**
     * Here msg is nullable, and string templates render null as the text "null", so d(tag, null,
     * e) yields "MelsaTor: <tag> null <message>".
     */
    fun d(tag: String?, msg: String?, tr: Throwable?) {
        SLRLog.listener?.log(
            SLRLogListener.Level.DEBUG,
            "$SDK_TAG ${tag.orEmpty()} $msg ${tr?.localizedMessage.orEmpty()}"
        )
        logcat(Log.DEBUG, "$SDK_TAG ${tag.orEmpty()} $msg ${tr?.localizedMessage.orEmpty()}")
    }

    fun i(tag: String?, msg: String) {
        SLRLog.listener?.log(SLRLogListener.Level.INFO, "$SDK_TAG ${tag.orEmpty()} $msg")
        logcat(Log.INFO, "$SDK_TAG ${tag.orEmpty()} $msg")
    }

    fun i(tag: String?, msg: String, tr: Throwable?) {
        SLRLog.listener?.log(
            SLRLogListener.Level.INFO,
            "$SDK_TAG ${tag.orEmpty()} $msg ${tr?.localizedMessage.orEmpty()}"
        )
        logcat(Log.INFO, "$SDK_TAG ${tag.orEmpty()} $msg ${tr?.localizedMessage.orEmpty()}")
    }

    /**
     * The listener level WARNING pairs with logcat priority Log.WARN; the other levels share their
     * names.
     */
    fun w(tag: String?, msg: String) {
        SLRLog.listener?.log(SLRLogListener.Level.WARNING, "$SDK_TAG ${tag.orEmpty()} $msg")
        logcat(Log.WARN, "$SDK_TAG ${tag.orEmpty()} $msg")
    }

    fun w(tag: String?, msg: String?, tr: Throwable?) {
        SLRLog.listener?.log(
            SLRLogListener.Level.WARNING,
            "$SDK_TAG ${tag.orEmpty()} $msg ${tr?.localizedMessage.orEmpty()}"
        )
        logcat(Log.WARN, "$SDK_TAG ${tag.orEmpty()} $msg ${tr?.localizedMessage.orEmpty()}")
    }

    fun e(tag: String?, msg: String) {
        SLRLog.listener?.log(SLRLogListener.Level.ERROR, "$SDK_TAG ${tag.orEmpty()} $msg")
        logcat(Log.ERROR, "$SDK_TAG ${tag.orEmpty()} $msg")
    }

    fun e(tag: String?, msg: String?, throwable: Throwable?) {
        SLRLog.listener?.log(
            SLRLogListener.Level.ERROR,
            "$SDK_TAG ${tag.orEmpty()} $msg ${throwable?.localizedMessage.orEmpty()}"
        )
        logcat(Log.ERROR, "$SDK_TAG ${tag.orEmpty()} $msg ${throwable?.localizedMessage.orEmpty()}")
    }
}

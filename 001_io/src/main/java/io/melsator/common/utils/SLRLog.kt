package io.melsator.common.utils

import io.melsator.sdk.SLRLogListener

/**
 * Log facade that forwards every message to the optional listener; with no listener set, all calls
 * do nothing. Messages are built as "MelsaTor: <tag> <msg>", with a null tag becoming empty
 * text.
 */
internal object SLRLog {
    private const val SDK_TAG = "MelsaTor:"
    var listener: SLRLogListener? = null
    /**
     * Not read by any method in this object; output goes only through the listener.
     */
    var isLogcatLoggingEnabled = true

    fun v(tag: String?, msg: String) {
        SLRLog.listener?.log(SLRLogListener.Level.VERBOSE, "$SDK_TAG ${tag.orEmpty()} $msg")
    }

    /**
     * Only the throwable's localized message is appended, never its stack trace; a null throwable
     * or message adds nothing but a trailing space.
     */
    fun v(tag: String?, msg: String, tr: Throwable?) {
        SLRLog.listener?.log(
            SLRLogListener.Level.VERBOSE,
            "$SDK_TAG ${tag.orEmpty()} $msg ${tr?.localizedMessage.orEmpty()}"
        )
    }

    fun d(tag: String?, msg: String) {
        SLRLog.listener?.log(SLRLogListener.Level.DEBUG, "$SDK_TAG ${tag.orEmpty()} $msg")
    }

    /**
     * A null msg is interpolated as the text "null".
     */
    fun d(tag: String?, msg: String?, tr: Throwable?) {
        SLRLog.listener?.log(
            SLRLogListener.Level.DEBUG,
            "$SDK_TAG ${tag.orEmpty()} $msg ${tr?.localizedMessage.orEmpty()}"
        )
    }

    fun i(tag: String?, msg: String) {
        SLRLog.listener?.log(SLRLogListener.Level.INFO, "$SDK_TAG ${tag.orEmpty()} $msg")
    }

    fun i(tag: String?, msg: String, tr: Throwable?) {
        SLRLog.listener?.log(
            SLRLogListener.Level.INFO,
            "$SDK_TAG ${tag.orEmpty()} $msg ${tr?.localizedMessage.orEmpty()}"
        )
    }

    fun w(tag: String?, msg: String) {
        SLRLog.listener?.log(SLRLogListener.Level.WARNING, "$SDK_TAG ${tag.orEmpty()} $msg")
    }

    fun w(tag: String?, msg: String?, tr: Throwable?) {
        SLRLog.listener?.log(
            SLRLogListener.Level.WARNING,
            "$SDK_TAG ${tag.orEmpty()} $msg ${tr?.localizedMessage.orEmpty()}"
        )
    }

    fun e(tag: String?, msg: String) {
        SLRLog.listener?.log(SLRLogListener.Level.ERROR, "$SDK_TAG ${tag.orEmpty()} $msg")
    }

    fun e(tag: String?, msg: String?, throwable: Throwable?) {
        SLRLog.listener?.log(
            SLRLogListener.Level.ERROR,
            "$SDK_TAG ${tag.orEmpty()} $msg ${throwable?.localizedMessage.orEmpty()}"
        )
    }
}

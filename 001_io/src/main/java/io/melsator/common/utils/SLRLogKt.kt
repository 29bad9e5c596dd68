/*
 * Installs a process-wide handler that logs uncaught exceptions through SLRLog.e, but only when no
 * default handler is already set.
 */
package io.melsator.common.utils

private const val UNCAUGHT_TAG = "DefaultUncaughtExceptionHandler"

internal fun initUncaughtLogger() {
    if (Thread.getDefaultUncaughtExceptionHandler() == null) {
        Thread.setDefaultUncaughtExceptionHandler { _, e ->
            SLRLog.e(UNCAUGHT_TAG, e.message ?: "Uncaught error", e)
        }
    }
}

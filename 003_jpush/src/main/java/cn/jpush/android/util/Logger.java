/*
 * Static front for one LogSink. Each method with a tag forwards to a sink level, and many names
 * share a level: v and verbose go to v; d, debug, debugWithTag and logDebug go to d; info goes to
 * i; warn and warnWithTag go to w; e, error and logError go to e. The StringBuilder overloads pass
 * the builder's text.
 */
package cn.jpush.android.util;

import android.content.pm.PackageManager.NameNotFoundException;

// The SDK's log. Tagged lines go to the sink; the calls without arguments mark a
// place in the code whose message was not kept, and write nothing.
public final class Logger {

	/**
	 * Private and set only here; no method in this class replaces it.
	 */
	private static LogSink sink = new AndroidLogger();

	public static void v(String tag, String message) {
		sink.v(tag, message);
	}

	public static void d(String tag, String message) {
		sink.d(tag, message);
	}

	public static void d(String tag, StringBuilder message) {
		// A null builder throws NullPointerException from toString() before the sink is reached.
		sink.d(tag, message.toString());
	}

	public static void e(String tag, String message) {
		sink.e(tag, message);
	}

	public static void verbose(String tag, String message) {
		sink.v(tag, message);
	}

	public static void debug(String tag, String message) {
		sink.d(tag, message);
	}

	public static void debugWithTag(String tag, String message) {
		sink.d(tag, message);
	}

	public static void logDebug(String tag, String message) {
		sink.d(tag, message);
	}

	public static void info(String tag, String message) {
		sink.i(tag, message);
	}

	public static void info(String tag, StringBuilder message) {
		sink.i(tag, message.toString());
	}

	public static void warn(String tag, String message) {
		sink.w(tag, message);
	}

	public static void warnWithTag(String tag, String message) {
		sink.w(tag, message);
	}

	public static void error(String tag, String message) {
		sink.e(tag, message);
	}

	/**
	 * Folds the exception's toString into the debug message instead of passing a throwable, so the
	 * sink gets no stack trace.
	 */
	public static void debugError(String tag, String message, NameNotFoundException e) {
		sink.d(tag, message + " " + e);
	}

	/**
	 * Passes the exception as a throwable at warn level, so the sink also gets the stack trace.
	 */
	public static void traceError(String tag, String message, NameNotFoundException e) {
		sink.w(tag, message, e);
	}

	public static void logError(String tag, String message) {
		sink.e(tag, message);
	}

	public static void d() {
	}

	public static void e() {
	}

	public static void trace() {
	}

	public static void traceStart() {
	}

	public static void traceD() {
	}

	public static void traceI() {
	}

	public static void traceV() {
	}

	public static void traceW() {
	}

	public static void verbose() {
	}

	public static void debug() {
	}

	public static void info() {
	}

	public static void i() {
	}

	public static void warn() {
	}

	public static void warnCaught() {
	}

	public static void warnNotFound() {
	}

	public static void error() {
	}

	public static void errorCaught() {
	}

	public static void logDebug() {
	}

	public static void logError() {
	}

	public static void logException() {
	}

	public static void logFailure() {
	}

	public static void logReadFailure() {
	}

	public static void logReleaseFailure() {
	}

	public static void logRuntimeError() {
	}

	public static void printException() {
	}
}

/*
 * Holds process-wide state of the push connection that any thread may read or change: the current
 * session id and whether the IM login succeeded. Atomics keep each single read or write consistent
 * across threads.
 */
package cn.jpush.android;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

// Session of the current push connection.
public final class PushGlobal {

	/**
	 * Starts at 0 until a session id is set.
	 */
	private static final AtomicInteger sessionId = new AtomicInteger(0);
	private static final AtomicBoolean loggedIn = new AtomicBoolean(false);

	public static int getSessionId() {
		return sessionId.get();
	}

	public static void setSessionId(int id) {
		sessionId.set(id);
	}

	// Seconds since the epoch, as the protocol stamps requests.
	public static long getTimestamp() {
		// Integer division drops the milliseconds, so 12999 ms gives 12 s.
		return System.currentTimeMillis() / 1000;
	}

	public static void setLoggedIn(boolean value) {
		// Cleared by ImMessageHelper.onImError and read by ConnectingHelper.getIMLoginFlag.
		loggedIn.set(value);
	}

	public static boolean isLoggedIn() {
		return loggedIn.get();
	}
}

/*
 * Gives the two states of the push connection. The static atomics hold the open connection handle
 * and a busy flag that every part of the process shares.
 */
package cn.jpush.android.service;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

// State of the push connection; handle is the open connection, busy while a write is under way.
public enum ConnectionState {
	CONNECTED, DISCONNECTED;

	public static final AtomicBoolean busy = new AtomicBoolean(false);
	/**
	 * 0 means no open connection, which ConnectingHelper.openConnection refuses.
	 */
	public static final AtomicLong handle = new AtomicLong(0);
}

/*
 * Eagerly created singleton holding one wake lock reference. getWakeLock returns null until
 * setWakeLock is called, and this class never acquires or releases the lock.
 */
package cn.jpush.android.service;

import android.os.PowerManager.WakeLock;

// Holds the wake lock the SDK takes while it works.
public final class WakeLockManager {

	private static final WakeLockManager instance = new WakeLockManager();

	private WakeLock wakeLock;

	public static WakeLockManager getInstance() {
		return instance;
	}

	public WakeLock getWakeLock() {
		return wakeLock;
	}

	public void setWakeLock(WakeLock wakeLock) {
		this.wakeLock = wakeLock;
	}
}

/*
 * Keeps the push client running in the background. onCreate copies the app key, channel and device
 * id into static fields, opens a private preferences file, and starts a request thread and one
 * connection thread, both given the service handler. The connection callbacks update the shared
 * ConnectionState, activate or reset the request thread, and broadcast connected or disconnected.
 * After a failed login or a shutdown they schedule message 1010. Bound clients get a binder over
 * the same preferences file.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import cn.jpush.android.PushConfig;
import cn.jpush.android.RemoteStoreStub;
import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.protocol.command.Command;

// The push service: keeps the push connection (a PushConnectionThread) and the request thread,
// and lends the app's processes its key/value store through the binder.
public class PushService extends Service {

	public static String appKey;
	public static String deviceId;
	public static String channel;
	/**
	 * Stays -1 until onCreate stores the request thread's id.
	 */
	public static long workerThreadId = -1;

	// An IM request the app starts the service with: the command as JSON under its type id, and its content.
	public static final String EXTRA_IM_TYPE = "cn.jpush.android.im.type";
	public static final String EXTRA_IM_JSON = "cn.jpush.android.im.json";
	public static final String EXTRA_IM_CONTENT = "cn.jpush.android.im.content";

	PushRequestThread workerThread;
	// 1 when the next connection registers the device first.
	int reconnectMode;

	private ServiceHandler2 handler;
	private PushConnectionThread connection;
	private Thread connectionThread;
	private SharedPreferences store;

	@Override
	public void onCreate() {
		super.onCreate();
		appKey = PushConfig.getAppKey();
		channel = PushConfig.getChannel();
		deviceId = PushConfig.getDeviceId();
		store = getSharedPreferences("cn.jpush.android.store", Context.MODE_PRIVATE);
		handler = new ServiceHandler2(this);
		workerThread = new PushRequestThread(this, handler);
		workerThreadId = workerThread.getId();
		// The first connection registers only while PushConfig reports the device as unregistered.
		startConnection(!PushConfig.isRegistered());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A START_STICKY restart can pass a null intent, so the intent is checked before its
		// extras.
		if (intent != null && intent.hasExtra(EXTRA_IM_JSON)) {
			Command command = Command.parse(intent.getStringExtra(EXTRA_IM_JSON), intent.getIntExtra(EXTRA_IM_TYPE, 0));
			if (command != null) {
				// A command that fails to parse is dropped without a reply.
				workerThread.sendPacket(command.wrap(intent.getStringExtra(EXTRA_IM_CONTENT)), 0);
			}
		}
		checkConnection();
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new StoreBinder();
	}

	@Override
	public void onDestroy() {
		stopConnection();
		workerThread.quit();
		super.onDestroy();
	}

	final synchronized void startConnection(boolean register) {
		// Synchronized and stop-first, so at most one connection is active even when callbacks and
		// start commands race.
		stopConnection();
		connection = new PushConnectionThread(this, handler, register);
		connectionThread = new Thread(connection);
		connectionThread.start();
	}

	private void stopConnection() {
		if (connection != null) {
			// connectionThread still points at the old thread until the next start replaces it, so
			// checkConnection treats the connection as running while that thread is alive.
			connection.stop();
			connection = null;
		}
	}

	// Connects again when the connection thread has ended.
	final void checkConnection() {
		if (connectionThread == null || !connectionThread.isAlive()) {
			startConnection(false);
		}
	}

	final void restartConnection() {
		startConnection(false);
	}

	final void reconnect(int mode) {
		// Only mode 1 makes the new connection register first.
		startConnection(mode == 1);
	}

	final void onLoginSuccess(long connectionId) {
		ConnectionState.handle.set(connectionId);
		reconnectMode = 0;
		workerThread.activate();
		ConnectingHelper.sendConnectionChanged(this, ConnectionState.CONNECTED);
	}

	final void onLoginFailed(long connectionId, int code) {
		reconnectMode = 1;
		// The interval is in seconds, so 60 gives a 60000 ms delay; the long literal keeps the
		// product from overflowing int.
		handler.sendEmptyMessageDelayed(1010, PushConfig.getHeartbeatInterval() * 1000L);
	}

	final void onHeartbeatAck(long connectionId) {
		ConnectionState.busy.set(false);
	}

	final void onConnectionShutdown(long connectionId) {
		ConnectionState.handle.set(0);
		workerThread.resetConnection();
		ConnectingHelper.sendConnectionChanged(this, ConnectionState.DISCONNECTED);
		handler.sendEmptyMessageDelayed(1010, PushConfig.getHeartbeatInterval() * 1000L);
	}

	// The key/value store other processes of the app reach through PushSdk's binding.
	private final class StoreBinder extends RemoteStoreStub {

		@Override
		public boolean getBoolean(String key, boolean defaultValue) {
			return store.getBoolean(key, defaultValue);
		}

		@Override
		public void putBoolean(String key, boolean value) {
			// apply() updates the values in memory at once and writes the file in the background.
			store.edit().putBoolean(key, value).apply();
		}

		@Override
		public long getLong(String key, long defaultValue) {
			return store.getLong(key, defaultValue);
		}

		@Override
		public void putLong(String key, long value) {
			store.edit().putLong(key, value).apply();
		}

		@Override
		public String getString(String key, String defaultValue) {
			return store.getString(key, defaultValue);
		}

		@Override
		public void putString(String key, String value) {
			store.edit().putString(key, value).apply();
		}

		@Override
		public int getInt(String key, int defaultValue) {
			return store.getInt(key, defaultValue);
		}

		@Override
		public void putInt(String key, int value) {
			store.edit().putInt(key, value).apply();
		}

		@Override
		public void putMixed(int intValue, long longValue, boolean booleanValue, float floatValue,
				double doubleValue, String stringValue) {
			// SharedPreferences has no double type, so the double is stored as text under
			// "double"; all six keys go in one edit.
			store.edit().putInt("int", intValue).putLong("long", longValue).putBoolean("boolean", booleanValue)
					.putFloat("float", floatValue).putString("double", String.valueOf(doubleValue))
					.putString("string", stringValue).apply();
		}
	}
}

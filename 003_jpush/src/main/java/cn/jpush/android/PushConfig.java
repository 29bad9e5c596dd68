/*
 * Static typed accessors over the key-value store inherited from SharedPrefs: each key is a
 * private constant, and each getter supplies its own default. Getters without a Context read the
 * store directly, while the overloads that take a Context either pass it on or call init before
 * reading. Flags are stored as ints where only 1 means on, and registration counts as complete
 * once a non-zero user id and a password are both stored.
 */
package cn.jpush.android;

import android.content.Context;

import cn.jpush.android.util.SharedPrefs;

// The SDK's settings and identity, kept in its shared preferences.
public final class PushConfig extends SharedPrefs {

	/**
	 * These are the stored key names; renaming one leaves values already saved under the old name
	 * unreadable.
	 */
	private static final String APP_KEY = "app_key";
	private static final String CHANNEL = "channel";
	private static final String ERROR_CODE = "error_code";
	private static final String DEVICE_ID = "device_id";
	private static final String UNIQUE_ID = "unique_id";
	private static final String UUID = "uuid";
	private static final String IMEI = "imei";
	private static final String ANDROID_ID = "android_id";
	private static final String MAC = "mac";
	private static final String DEVICE_ID_CHECKED = "device_id_checked";
	private static final String EXTRA_DEVICE_INFO = "extra_device_info";
	private static final String USER_ID = "user_id";
	private static final String SESSION_TOKEN = "session_token";
	private static final String PASSWORD = "password";
	private static final String APP_ID = "app_id";
	private static final String IDENTIFIER = "identifier";
	private static final String REPORT_ID = "report_id";
	private static final String REPORT_TIME = "report_time";
	private static final String REPORT_ENABLED = "report_enabled";
	private static final String STATS_ENABLED = "stats_enabled";
	private static final String HEARTBEAT = "heartbeat_interval";
	private static final String START_TIME = "start_time";
	private static final String SERVICE_START_TIME = "service_start_time";
	private static final String NOTIFICATION_LIMIT = "notification_limit";
	private static final String PUSH_TIME = "push_time";
	private static final String SILENCE_TIME = "silence_time";
	private static final String PUSH_STOPPED = "push_stopped";
	private static final String LOGGED_IN = "logged_in";

	// Version of this SDK, reported with crashes.
	private static final String SDK_VERSION = "1.0";

	public static void setAppKey(String appKey) {
		putString2(APP_KEY, appKey);
	}

	public static String getAppKey() {
		// Null until an app key is stored, which is exactly what isReady checks.
		return getString(APP_KEY, null);
	}

	public static void setChannel(String channel) {
		putString2(CHANNEL, channel);
	}

	public static String getChannel() {
		return getString(CHANNEL, null);
	}

	public static void setErrorCode(Context context, int code) {
		putIntWithContext(context, ERROR_CODE, code);
	}

	/**
	 * The two device id getters differ in default: the one without a Context gives an empty string
	 * and the Context one gives null, so callers must handle both.
	 */
	public static String getDeviceId() {
		return getString(DEVICE_ID, "");
	}

	public static String getDeviceId(Context context) {
		return getStringWithContext(context, DEVICE_ID, null);
	}

	public static void setDeviceId(Context context, String deviceId) {
		putStringWithContext(context, DEVICE_ID, deviceId);
	}

	public static String getUniqueId() {
		return getString(UNIQUE_ID, null);
	}

	public static void setUniqueId(String id) {
		putString2(UNIQUE_ID, id);
	}

	public static String getStoredUuid(Context context) {
		return getStringWithContext(context, UUID, null);
	}

	public static void setStoredUuid(Context context, String uuid) {
		putStringWithContext(context, UUID, uuid);
	}

	public static String getStoredImei() {
		// Defaults to an empty string, while the match check below reads the IMEI with a null
		// default.
		return getString(IMEI, "");
	}

	public static boolean isDeviceIdChecked() {
		// Only a stored 1 counts as checked; 0, a missing value or any other number does not.
		return getInt(DEVICE_ID_CHECKED, 0) == 1;
	}

	// The stored android id and MAC address are these.
	public static boolean matchesAndroidIdAndMac(String androidId, String mac) {
		// Arguments must be non-null because equals is called on them; a missing stored value
		// simply makes the check false.
		return androidId.equals(getString(ANDROID_ID, null)) && mac.equals(getString(MAC, null));
	}

	// The stored IMEI and android id are these.
	public static boolean matchesImeiAndAndroidId(String imei, String androidId) {
		return imei.equals(getString(IMEI, null)) && androidId.equals(getString(ANDROID_ID, null));
	}

	public static void clearDeviceIds() {
		// Removes the identifiers together, leaving the uuid, user id and password in place.
		remove2(DEVICE_ID);
		remove2(UNIQUE_ID);
		remove2(IMEI);
		remove2(ANDROID_ID);
		remove2(MAC);
	}

	public static String getExtraDeviceInfo() {
		return getString(EXTRA_DEVICE_INFO, null);
	}

	public static long getUserId() {
		// 0 means no user id is stored, and isRegistered relies on that.
		return getLong(USER_ID, 0);
	}

	public static String getSessionToken() {
		return getString(SESSION_TOKEN, null);
	}

	// Key and secret of the signed report requests: the user id and its password.
	public static long getKey() {
		// The key is the numeric user id itself, so it is 0 before registration.
		return getUserId();
	}

	public static String getSecret() {
		return getString(PASSWORD, null);
	}

	public static boolean isRegistered() {
		// Example: user id 42 with no stored password is not registered.
		return getUserId() != 0 && getSecret() != null;
	}

	public static String getAppId() {
		return getString(APP_ID, null);
	}

	public static String getIdentifier() {
		return getString(IDENTIFIER, null);
	}

	public static String getReportId() {
		return getString(REPORT_ID, null);
	}

	public static long getReportTime() {
		// With nothing stored, the current time is returned instead of 0.
		return getLong(REPORT_TIME, System.currentTimeMillis());
	}

	public static boolean isReportEnabled() {
		// Reports and stats both default to 1, so they stay on unless some value other than 1 is
		// stored.
		return getInt(REPORT_ENABLED, 1) == 1;
	}

	public static boolean isStatsEnabled() {
		return getInt(STATS_ENABLED, 1) == 1;
	}

	// Ready once the SDK knows its app key.
	public static boolean isReady() {
		return getAppKey() != null;
	}

	public static String getSdkVersion() {
		// A constant; it is not read from the store.
		return SDK_VERSION;
	}

	public static int getHeartbeatInterval() {
		// Defaults to 290 when nothing is stored.
		return getInt(HEARTBEAT, 290);
	}

	public static long getStartTime() {
		return getLong(START_TIME, 0);
	}

	public static long getLastServiceStartTime() {
		return getLong(SERVICE_START_TIME, 0);
	}

	public static void setLastServiceStartTime(long time) {
		putLong2(SERVICE_START_TIME, time);
	}

	public static int getNotificationLimit(Context context) {
		// init with the given context runs before the read; the limit defaults to 5.
		init(context);
		return getInt(NOTIFICATION_LIMIT, 5);
	}

	public static String getPushTime(Context context) {
		return getStringWithContext(context, PUSH_TIME, null);
	}

	public static boolean isPushTimeEnabled(Context context) {
		// Enabled means a push time string is stored at all; its contents are not examined.
		return getPushTime(context) != null;
	}

	public static String getSilenceTime(Context context) {
		return getStringWithContext(context, SILENCE_TIME, null);
	}

	public static void setLoggedIn(boolean loggedIn) {
		// The stored flag is written first, then PushGlobal is told the same value, so both agree.
		putInt2(LOGGED_IN, loggedIn ? 1 : 0);
		PushGlobal.setLoggedIn(loggedIn);
	}

	public static boolean isPushStopped(Context context) {
		init(context);
		// The default is 0, so push counts as running until 1 is stored.
		return getInt(PUSH_STOPPED, 0) == 1;
	}

	public static void setPushStopped(Context context, boolean stopped) {
		putIntWithContext(context, PUSH_STOPPED, stopped ? 1 : 0);
	}

	/**
	 * Generic Context accessors for keys not listed above; the string accessors pass the context
	 * along, while getLong calls init and then does the plain read.
	 */
	public static String getString(Context context, String key, String def) {
		return getStringWithContext(context, key, def);
	}

	public static void putString(Context context, String key, String value) {
		putStringWithContext(context, key, value);
	}

	public static long getLong(Context context, String key, long def) {
		init(context);
		return getLong(key, def);
	}

	public static void putLong(Context context, String key, long value) {
		putLongWithContext(context, key, value);
	}
}

/*
 * Looks up custom notification builders by their integer id in a thread-safe map. A lookup of an
 * id with no builder gives false or null.
 */
package cn.jpush.android.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Developer-facing settings: custom notification builders by id.
public final class JPushInterface {

	private static final Map<Integer, PushNotificationBuilder> builders = new ConcurrentHashMap<>();

	// True when the developer registered a builder of their own under this id.
	public static boolean a(int builderId) {
		return builders.containsKey(builderId);
	}

	/**
	 * Null when no builder is registered under the id, so callers check a(builderId) first.
	 */
	public static PushNotificationBuilder b(int builderId) {
		return builders.get(builderId);
	}
}

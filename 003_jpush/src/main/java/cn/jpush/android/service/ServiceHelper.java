/*
 * Forwards setting lookups unchanged to PushConfig.getString.
 */
package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.PushConfig;

public final class ServiceHelper {

	// A setting the push service stored, or def.
	public static String getSetting(Context context, String key, String def) {
		return PushConfig.getString(context, key, def);
	}
}

/*
 * Filters IM packet types the SDK handles and restarts the push service after a logout.
 */
package cn.jpush.android.helpers;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.service.PushService;

public final class PayloadValidator {

	// IM packet types the SDK handles itself (see ResponseDispatcher).
	public static boolean isValid(int type) {
		return type == 1 || type == 2 || type == 13 || type == 14;
	}

	// After a logout: start the push service again so that it logs in anew.
	public static void validate(Context context) {
		// Starting a service that is already running only delivers a new start command to it.
		context.startService(new Intent(context, PushService.class));
	}
}

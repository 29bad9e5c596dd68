/*
 * Classifies IM packet types and reacts to an IM error by clearing the login flag.
 */
package cn.jpush.android.helpers;

import android.content.Context;

import cn.jpush.android.PushGlobal;

public final class ImMessageHelper {

	// Acknowledgements the SDK sends itself (of pushed distributions, 13, and tag lists, 14): no result is awaited.
	public static boolean isInternalType(int type) {
		return type == 13 || type == 14;
	}

	// The IM server refused the request as not logged in.
	public static void onImError(Context context) {
		// The next login then sends a login flag of 0.
		PushGlobal.setLoggedIn(false);
	}
}

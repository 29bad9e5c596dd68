/*
 * Sends broadcasts that stay inside the app: setPackage limits delivery to receivers in the
 * caller's own package.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class AndroidUtil {

	// Broadcasts an action with extras to the app's own package.
	public static void sendBroadcast(Context context, String action, Bundle extras) {
		Intent intent = new Intent(action);
		intent.putExtras(extras);
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}
}

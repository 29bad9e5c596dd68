/*
 * Single entry point that sends the device information again through DeviceInfoReporter.
 */
package cn.jpush.android.util;

import android.content.Context;

// Server action 44: reports the device information again.
public final class ContextActions {

	public static void execute(Context context) {
		DeviceInfoReporter.reportDeviceInfo(context);
	}
}

/*
 * Writes protocol messages to the debug log under the tag "Protocol".
 */
package cn.jpush.core.protocol.util;

import cn.jpush.android.util.Logger;

public final class ProtocolLog {

	public static void log(String message) {
		Logger.d("Protocol", message);
	}
}

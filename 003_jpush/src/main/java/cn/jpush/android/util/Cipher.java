/*
 * Only Base64-encodes; the flags select padding, wrapping and URL-safe output.
 */
package cn.jpush.android.util;

import android.util.Base64;

public final class Cipher {

	// Base64 text of the bytes with android.util.Base64 flags.
	public static String encode(byte[] data, int flags) {
		return Base64.encodeToString(data, flags);
	}
}

/*
 * Forwards isEmpty to StringUtils: true for null or a zero-length string.
 */
package cn.jpush.android.util;

public final class StringHelper {

	public static boolean isEmpty(String s) {
		return StringUtils.isEmpty(s);
	}
}

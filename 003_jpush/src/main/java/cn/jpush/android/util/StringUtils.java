/*
 * Null-tolerant string helpers: isEmpty treats null as empty, and trim and formatId return null
 * for null.
 */
package cn.jpush.android.util;

public final class StringUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static String trim(String s) {
		return s == null ? null : s.trim();
	}

	// A generated id without its dashes.
	public static String formatId(String id) {
		return id == null ? null : id.replace("-", "");
	}
}

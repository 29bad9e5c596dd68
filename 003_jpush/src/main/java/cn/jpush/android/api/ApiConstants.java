/*
 * Holds constants that callers compare against result codes.
 */
package cn.jpush.android.api;

public final class ApiConstants {

	// Result code when a settings response carries none.
	public static final int defaultCode = -1;
}

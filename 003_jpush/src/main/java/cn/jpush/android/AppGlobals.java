/*
 * Holds the package name in a mutable static field, empty until assigned.
 */
package cn.jpush.android;

// Process-wide values the helpers read once the SDK has started.
public final class AppGlobals {

	public static String packageName = "";
}

/*
 * Unsynchronized static fields, each null until it is assigned.
 */
package cn.jpush.android;

import android.content.Context;

// The hosting application as the request thread sees it.
public final class AppInfo {

	public static Context appContext;
	public static String appKey;
	public static String category;
}

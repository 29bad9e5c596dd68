/*
 * Holds integer codes that label result broadcasts.
 */
package cn.jpush.android.api;

// Kinds of request results broadcast to the app.
public final class ResponseType {

	public static final int TAG_ALIAS = 0;
}

/*
 * Plain int codes 1 to 4, compared as ints.
 */
package cn.jpush.android.util;

// Where the device id came from.
public final class IdSource {

	public static final int config = 1;
	public static final int settings = 2;
	public static final int file = 3;
	public static final int generated = 4;
}

/*
 * Output interface behind Logger, which starts with an AndroidLogger; it has one method per level
 * plus throwable overloads.
 */
package cn.jpush.android.util;

// Where the SDK's tagged log lines go.
public interface LogSink {

	void v(String tag, String message);

	void d(String tag, String message);

	void i(String tag, String message);

	void w(String tag, String message);

	void e(String tag, String message);

	void w(String tag, String message, Throwable throwable);

	void e(String tag, String message, Throwable throwable);
}

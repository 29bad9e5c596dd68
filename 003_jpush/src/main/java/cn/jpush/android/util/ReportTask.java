/*
 * The start time is taken at construction; finish can be called more than once and logs at verbose
 * each time.
 */
package cn.jpush.android.util;

// Times one piece of work and logs how long it took when it finishes.
public final class ReportTask {

	private final String tag;
	private final String name;
	private final long start = System.currentTimeMillis();

	public ReportTask(String tag, String name) {
		this.tag = tag;
		this.name = name;
	}

	public void finish() {
		// The elapsed ms is appended to name with no separator: name "load " after 42 ms logs
		// "load 42".
		Logger.v(tag, name + (System.currentTimeMillis() - start));
	}
}

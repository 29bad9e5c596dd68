/*
 * Immutable pair of a page name and the time spent on it.
 */
package cn.jpush.android.api;

// Time spent on one page.
public final class PageRecord {

	public final String page;
	public final long duration;

	public PageRecord(String page, long duration) {
		this.page = page;
		this.duration = duration;
	}
}

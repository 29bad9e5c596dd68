/*
 * Message whose notification runs an action when tapped.
 */
package cn.jpush.android.data;

import java.util.ArrayList;
import java.util.List;

// A notification whose tap runs an action: a page (pagePath) with its resource files, or a payload.
public class CustomNotificationEntity extends DownloadTask {

	public int actionType;
	/**
	 * Starts as an empty string rather than null.
	 */
	public String actionPayload = "";
	public String pagePath;
	public List<String> resourceFiles = new ArrayList<>();

	@Override
	public boolean hasAction() {
		// Always true, so callers treat every instance as having an action.
		return true;
	}
}

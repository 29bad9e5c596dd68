/*
 * Builders are looked up by id through JPushInterface and turn a message into a Notification.
 */
package cn.jpush.android.api;

import android.app.Notification;

import java.util.Map;

// Builds the notification for a message with a developer's own style.
public interface PushNotificationBuilder {

	/**
	 * Extras are the message's key-value pairs.
	 */
	Notification build(String content, Map<String, String> extras);

	// Notification channel id.
	String getTag();
}

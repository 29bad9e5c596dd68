/*
 * Fills one NotificationRequest field by field through chainable setters; any field not set keeps
 * its default of zero or null.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.ByteString;

public final class NotificationRequestBuilder {

	private NotificationRequest message = new NotificationRequest();

	NotificationRequestBuilder() {
	}

	public NotificationRequestBuilder setMsgId(long value) {
		message.msgId = value;
		return this;
	}

	public NotificationRequestBuilder setType(int value) {
		message.type = value;
		return this;
	}

	public NotificationRequestBuilder setTitle(ByteString value) {
		message.title = value;
		return this;
	}

	public NotificationRequestBuilder setContent(ByteString value) {
		message.content = value;
		return this;
	}

	public NotificationRequestBuilder setExtra(ByteString value) {
		message.extra = value;
		return this;
	}

	/**
	 * Returns the filled message and starts over with a new one, so one builder can produce
	 * several independent notifications.
	 */
	public NotificationRequest build() {
		NotificationRequest built = message;
		message = new NotificationRequest();
		return built;
	}
}

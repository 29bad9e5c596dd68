/*
 * Sets the single bytes value of a TagValue; build returns the message and starts a new one for
 * later calls.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.ByteString;

public final class TagValueBuilder {

	private TagValue message = new TagValue();

	TagValueBuilder() {
	}

	public TagValueBuilder setValue(ByteString value) {
		message.value = value;
		return this;
	}

	public TagValue build() {
		TagValue built = message;
		message = new TagValue();
		return built;
	}
}

/*
 * Collects name, flag, id and type into one TagItem through chained setters, and build hands that
 * item over.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.ByteString;

public final class TagItemBuilder {

	private TagItem message = new TagItem();

	TagItemBuilder() {
	}

	public TagItemBuilder setName(ByteString value) {
		message.name = value;
		return this;
	}

	public TagItemBuilder setFlag(int value) {
		message.flag = value;
		return this;
	}

	public TagItemBuilder setId(long value) {
		message.id = value;
		return this;
	}

	public TagItemBuilder setType(int value) {
		message.type = value;
		return this;
	}

	public TagItem build() {
		TagItem built = message;
		// Starting a fresh TagItem means later setter calls never change an item that was already
		// returned.
		message = new TagItem();
		return built;
	}
}

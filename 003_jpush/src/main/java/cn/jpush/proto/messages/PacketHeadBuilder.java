/*
 * Fills one PacketHead through chainable setters; fields never set stay zero or null. build
 * returns the head and starts a fresh one, so heads already built are not changed.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.ByteString;

public final class PacketHeadBuilder {

	private PacketHead message = new PacketHead();

	PacketHeadBuilder() {
	}

	public PacketHeadBuilder setType(int value) {
		message.type = value;
		return this;
	}

	public PacketHeadBuilder setVersion(int value) {
		message.version = value;
		return this;
	}

	public PacketHeadBuilder setMsgId(long value) {
		message.msgId = value;
		return this;
	}

	public PacketHeadBuilder setContent(ByteString value) {
		message.content = value;
		return this;
	}

	public PacketHead build() {
		PacketHead built = message;
		message = new PacketHead();
		return built;
	}
}

/*
 * Sets code and detail on one PacketResult; build returns it and starts a fresh instance, so later
 * setter calls leave it alone.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.ByteString;

public final class PacketResultBuilder {

	private PacketResult message = new PacketResult();

	PacketResultBuilder() {
	}

	public PacketResultBuilder setCode(int value) {
		message.code = value;
		return this;
	}

	public PacketResultBuilder setDetail(ByteString value) {
		message.detail = value;
		return this;
	}

	public PacketResult build() {
		PacketResult built = message;
		message = new PacketResult();
		return built;
	}
}

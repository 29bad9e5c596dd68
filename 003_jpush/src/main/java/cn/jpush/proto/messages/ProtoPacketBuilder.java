/*
 * Pairs a head and a body into one ProtoPacket; a part left unset is simply omitted when the
 * packet is encoded.
 */
package cn.jpush.proto.messages;

public final class ProtoPacketBuilder {

	private ProtoPacket message = new ProtoPacket();

	ProtoPacketBuilder() {
	}

	public ProtoPacketBuilder setHead(PacketHead value) {
		message.head = value;
		return this;
	}

	public ProtoPacketBuilder setBody(PacketBody value) {
		message.body = value;
		return this;
	}

	public ProtoPacket build() {
		ProtoPacket built = message;
		message = new ProtoPacket();
		return built;
	}
}

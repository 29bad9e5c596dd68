/*
 * Wraps an IM command packet. The package-private constructor limits creation to this package, and
 * getCode reads the packet's type.
 */
package cn.jpush.proto.im.packet;

// The IM command a request carries.
public final class ImMessage {

	private final cn.jpush.protocol.command.Packet packet;

	ImMessage(cn.jpush.protocol.command.Packet packet) {
		this.packet = packet;
	}

	// The IM command's type id.
	public int getCode() {
		return packet.getType();
	}

	public cn.jpush.protocol.command.Packet getPacket() {
		return packet;
	}
}

/*
 * An ImPacket with nothing added: msgId becomes the sequence id, and the command is 100.
 */
package cn.jpush.core.protocol.packet;

import cn.jpush.proto.im.packet.ImPacket;

// An IM command packet sent under a message id.
public final class PacketWrapper extends ImPacket {

	public PacketWrapper(long msgId, cn.jpush.protocol.command.Packet packet) {
		super(msgId, packet);
	}
}

/*
 * Keeps the raw body of command 100 and decodes it only when asked.
 */
package cn.jpush.protocol.core.packet;

import com.google.protobuf.jpush.InvalidProtocolBufferException;

import cn.jpush.protocol.command.Packet;

// Command 100: an IM packet. Body: the encoded IM command packet.
public final class NotificationMessage extends ProtocolPacket {

	byte[] body;

	// The IM command packet; null when the body doesn't decode.
	public Packet getPacket() {
		try {
			// Each call decodes the body again and returns a new Packet.
			return new Packet(body);
		} catch (InvalidProtocolBufferException e) {
			return null;
		}
	}
}

/*
 * Decodes a raw packet in three steps: readHead fills a scratch ProtocolPacket with the 25-byte
 * head, the command picks the subclass that reads the body, and the head fields are then copied
 * onto that subclass. If the head has an error, parse returns null. Every read goes through
 * SafeByteReader with the packet being filled, and errorCode is what is checked afterwards.
 */
package cn.jpush.protocol.core.packet;

import cn.jpush.android.util.SafeByteReader;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

// Reads a packet received on the push connection; see ProtocolPacket for the head.
public final class MessageParser {

	public static ProtocolPacket parse(byte[] data) {
		ByteBuffer buffer = ByteBuffer.wrap(data);
		ProtocolPacket head = new ProtocolPacket();
		readHead(buffer, head);
		if (head.errorCode != 0) {
			return null;
		}
		ProtocolPacket packet;
		switch (head.command) {
		case 3:
			ProtocolResponse response = new ProtocolResponse();
			response.eventType = SafeByteReader.readByte(buffer, response);
			response.sequenceId = SafeByteReader.readLong(buffer, response);
			response.payload = new String(rest(buffer, response), StandardCharsets.UTF_8);
			packet = response;
			break;
		case 19:
			AckMessage ack = new AckMessage();
			ack.code = SafeByteReader.readShort(buffer, ack);
			packet = ack;
			break;
		case 100:
			NotificationMessage message = new NotificationMessage();
			message.body = rest(buffer, message);
			packet = message;
			break;
		default:
			// Unknown commands keep only the head, and their body bytes are never read.
			packet = new ProtocolPacket();
			break;
		}
		packet.version = head.version;
		packet.command = head.command;
		packet.encryptionType = head.encryptionType;
		packet.requestId = head.requestId;
		packet.sessionId = head.sessionId;
		packet.userId = head.userId;
		// The head's errorCode is always zero here, so this OR keeps whatever the body reads left
		// in packet.errorCode.
		packet.errorCode |= head.errorCode;
		return packet;
	}

	private static void readHead(ByteBuffer buffer, ProtocolPacket head) {
		// The leading length short is read only to move past it.
		SafeByteReader.readShort(buffer, head);
		head.version = SafeByteReader.readByte(buffer, head);
		head.command = SafeByteReader.readByte(buffer, head);
		head.encryptionType = SafeByteReader.readByte(buffer, head);
		head.requestId = SafeByteReader.readLong(buffer, head);
		head.sessionId = SafeByteReader.readInt(buffer, head);
		head.userId = SafeByteReader.readLong(buffer, head);
	}

	private static byte[] rest(ByteBuffer buffer, ProtocolPacket packet) {
		byte[] bytes = new byte[buffer.remaining()];
		SafeByteReader.readBytes(buffer, bytes, packet);
		return bytes;
	}
}

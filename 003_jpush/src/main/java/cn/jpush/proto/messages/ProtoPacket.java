/*
 * Forms the outermost packet of a head and a body, each encoded as a nested length-delimited
 * message. parseFrom is the entry point that decodes raw bytes into a ProtoPacket and, through
 * readField, into its PacketHead and PacketBody.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.CodedOutputStream;
import com.google.protobuf.jpush.InvalidProtocolBufferException;

import java.io.IOException;

// Message ProtoPacket: head = 1, body = 2.
public final class ProtoPacket extends ProtoMessage {

	PacketHead head;
	PacketBody body;

	public static ProtoPacketBuilder newBuilder() {
		return new ProtoPacketBuilder();
	}

	/**
	 * Throws InvalidProtocolBufferException if the packet or any nested message is malformed. A
	 * missing head or body leaves its getter returning null.
	 */
	public static ProtoPacket parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new ProtoPacket(), data);
	}

	public PacketHead getHead() {
		return head;
	}

	public PacketBody getBody() {
		return body;
	}

	@Override
	void writeFields(CodedOutputStream out) throws IOException {
		if (head != null) {
			out.writeByteArray(1, head.toByteArray());
		}
		if (body != null) {
			out.writeByteArray(2, body.toByteArray());
		}
	}

	@Override
	boolean readField(int number, CodedInputStream in) throws IOException {
		switch (number) {
		case 1:
			head = parse(new PacketHead(), in.readByteArray());
			return true;
		case 2:
			body = parse(new PacketBody(), in.readByteArray());
			return true;
		default:
			return false;
		}
	}
}

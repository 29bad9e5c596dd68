/*
 * Encodes a packet header of type, version, message id and optional content bytes, and serves as
 * field 1 of ProtoPacket.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.CodedOutputStream;

import java.io.IOException;

// Message PacketHead: type = 1, version = 2, msgId = 3, content = 4.
public final class PacketHead extends ProtoMessage {

	int type;
	int version;
	long msgId;
	ByteString content;

	public static PacketHeadBuilder newBuilder() {
		return new PacketHeadBuilder();
	}

	public int getType() {
		return type;
	}

	public int getVersion() {
		return version;
	}

	public long getMsgId() {
		return msgId;
	}

	public ByteString getContent() {
		return content;
	}

	@Override
	void writeFields(CodedOutputStream out) throws IOException {
		// Type, version and msgId are always emitted in field order, even when zero; only content
		// is skipped while null.
		out.writeInt32(1, type);
		out.writeInt32(2, version);
		out.writeInt64(3, msgId);
		if (content != null) {
			out.writeBytes(4, content);
		}
	}

	@Override
	boolean readField(int number, CodedInputStream in) throws IOException {
		switch (number) {
		case 1:
			type = in.readInt32();
			return true;
		case 2:
			version = in.readInt32();
			return true;
		case 3:
			msgId = in.readInt64();
			return true;
		case 4:
			// An absent field 4 leaves content null, whereas a present but empty one yields an
			// empty ByteString.
			content = in.readBytes();
			return true;
		default:
			return false;
		}
	}
}

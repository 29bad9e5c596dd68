/*
 * Carries a message id, a message type and optional message and extra byte strings, and is nested
 * in PacketBody as field 13.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.CodedOutputStream;

import java.io.IOException;

// Message PushDistribution: msgId = 1, msgType = 2, message = 3, extra = 4.
public final class PushDistribution extends ProtoMessage {

	long msgId;
	int msgType;
	ByteString message;
	ByteString extra;

	public static PushDistributionBuilder newBuilder() {
		return new PushDistributionBuilder();
	}

	public long getMsgId() {
		return msgId;
	}

	public int getMsgType() {
		return msgType;
	}

	public ByteString getMessage() {
		return message;
	}

	public ByteString getExtra() {
		return extra;
	}

	@Override
	void writeFields(CodedOutputStream out) throws IOException {
		// The id and type are always written, and the byte strings only when non-null. Reading
		// sets just the fields present and leaves the rest at zero or null.
		out.writeInt64(1, msgId);
		out.writeInt32(2, msgType);
		if (message != null) {
			out.writeBytes(3, message);
		}
		if (extra != null) {
			out.writeBytes(4, extra);
		}
	}

	@Override
	boolean readField(int number, CodedInputStream in) throws IOException {
		switch (number) {
		case 1:
			msgId = in.readInt64();
			return true;
		case 2:
			msgType = in.readInt32();
			return true;
		case 3:
			// A repeated field 3 keeps only the last bytes read.
			message = in.readBytes();
			return true;
		case 4:
			extra = in.readBytes();
			return true;
		default:
			return false;
		}
	}
}

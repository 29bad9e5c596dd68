/*
 * Carries a numeric code and optional detail bytes, and sits in PacketBody as field 30.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.CodedOutputStream;

import java.io.IOException;

// Message PacketResult: code = 1, detail = 2.
public final class PacketResult extends ProtoMessage {

	int code;
	ByteString detail;

	public static PacketResultBuilder newBuilder() {
		return new PacketResultBuilder();
	}

	public int getCode() {
		return code;
	}

	public ByteString getDetail() {
		return detail;
	}

	@Override
	void writeFields(CodedOutputStream out) throws IOException {
		// The code is written even when zero. A zero code is therefore told apart from no result
		// only by whether PacketBody's result slot is null.
		out.writeInt32(1, code);
		if (detail != null) {
			out.writeBytes(2, detail);
		}
	}

	@Override
	boolean readField(int number, CodedInputStream in) throws IOException {
		switch (number) {
		case 1:
			code = in.readInt32();
			return true;
		case 2:
			detail = in.readBytes();
			return true;
		default:
			return false;
		}
	}
}

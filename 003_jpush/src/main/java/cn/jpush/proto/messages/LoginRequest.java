/*
 * Encodes a kind number and three optional byte strings, and travels inside PacketBody as field 1.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.CodedOutputStream;

import java.io.IOException;

// Message LoginRequest: kind = 1, name = 2, value = 3, extra = 4.
public final class LoginRequest extends ProtoMessage {

	int kind;
	ByteString name;
	ByteString value;
	ByteString extra;

	public static LoginRequestBuilder newBuilder() {
		return new LoginRequestBuilder();
	}

	public int getKind() {
		return kind;
	}

	public ByteString getName() {
		return name;
	}

	public ByteString getValue() {
		return value;
	}

	public ByteString getExtra() {
		return extra;
	}

	@Override
	void writeFields(CodedOutputStream out) throws IOException {
		// The kind is written even when zero. writeInt32 sign-extends, so a negative kind takes
		// ten bytes on the wire.
		out.writeInt32(1, kind);
		// Byte fields are skipped when null, so after a round trip an unset name, value or extra
		// stays null.
		if (name != null) {
			out.writeBytes(2, name);
		}
		if (value != null) {
			out.writeBytes(3, value);
		}
		if (extra != null) {
			out.writeBytes(4, extra);
		}
	}

	@Override
	boolean readField(int number, CodedInputStream in) throws IOException {
		switch (number) {
		case 1:
			kind = in.readInt32();
			return true;
		case 2:
			name = in.readBytes();
			return true;
		case 3:
			value = in.readBytes();
			return true;
		case 4:
			extra = in.readBytes();
			return true;
		default:
			return false;
		}
	}
}

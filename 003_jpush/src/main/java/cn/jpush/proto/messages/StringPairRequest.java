/*
 * Encodes two integers, kind and count, and two optional byte strings, name and value, and is
 * nested in PacketBody as field 8.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.CodedOutputStream;

import java.io.IOException;

// Message StringPairRequest: kind = 1, count = 2, name = 3, value = 4.
public final class StringPairRequest extends ProtoMessage {

	int kind;
	int count;
	ByteString name;
	ByteString value;

	public static StringPairRequestBuilder newBuilder() {
		return new StringPairRequestBuilder();
	}

	public int getKind() {
		return kind;
	}

	public int getCount() {
		return count;
	}

	public ByteString getName() {
		return name;
	}

	public ByteString getValue() {
		return value;
	}

	@Override
	void writeFields(CodedOutputStream out) throws IOException {
		// kind and count are written even when zero, whereas name and value are left out while
		// null and so parse back as null.
		out.writeInt32(1, kind);
		out.writeInt32(2, count);
		if (name != null) {
			out.writeBytes(3, name);
		}
		if (value != null) {
			out.writeBytes(4, value);
		}
	}

	@Override
	boolean readField(int number, CodedInputStream in) throws IOException {
		switch (number) {
		case 1:
			// A field seen twice keeps the later value.
			kind = in.readInt32();
			return true;
		case 2:
			count = in.readInt32();
			return true;
		case 3:
			name = in.readBytes();
			return true;
		case 4:
			value = in.readBytes();
			return true;
		default:
			return false;
		}
	}
}

/*
 * Wraps one optional bytes field and converts it to and from its wire form.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.CodedOutputStream;

import java.io.IOException;

// Message TagValue: value = 1.
public final class TagValue extends ProtoMessage {

	ByteString value;

	public static TagValueBuilder newBuilder() {
		return new TagValueBuilder();
	}

	public ByteString getValue() {
		return value;
	}

	@Override
	void writeFields(CodedOutputStream out) throws IOException {
		// Only null is skipped: an empty ByteString is still written, so it decodes as an empty
		// value, not as null.
		if (value != null) {
			out.writeBytes(1, value);
		}
	}

	@Override
	boolean readField(int number, CodedInputStream in) throws IOException {
		switch (number) {
		case 1:
			value = in.readBytes();
			return true;
		default:
			return false;
		}
	}
}

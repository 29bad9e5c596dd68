/*
 * Encodes a request made of a 64-bit id and an optional nested TagValue, and reads both back by
 * field number.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.CodedOutputStream;

import java.io.IOException;

// Message TagRequest: id = 1, tag = 2.
public final class TagRequest extends ProtoMessage {

	long id;
	TagValue tag;

	public static TagRequestBuilder newBuilder() {
		return new TagRequestBuilder();
	}

	public long getId() {
		return id;
	}

	public TagValue getTag() {
		return tag;
	}

	@Override
	void writeFields(CodedOutputStream out) throws IOException {
		// The id is written even when it is 0, but a null tag is left out, so decoding those bytes
		// leaves tag null.
		out.writeInt64(1, id);
		if (tag != null) {
			out.writeByteArray(2, tag.toByteArray());
		}
	}

	@Override
	boolean readField(int number, CodedInputStream in) throws IOException {
		switch (number) {
		case 1:
			id = in.readInt64();
			return true;
		case 2:
			tag = parse(new TagValue(), in.readByteArray());
			return true;
		default:
			return false;
		}
	}
}

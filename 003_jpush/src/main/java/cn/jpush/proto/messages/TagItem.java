/*
 * Encodes a tag entry made of optional name bytes plus a flag, a 64-bit id and a type.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.CodedOutputStream;

import java.io.IOException;

// Message TagItem: name = 1, flag = 2, id = 3, type = 4.
public final class TagItem extends ProtoMessage {

	ByteString name;
	int flag;
	long id;
	int type;

	public static TagItemBuilder newBuilder() {
		return new TagItemBuilder();
	}

	public ByteString getName() {
		return name;
	}

	public int getFlag() {
		return flag;
	}

	public long getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	@Override
	void writeFields(CodedOutputStream out) throws IOException {
		// Only name may be absent. flag, id and type are written on every call, even when zero, so
		// the encoded item is never empty.
		if (name != null) {
			out.writeBytes(1, name);
		}
		out.writeInt32(2, flag);
		out.writeInt64(3, id);
		out.writeInt32(4, type);
	}

	@Override
	boolean readField(int number, CodedInputStream in) throws IOException {
		switch (number) {
		case 1:
			// A missing field 1 leaves name null after parsing.
			name = in.readBytes();
			return true;
		case 2:
			flag = in.readInt32();
			return true;
		case 3:
			id = in.readInt64();
			return true;
		case 4:
			type = in.readInt32();
			return true;
		default:
			return false;
		}
	}
}

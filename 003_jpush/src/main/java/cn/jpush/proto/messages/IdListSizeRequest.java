/*
 * Carries an id, a count and a list of 64-bit ids. writeFields emits them in field order, and
 * readField fills them back one field at a time when ProtoMessage.parse walks the encoded bytes.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.CodedOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

// Message IdListSizeRequest: id = 1, count = 2, ids = 3.
public final class IdListSizeRequest extends ProtoMessage {

	long id;
	int count;
	final List<Long> ids = new ArrayList<>();

	public static IdListSizeRequestBuilder newBuilder() {
		return new IdListSizeRequestBuilder();
	}

	public long getId() {
		return id;
	}

	public int getCount() {
		return count;
	}

	public List<Long> getIdsList() {
		return ids;
	}

	@Override
	void writeFields(CodedOutputStream out) throws IOException {
		out.writeInt64(1, id);
		out.writeInt32(2, count);
		for (Long v : ids) {
			out.writeInt64(3, v);
		}
	}

	@Override
	boolean readField(int number, CodedInputStream in) throws IOException {
		switch (number) {
		case 1:
			id = in.readInt64();
			return true;
		case 2:
			count = in.readInt32();
			return true;
		case 3:
			// Each field-3 entry adds one id, so a list of three ids arrives as three separate
			// entries, kept in arrival order.
			ids.add(in.readInt64());
			return true;
		default:
			return false;
		}
	}
}

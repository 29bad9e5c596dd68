/*
 * Holds a request id, a list of 64-bit ids and a count. writeFields emits them in field order for
 * ProtoMessage.toByteArray, and readField fills them one field at a time as ProtoMessage.parse
 * walks the bytes. Each id goes out as its own field-2 entry, so three ids make three entries.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.CodedOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

// Message IdListRequest: requestId = 1, ids = 2, count = 3.
public final class IdListRequest extends ProtoMessage {

	long requestId;
	final List<Long> ids = new ArrayList<>();
	int count;

	public static IdListRequestBuilder newBuilder() {
		return new IdListRequestBuilder();
	}

	public long getRequestId() {
		return requestId;
	}

	/**
	 * Returns the backing list itself, so edits made through it change what is later written.
	 */
	public List<Long> getIdsList() {
		return ids;
	}

	public int getCount() {
		return count;
	}

	@Override
	void writeFields(CodedOutputStream out) throws IOException {
		out.writeInt64(1, requestId);
		for (Long v : ids) {
			out.writeInt64(2, v);
		}
		out.writeInt32(3, count);
	}

	@Override
	boolean readField(int number, CodedInputStream in) throws IOException {
		switch (number) {
		case 1:
			requestId = in.readInt64();
			return true;
		case 2:
			ids.add(in.readInt64());
			return true;
		case 3:
			count = in.readInt32();
			return true;
		default:
			return false;
		}
	}
}

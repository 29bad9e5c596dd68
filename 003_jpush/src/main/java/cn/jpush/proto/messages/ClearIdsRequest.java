/*
 * Repeated int64 ids are written as one tagged entry per element, not packed, so ids [3, 7] become
 * two field-1 entries. Reading appends each field-1 value in arrival order, and getIdsList returns
 * the message's own list, not a copy.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.CodedOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

// Message ClearIdsRequest: ids = 1.
public final class ClearIdsRequest extends ProtoMessage {

	final List<Long> ids = new ArrayList<>();

	public static ClearIdsRequestBuilder newBuilder() {
		return new ClearIdsRequestBuilder();
	}

	public List<Long> getIdsList() {
		return ids;
	}

	@Override
	void writeFields(CodedOutputStream out) throws IOException {
		for (Long v : ids) {
			out.writeInt64(1, v);
		}
	}

	@Override
	boolean readField(int number, CodedInputStream in) throws IOException {
		switch (number) {
		case 1:
			ids.add(in.readInt64());
			return true;
		default:
			return false;
		}
	}
}

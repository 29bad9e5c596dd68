/*
 * Protobuf message with no fields: writeFields writes nothing, and readField returns false for
 * every field number.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.CodedOutputStream;

import java.io.IOException;

// Message AlarmRequest: no fields.
public final class AlarmRequest extends ProtoMessage {

	public static AlarmRequestBuilder newBuilder() {
		return new AlarmRequestBuilder();
	}

	@Override
	void writeFields(CodedOutputStream out) throws IOException {
	}

	@Override
	boolean readField(int number, CodedInputStream in) throws IOException {
		return false;
	}
}

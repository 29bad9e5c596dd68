/*
 * Message with no fields: writeFields writes nothing, and readField returns false for every field
 * number.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.CodedOutputStream;

import java.io.IOException;

// Message ConnectRequest: no fields.
public final class ConnectRequest extends ProtoMessage {

	public static ConnectRequestBuilder newBuilder() {
		return new ConnectRequestBuilder();
	}

	@Override
	void writeFields(CodedOutputStream out) throws IOException {
	}

	@Override
	boolean readField(int number, CodedInputStream in) throws IOException {
		return false;
	}
}

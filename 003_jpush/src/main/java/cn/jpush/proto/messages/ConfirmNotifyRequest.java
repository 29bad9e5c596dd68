/*
 * Message with no fields: nothing is written, and readField returns false for every field number
 * it is given.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.CodedOutputStream;

import java.io.IOException;

// Message ConfirmNotifyRequest: no fields.
public final class ConfirmNotifyRequest extends ProtoMessage {

	public static ConfirmNotifyRequestBuilder newBuilder() {
		return new ConfirmNotifyRequestBuilder();
	}

	@Override
	void writeFields(CodedOutputStream out) throws IOException {
	}

	@Override
	boolean readField(int number, CodedInputStream in) throws IOException {
		return false;
	}
}

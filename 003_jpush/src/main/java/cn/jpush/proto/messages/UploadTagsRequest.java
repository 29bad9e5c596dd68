/*
 * A message with no fields: encoding writes no bytes, and decoding returns false for every field
 * number, so none is ever taken as read.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.CodedOutputStream;

import java.io.IOException;

// Message UploadTagsRequest: no fields.
public final class UploadTagsRequest extends ProtoMessage {

	public static UploadTagsRequestBuilder newBuilder() {
		return new UploadTagsRequestBuilder();
	}

	@Override
	void writeFields(CodedOutputStream out) throws IOException {
	}

	@Override
	boolean readField(int number, CodedInputStream in) throws IOException {
		return false;
	}
}

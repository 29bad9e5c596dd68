/*
 * Wraps one 64-bit id. writeFields always emits it, so even an id of 0 encodes to the two bytes
 * 0x08 0x00.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.CodedOutputStream;

import java.io.IOException;

// Message SingleIdRequest: id = 1.
public final class SingleIdRequest extends ProtoMessage {

	long id;

	public static SingleIdRequestBuilder newBuilder() {
		return new SingleIdRequestBuilder();
	}

	public long getId() {
		return id;
	}

	@Override
	void writeFields(CodedOutputStream out) throws IOException {
		out.writeInt64(1, id);
	}

	@Override
	boolean readField(int number, CodedInputStream in) throws IOException {
		switch (number) {
		case 1:
			// A repeated field 1 keeps the last value read.
			id = in.readInt64();
			return true;
		default:
			return false;
		}
	}
}

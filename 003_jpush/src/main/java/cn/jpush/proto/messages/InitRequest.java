/*
 * Wraps a single byte-string token for ProtoMessage's encode and parse paths; PacketBody carries
 * it as field 2.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.CodedOutputStream;

import java.io.IOException;

// Message InitRequest: token = 1.
public final class InitRequest extends ProtoMessage {

	ByteString token;

	public static InitRequestBuilder newBuilder() {
		return new InitRequestBuilder();
	}

	public ByteString getToken() {
		return token;
	}

	@Override
	void writeFields(CodedOutputStream out) throws IOException {
		// A null token writes nothing, so an unset token parses back as null rather than as empty
		// bytes.
		if (token != null) {
			out.writeBytes(1, token);
		}
	}

	@Override
	boolean readField(int number, CodedInputStream in) throws IOException {
		switch (number) {
		case 1:
			token = in.readBytes();
			return true;
		default:
			return false;
		}
	}
}

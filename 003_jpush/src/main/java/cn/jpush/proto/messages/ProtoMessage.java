/*
 * Gives every push message a shared encoder and decoder. toByteArray runs a subclass's writeFields
 * into an in-memory buffer. parse reads tags until the input ends and skips any field that
 * readField declines. Nested messages reuse both methods, so a packet is encoded inside out and
 * parsed outside in.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.CodedOutputStream;
import com.google.protobuf.jpush.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

// Protocol buffer wire encoding shared by the push messages; an unset message or bytes field reads as null.
abstract class ProtoMessage {

	abstract void writeFields(CodedOutputStream out) throws IOException;

	// Reads one field by number; false for a number the message doesn't hold.
	abstract boolean readField(int number, CodedInputStream in) throws IOException;

	public final byte[] toByteArray() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			CodedOutputStream out = CodedOutputStream.newInstance(bytes);
			writeFields(out);
			// CodedOutputStream buffers internally, so without flush the array would miss the last
			// bytes.
			out.flush();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static <T extends ProtoMessage> T parse(T message, byte[] data) throws InvalidProtocolBufferException {
		CodedInputStream in = CodedInputStream.newInstance(data);
		try {
			int tag;
			while ((tag = in.readTag()) != 0) {
				// The low three bits of the tag hold the wire type; for example, tag 0x18 becomes
				// field 3 with wire type 0.
				if (!message.readField(tag >>> 3, in)) {
					in.skipField(tag);
				}
			}
		} catch (InvalidProtocolBufferException e) {
			// InvalidProtocolBufferException is itself an IOException, so it is rethrown here
			// before the broader catch below can wrap it again.
			throw e;
		} catch (IOException e) {
			throw new InvalidProtocolBufferException(e.getMessage());
		}
		return message;
	}
}

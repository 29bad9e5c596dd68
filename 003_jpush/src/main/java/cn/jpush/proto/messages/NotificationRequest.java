/*
 * Carries a message id, a type and optional title, content and extra byte strings, and is nested
 * in PacketBody as field 5.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.CodedOutputStream;

import java.io.IOException;

// Message NotificationRequest: msgId = 1, type = 2, title = 3, content = 4, extra = 5.
public final class NotificationRequest extends ProtoMessage {

	long msgId;
	int type;
	ByteString title;
	ByteString content;
	ByteString extra;

	public static NotificationRequestBuilder newBuilder() {
		return new NotificationRequestBuilder();
	}

	public long getMsgId() {
		return msgId;
	}

	public int getType() {
		return type;
	}

	public ByteString getTitle() {
		return title;
	}

	public ByteString getContent() {
		return content;
	}

	public ByteString getExtra() {
		return extra;
	}

	@Override
	void writeFields(CodedOutputStream out) throws IOException {
		// The id and type are always written, even as zero, so the receiver sees them on every
		// notification.
		out.writeInt64(1, msgId);
		out.writeInt32(2, type);
		// Each byte field is written only when set. A missing one parses back as null, whereas an
		// empty ByteString is written and reads back as empty.
		if (title != null) {
			out.writeBytes(3, title);
		}
		if (content != null) {
			out.writeBytes(4, content);
		}
		if (extra != null) {
			out.writeBytes(5, extra);
		}
	}

	@Override
	boolean readField(int number, CodedInputStream in) throws IOException {
		switch (number) {
		case 1:
			msgId = in.readInt64();
			return true;
		case 2:
			type = in.readInt32();
			return true;
		case 3:
			title = in.readBytes();
			return true;
		case 4:
			content = in.readBytes();
			return true;
		case 5:
			extra = in.readBytes();
			return true;
		default:
			return false;
		}
	}
}

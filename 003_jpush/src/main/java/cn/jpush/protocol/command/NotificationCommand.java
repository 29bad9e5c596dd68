/*
 * Type 5 command: msgId and type are always set on the NotificationRequest, while title, content
 * and extra are copied only when non-null.
 */
package cn.jpush.protocol.command;

import com.google.gson.jpush.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

import cn.jpush.proto.messages.NotificationRequest;
import cn.jpush.proto.messages.NotificationRequestBuilder;

public class NotificationCommand extends Command {

	@Expose
	long msgId;
	@Expose
	String title;
	@Expose
	String content;
	@Expose
	int type;
	@Expose
	String extra;

	@Override
	final Packet createPacket(long timestamp, String content) {

		NotificationRequestBuilder data = NotificationRequest.newBuilder().setMsgId(msgId).setType(type);

		if (title != null) {
			data.setTitle(ByteString.copyFromUtf8(title));
		}

		// The parameter named content shadows this field; this.content is the notification body,
		// while the parameter goes to the packet head.
		if (this.content != null) {
			data.setContent(ByteString.copyFromUtf8(this.content));
		}

		if (extra != null) {
			data.setExtra(ByteString.copyFromUtf8(extra));
		}

		return new Packet(5, 1, timestamp, content, data.build());

	}

}

/*
 * Every packet gets a fresh, empty ConfirmNotifyRequest body; only the timestamp and content
 * change, exactly as the caller passes them.
 */
package cn.jpush.protocol.command;

import cn.jpush.proto.messages.ConfirmNotifyRequest;

// IM command 7: carries no fields of its own.
public class ConfirmNotifyCommand extends Command {

	@Override
	final Packet createPacket(long timestamp, String content) {
		return new Packet(7, 1, timestamp, content, ConfirmNotifyRequest.newBuilder().build());
	}
}

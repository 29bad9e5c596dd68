/*
 * Every packet gets a fresh, empty ConnectRequest body; only the timestamp and content change, as
 * the caller passes them.
 */
package cn.jpush.protocol.command;

import cn.jpush.proto.messages.ConnectRequest;

// IM command 3: carries no fields of its own.
public class ConnectCommand extends Command {

	@Override
	final Packet createPacket(long timestamp, String content) {
		return new Packet(3, 1, timestamp, content, ConnectRequest.newBuilder().build());
	}
}

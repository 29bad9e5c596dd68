/*
 * Every packet gets a fresh, empty PlanCountRequest body; only the timestamp and content change,
 * as the caller passes them.
 */
package cn.jpush.protocol.command;

import cn.jpush.proto.messages.PlanCountRequest;

// IM command 12: carries no fields of its own.
public class PlanCountCommand extends Command {

	@Override
	final Packet createPacket(long timestamp, String content) {
		return new Packet(12, 1, timestamp, content, PlanCountRequest.newBuilder().build());
	}
}

/*
 * Every packet gets a fresh, empty UploadTagsRequest body; only the timestamp and content change,
 * as the caller passes them.
 */
package cn.jpush.protocol.command;

import cn.jpush.proto.messages.UploadTagsRequest;

// IM command 23: carries no fields of its own.
public class UploadTagsCommand extends Command {

	@Override
	final Packet createPacket(long timestamp, String content) {
		return new Packet(23, 1, timestamp, content, UploadTagsRequest.newBuilder().build());
	}
}

/*
 * Type 18 command: Gson fills the exposed ids list, and createPacket sends every id in a
 * TagIdsRequest.
 */
package cn.jpush.protocol.command;

import java.util.List;

import com.google.gson.jpush.annotations.Expose;

import cn.jpush.proto.messages.TagIdsRequest;

public class TagIdsCommand extends Command {

	@Expose
	List<Long> ids;

	@Override
	final Packet createPacket(long timestamp, String content) {

		TagIdsRequest data = TagIdsRequest.newBuilder().addAllIds(ids).build();

		return new Packet(18, 1, timestamp, content, data);

	}

}

/*
 * Type 10 command carrying a request id and an id list; createPacket copies both into an
 * IdListRequest and sets count to the list's size.
 */
package cn.jpush.protocol.command;

import java.util.List;

import com.google.gson.jpush.annotations.Expose;

import cn.jpush.proto.messages.IdListRequest;

public class IdListCommand extends Command {

	@Expose
	long requestId;
	@Expose
	List<Long> ids;

	@Override
	protected final Packet createPacket(long timestamp, String content) {

		IdListRequest data = IdListRequest.newBuilder().setRequestId(requestId).addAllIds(ids).setCount(ids.size()).build();

		return new Packet(10, 1, timestamp, content, data);
	}

}

/*
 * Command for message type 19: Gson fills the exposed ids list, and createPacket copies every id
 * into a ClearIdsRequest packet.
 */
package cn.jpush.protocol.command;

import java.util.List;

import com.google.gson.jpush.annotations.Expose;

import cn.jpush.proto.messages.ClearIdsRequest;

public class ClearIdsCommand extends Command {

	@Expose
	List<Long> ids;

	@Override
	final Packet createPacket(long timestamp, String content) {

		ClearIdsRequest data = ClearIdsRequest.newBuilder().addAllIds(ids).build();

		return new Packet(19, 1, timestamp, content, data);
	}

}

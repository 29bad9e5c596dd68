/*
 * Type 11 command: createPacket puts the exposed id, the id list and its size into an
 * IdListSizeRequest, so a list of three ids gives count 3.
 */
package cn.jpush.protocol.command;

import java.util.List;

import com.google.gson.jpush.annotations.Expose;

import cn.jpush.proto.messages.IdListSizeRequest;

public class IdListSizeCommand extends Command {

	@Expose
	long id;
	@Expose
	List<Long> ids;

	@Override
	final Packet createPacket(long timestamp, String content) {

		IdListSizeRequest data = IdListSizeRequest.newBuilder().setId(id).setCount(ids.size()).addAllIds(ids).build();

		return new Packet(11, 1, timestamp, content, data);
	}

}

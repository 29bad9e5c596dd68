/*
 * Type 9 command: Gson sets the exposed id, and createPacket sends it as a DeleteRequest inside a
 * packet.
 */
package cn.jpush.protocol.command;

import com.google.gson.jpush.annotations.Expose;

import cn.jpush.proto.messages.DeleteRequest;

public class DeleteCommand extends Command {

	@Expose
	long id;

	@Override
	final Packet createPacket(long timestamp, String content) {

		DeleteRequest data = DeleteRequest.newBuilder().setId(id).build();

		return new Packet(9, 1, timestamp, content, data);
	}

}

/*
 * Type 6 command: createPacket puts the exposed id into a SingleIdRequest, and an id missing from
 * the JSON stays 0.
 */
package cn.jpush.protocol.command;

import com.google.gson.jpush.annotations.Expose;

import cn.jpush.proto.messages.SingleIdRequest;
import cn.jpush.proto.messages.SingleIdRequestBuilder;

public class SingleIdCommand extends Command {

	@Expose
	long id;

	@Override
	final Packet createPacket(long timestamp, String content) {

		SingleIdRequestBuilder data = SingleIdRequest.newBuilder().setId(id);

		return new Packet(6, 1, timestamp, content, data.build());
	}

}

/*
 * Type 2 command whose only exposed field is a token, which is sent as UTF-8 bytes in an
 * InitRequest.
 */
package cn.jpush.protocol.command;

import com.google.gson.jpush.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

import cn.jpush.proto.messages.InitRequest;
import cn.jpush.proto.messages.InitRequestBuilder;

public class InitCommand extends Command {

	@Expose
	String token;

	@Override
	final Packet createPacket(long timestamp, String content) {

		InitRequestBuilder bindReq = InitRequest.newBuilder();
		// A null token leaves the protobuf field unset instead of encoding anything.
		if (token != null) {
			bindReq.setToken(ByteString.copyFromUtf8(token));
		}

		return new Packet(2, 1, timestamp, content, bindReq.build());

	}

}

/*
 * Type 1 command: createPacket always sets kind, adds name, value and extra as UTF-8 bytes only
 * when each is non-null, and wraps the LoginRequest in a packet.
 */
package cn.jpush.protocol.command;

import com.google.gson.jpush.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

import cn.jpush.proto.messages.LoginRequest;
import cn.jpush.proto.messages.LoginRequestBuilder;

public class LoginCommand extends Command {

	@Expose
	String name;
	@Expose
	String value;
	@Expose
	int kind;
	@Expose
	String extra;

	@Override
	final Packet createPacket(long timestamp, String content) {

		// kind is an int, so it is 0 when the JSON omits it, and that 0 is still written.
		LoginRequestBuilder data = LoginRequest.newBuilder().setKind(kind);
		
		if (name != null) {
			data.setName(ByteString.copyFromUtf8(name));
		}
		
		if (value != null) {
			data.setValue(ByteString.copyFromUtf8(value));
		}
		
		if (extra != null) {
			data.setExtra(ByteString.copyFromUtf8(extra));
		}

		return new Packet(1, 1, timestamp, content, data.build());
	}

}

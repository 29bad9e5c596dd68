/*
 * Type 8 command: kind and count are always set on the StringPairRequest, while name and value are
 * added as UTF-8 bytes only when non-null.
 */
package cn.jpush.protocol.command;

import com.google.gson.jpush.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

import cn.jpush.proto.messages.StringPairRequest;
import cn.jpush.proto.messages.StringPairRequestBuilder;

public class StringPairCommand extends Command {

	@Expose
	String name;
	@Expose
	String value;
	@Expose
	int kind;
	@Expose
	int count;

	@Override
	protected final Packet createPacket(long timestamp, String content) {

		// Both ints default to 0 when they are absent from the JSON, and that 0 is still written.
		StringPairRequestBuilder data = StringPairRequest.newBuilder().setKind(kind).setCount(count);

		if (name != null) {
			data.setName(ByteString.copyFromUtf8(name));
		}

		if (value != null) {
			data.setValue(ByteString.copyFromUtf8(value));
		}

		return new Packet(8, 1, timestamp, content, data.build());
	}

}

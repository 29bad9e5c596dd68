/*
 * Type 4 command: createPacket always sets the exposed id on a TagRequest.
 */
package cn.jpush.protocol.command;

import com.google.gson.jpush.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

import cn.jpush.proto.messages.TagRequest;
import cn.jpush.proto.messages.TagRequestBuilder;
import cn.jpush.proto.messages.TagValue;

public class TagCommand extends Command {

	@Expose
	long id;
	@Expose
	String tag;

	@Override
	final Packet createPacket(long timestamp, String content) {

		TagRequestBuilder data = TagRequest.newBuilder().setId(id);
		// A non-null tag string is wrapped as UTF-8 inside a TagValue message, while a null tag
		// leaves the tag field unset.
		if (tag != null) {
			data.setTag(TagValue.newBuilder().setValue(ByteString.copyFromUtf8(tag)).build());
		}

		return new Packet(4, 1, timestamp, content, data.build());
	}

}

/*
 * Encodes and decodes a list of TagItem messages as repeated field 1, each item sent as its own
 * nested byte array in list order.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.CodedOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

// Message TagList: tags = 1.
public final class TagList extends ProtoMessage {

	final List<TagItem> tags = new ArrayList<>();

	public static TagListBuilder newBuilder() {
		return new TagListBuilder();
	}

	/**
	 * This is the live list, not a copy, so a caller's changes appear in the next encoding.
	 */
	public List<TagItem> getTagsList() {
		return tags;
	}

	@Override
	void writeFields(CodedOutputStream out) throws IOException {
		for (TagItem v : tags) {
			out.writeByteArray(1, v.toByteArray());
		}
	}

	@Override
	boolean readField(int number, CodedInputStream in) throws IOException {
		switch (number) {
		case 1:
			// Each occurrence of field 1 appends, so three tags on the wire give three entries in
			// arrival order.
			tags.add(parse(new TagItem(), in.readByteArray()));
			return true;
		default:
			return false;
		}
	}
}

/*
 * Command 10. The body is the tag/alias string as UTF-8 bytes, and a null string makes toBytes
 * throw.
 */
package cn.jpush.proto.im.packet;

import java.nio.charset.StandardCharsets;

// A tag/alias request (command 10).
public final class TagAliasPacket extends Packet {

	private final String tagAlias;

	public TagAliasPacket(long seqId, String tagAlias) {
		super(10, seqId);
		this.tagAlias = tagAlias;
	}

	public String getTagAlias() {
		return tagAlias;
	}

	@Override
	public byte[] toBytes() {
		return tagAlias.getBytes(StandardCharsets.UTF_8);
	}
}

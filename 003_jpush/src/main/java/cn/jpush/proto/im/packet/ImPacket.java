/*
 * Sets command 100 and wraps the IM command. toBytes serializes only that command's protobuf form,
 * so the sequence id stays in the head.
 */
package cn.jpush.proto.im.packet;

// An IM request (command 100): an IM command packet under a sequence id.
public class ImPacket extends Packet {

	private final ImMessage imMessage;

	public ImPacket(long seqId, cn.jpush.protocol.command.Packet packet) {
		super(100, seqId);
		this.imMessage = new ImMessage(packet);
	}

	public ImMessage getImMessage() {
		return imMessage;
	}

	@Override
	public byte[] toBytes() {
		return imMessage.getPacket().toProto().toByteArray();
	}
}

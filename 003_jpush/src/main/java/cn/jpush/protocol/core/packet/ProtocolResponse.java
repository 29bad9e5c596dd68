/*
 * Holds the three body values that MessageParser reads for command 3; the payload is every byte
 * after the first nine.
 */
package cn.jpush.protocol.core.packet;

// Command 3: a push message. Body: event type (byte), sequence id (long), then the UTF-8 payload.
public final class ProtocolResponse extends ProtocolPacket {

	int eventType;
	long sequenceId;
	String payload;

	public int getEventType() {
		return eventType;
	}

	public long getSequenceId() {
		return sequenceId;
	}

	public String getPayload() {
		return payload;
	}
}

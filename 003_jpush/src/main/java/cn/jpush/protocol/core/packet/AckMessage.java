/*
 * Holds the one body value, which MessageParser reads as a short.
 */
package cn.jpush.protocol.core.packet;

// Command 19: the status of a heartbeat or request. Body: code (short).
public final class AckMessage extends ProtocolPacket {

	int code;

	public int getCode() {
		return code;
	}
}

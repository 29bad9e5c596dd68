/*
 * Carries the head fields that MessageParser copies onto every packet it returns, and is itself
 * the result for commands that have no body type.
 */
package cn.jpush.protocol.core.packet;

// A packet received on the push connection. Its head: length (short), version, command and
// encryption type (bytes), request id (long), session id (int), user id (long).
public class ProtocolPacket {

	public int errorCode;
	public long requestId;
	int version;
	int command;
	int encryptionType;
	int sessionId;
	long userId;

	// The command, which names the service the packet is for.
	public int getServiceId() {
		return command;
	}

	/**
	 * The head and body share one object, so the header is the packet itself.
	 */
	public ProtocolPacket getHeader() {
		return this;
	}

	public int getSessionId() {
		return sessionId;
	}

	public int getEncryptionType() {
		return encryptionType;
	}

	public long getMsgId() {
		return requestId;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[command " + command + ", version " + version + ", rid " + requestId
				+ ", sid " + sessionId + ", uid " + userId + ", error " + errorCode + "]";
	}
}

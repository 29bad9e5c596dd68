/*
 * Command and head are fixed at construction, and the session id and timestamp stay 0 until they
 * are set. Subclasses supply the body bytes through toBytes.
 */
package cn.jpush.proto.im.packet;

// A request on the push connection: command 2 heartbeat, 10 tag/alias, 100 IM.
public abstract class Packet {

	private final RequestHead head;
	private final int command;
	int sessionId;
	long timestamp;

	Packet(int command, long seqId) {
		this.command = command;
		this.head = new RequestHead(seqId);
	}

	public RequestHead getHead() {
		return head;
	}

	public int getCommand() {
		return command;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	// The body the native protocol frames.
	public abstract byte[] toBytes();

	@Override
	public String toString() {
		// For example "TagAliasPacket[command 10, seq 5, session 0, time 0]".
		return getClass().getSimpleName() + "[command " + command + ", seq " + head.getSeqId() + ", session "
				+ sessionId + ", time " + timestamp + "]";
	}
}

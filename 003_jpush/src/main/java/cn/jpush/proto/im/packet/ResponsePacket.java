/*
 * Immutable record of a server reply. Only its head is exposed; the other fields appear only
 * through toString.
 */
package cn.jpush.proto.im.packet;

// The server's answer to a request, matched to it by sequence id.
public final class ResponsePacket {

	private final RequestHead head;
	private final int sessionId;
	private final int code;
	private final String message;
	private final int flag;

	public ResponsePacket(long seqId, int sessionId, int code, String message, int flag) {
		this.head = new RequestHead(seqId);
		this.sessionId = sessionId;
		this.code = code;
		this.message = message;
		this.flag = flag;
	}

	public RequestHead getHead() {
		return head;
	}

	@Override
	public String toString() {
		// For example "ResponsePacket[seq 5, session 1, code 0, ok, flag 0]"; the message is
		// printed without a label.
		return "ResponsePacket[seq " + head.getSeqId() + ", session " + sessionId + ", code " + code + ", "
				+ message + ", flag " + flag + "]";
	}
}

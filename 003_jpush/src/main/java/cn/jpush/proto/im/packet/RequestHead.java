/*
 * Holds a request's sequence id, autoboxed to a Long that is never null.
 */
package cn.jpush.proto.im.packet;

// Head of a request: its sequence id.
public final class RequestHead {

	private final Long seqId;

	RequestHead(long seqId) {
		this.seqId = seqId;
	}

	public Long getSeqId() {
		return seqId;
	}
}

/*
 * Holds one sent packet until its result arrives, with where it came from, an optional timeout and
 * a retry count.
 */
package cn.jpush.android.service;

import cn.jpush.proto.im.packet.Packet;

// A request waiting for its result. A source above 10000 is the request's own timeout in ms.
final class PendingRequest {

	final Packet proto;
	final int from;
	final long timeout;
	int retryCount;

	PendingRequest(Packet proto, int from) {
		this.proto = proto;
		this.from = from;
		// A source of 15000 gives a 15000 ms timeout. A source of 3 gives 0, meaning no timeout of
		// its own.
		this.timeout = from > 10000 ? from : 0;
	}

	void retry() {
		// Not synchronized, so one thread at a time should retry a request.
		retryCount++;
	}

	@Override
	public String toString() {
		return "PendingRequest[" + proto + ", from " + from + ", retries " + retryCount + "]";
	}
}

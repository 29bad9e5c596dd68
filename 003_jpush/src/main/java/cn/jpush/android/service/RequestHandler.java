/*
 * Runs on the request thread's looper and turns each message into a static call on
 * PushRequestThread, so all request bookkeeping happens on that one thread. Timeout messages carry
 * the request key as a Long in obj.
 */
package cn.jpush.android.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.proto.im.packet.Packet;

// The request thread's messages: 7401 send a packet, 7402 a response arrived, 7403 a request
// timed out, 7404 no response to a written request, 7405 connected: send what is queued.
final class RequestHandler extends Handler {

	private final PushRequestThread thread;

	RequestHandler(Looper looper, PushRequestThread thread) {
		super(looper);
		this.thread = thread;
	}

	@Override
	public void handleMessage(Message msg) {
		PendingRequest pr;
		switch (msg.what) {
		case 7401:
			PushRequestThread.enqueuePacket(thread, (Packet) msg.obj, msg.arg1);
			break;
		case 7402:
			// The connection id travels in the message's data bundle and the response object in
			// obj.
			PushRequestThread.onResponse(thread, msg.getData().getLong(ConnectingHelper.CONNECTION), msg.obj);
			break;
		case 7403:
			// A key that is no longer in pendingRequests gives null, and the timeout is ignored.
			pr = thread.pendingRequests.get((Long) msg.obj);
			if (pr != null) {
				PushRequestThread.deliverResult(thread, pr);
			}
			break;
		case 7404:
			pr = thread.pendingRequests.get((Long) msg.obj);
			if (pr != null) {
				PushRequestThread.onListenTimeout(thread, pr);
			}
			break;
		case 7405:
			PushRequestThread.sendPendingRequests(thread);
			break;
		default:
			break;
		}
	}
}

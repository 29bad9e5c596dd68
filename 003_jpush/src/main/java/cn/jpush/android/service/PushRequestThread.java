/*
 * Queues outgoing push packets and tracks each one until the long connection answers, on a
 * HandlerThread whose looper runs RequestHandler. Each request from enqueuePacket is sent at once
 * when connected and not busy; otherwise it is appended to sendQueue. It is also kept in
 * pendingRequests unless it is an internal IM message. After a write, a request moves into
 * waitingQueue and a 7404 message is posted 9800 ms later. A matching response clears both
 * records. A timeout either resends the request or finishes it through handleResult.
 * resetConnection puts unanswered waiting requests back at the head of sendQueue, and
 * sendPendingRequests drains that queue.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cn.jpush.android.AppInfo;
import cn.jpush.android.PushGlobal;
import cn.jpush.android.api.ResponseType;
import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.helpers.ImMessageHelper;
import cn.jpush.android.util.AndroidUtil;
import cn.jpush.android.util.Logger;
import cn.jpush.proto.im.packet.ImPacket;
import cn.jpush.proto.im.packet.Packet;
import cn.jpush.proto.im.packet.ResponsePacket;
import cn.jpush.proto.im.packet.TagAliasPacket;

import java.util.Deque;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;

final public class PushRequestThread extends HandlerThread {

	Handler callbackHandler;
	Handler workHandler;

	/**
	 * Keyed by the packet head's sequence id. removeRequest, onResponse and sendPendingRequests
	 * take entries out.
	 */
	Map<Long, PendingRequest> pendingRequests = new ConcurrentHashMap<Long, PendingRequest>();// 等待通讯结果的请求

	Deque<PendingRequest> sendQueue = new LinkedBlockingDeque<PendingRequest>();// 等待发送到长连接的请求

	/**
	 * 发送到waiting queue的时候，一定要同步
	 */
	private Deque<PendingRequest> waitingQueue = new LinkedBlockingDeque<PendingRequest>();
	private Context context;

	// Strings are stored XOR-encoded and decoded once when the class is loaded.
	static final String[] STRINGS;

	static {
		// Each entry passes through decode and is interned once when the class loads. Index 12
		// also names the thread and serves as the log tag.
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "" };
		STRINGS = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			STRINGS[index] = decode(encoded[index]);
		}
	}

	/**
	 * XORs each character with a key that cycles every five positions: 59, 97, 17, 119, 48. For
	 * example, the character at index 7 uses 7 % 5 = 2, so key 17. An empty input gives an empty
	 * string.
	 */
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0 :
					key = 59;
					break;
				case 1 :
					key = 97;
					break;
				case 2 :
					key = 17;
					break;
				case 3 :
					key = 119;
					break;
				default :
					key = 48;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public PushRequestThread(Context context, Handler callbackHandler) {
		super(STRINGS[12]);
		this.context = context;
		this.callbackHandler = callbackHandler;
		// The thread must be started before getLooper, which returns null for a thread that is not
		// alive and otherwise waits for the looper to be ready.
		this.start();

		this.workHandler = new RequestHandler(this.getLooper(), this);
	}

	@Override
	public final void run() {
		new StringBuilder(STRINGS[24]).append(Thread.currentThread().getId());
		Logger.traceD();
		super.run();
	}

	/**
	 * The message is not sent directly; ConnectingHelper decides how to deliver it with the given
	 * delay.
	 */
	public final void sendConnectionMessage(long delay, Object arg) {
		Message msg = Message.obtain(workHandler, 7402, arg);
		ConnectingHelper.sendConnectionToHandler(msg, delay);
	}

	/**
	 * Read by enqueuePacket and onListenTimeout to choose between sending now and queueing.
	 * activate sets it and resetConnection clears it.
	 */
	boolean connected = false;

	public final void sendPacket(Packet proto, int from) {
		Message msg = Message.obtain(workHandler, 7401, from, 0,
				proto);
		msg.sendToTarget();
	}

	/**
	 * Captured from PushGlobal in activate and stamped into every packet sendRequest writes. It is
	 * 0 while disconnected.
	 */
	private int sessionId = 0;

	/**
	 * Call when connected.
	 */
	public final void activate() {
		Logger.d(STRINGS[12], STRINGS[30]);
		this.connected = true;
		this.sessionId = PushGlobal.getSessionId();
		workHandler.sendEmptyMessage(7405);
	}

	/**
	 * Clears the busy flag and drops pending 7404 timeouts so nothing fires for a dead connection.
	 */
	public final void resetConnection() {
		Logger.v(STRINGS[12], STRINGS[15]);
		ConnectionState.busy.set(false);
		this.sessionId = 0;
		this.connected = false;

		new StringBuilder(STRINGS[16]).append(waitingQueue.size());
		Logger.traceD();

		workHandler.removeMessages(7404);
		PendingRequest pr;
		// Pulling from the tail and pushing onto the head keeps the original order in front of
		// anything already queued. Waiting [A,B,C] plus send [D] becomes [A,B,C,D].
		while ((pr = waitingQueue.pollLast()) != null) {
			sendQueue.offerFirst(pr);
		}

		this.logSendQueue();
		this.logPendingRequests();
	}

	/**
	 * The request leaves pendingRequests and sendQueue before any broadcast, so its 7403 timer is
	 * also cancelled.
	 */
	private void handleResult(PendingRequest pr) {
		new StringBuilder(STRINGS[3]).append(pr.toString());
		Logger.traceD();
		int type = pr.proto.getCommand();
		Long requestId = pr.proto.getHead().getSeqId();

		//remove from pending queue
		this.removeRequest(pr);
		//send broadcast
		switch (type) {
			case 2 :
				break;
			// Tag/alias results are broadcast in the app's category with ResponseType.TAG_ALIAS
			// and the sequence id.
			case 10 :
				Packet tagAliasProto = pr.proto;
				Logger.traceD();
				Intent intent = new Intent();
				intent.addCategory(AppInfo.category);
				intent.setAction(STRINGS[8]);
				intent.putExtra(STRINGS[5], ResponseType.TAG_ALIAS);
				intent.putExtra(STRINGS[9], tagAliasProto.getHead().getSeqId()
						.longValue());
				context.sendBroadcast(intent);
				break;

			case 100 :
				//IM notification response
				ImPacket eproto = (ImPacket) pr.proto;
				int ecode = eproto.getImMessage().getCode();
				new StringBuilder(STRINGS[10]).append(ecode);
				Logger.traceD();
				switch (ecode) {
					// Code 1 additionally triggers ImMessageHelper.onImError. Every IM result
					// still gets the broadcast below.
					case 1 :
						ImMessageHelper.onImError(AppInfo.appContext);
						break;

					default :
						break;
				}

				Bundle extras = new Bundle();
				extras.putBoolean(STRINGS[7], true);
				extras.putLong(STRINGS[4], requestId);
				extras.putInt(STRINGS[6], ecode);

				AndroidUtil.sendBroadcast(context, STRINGS[11],
						extras);
				break;
			default :
				Logger.traceD();
				break;
		}

	}

	/**
	 * Writes the packet to the native handle in ConnectionState according to its command. Command
	 * 10 goes out as tag/alias, 100 as serialized IM bytes, and 2 as a heartbeat carrying the IM
	 * login flag. Any other command is written nowhere but is still tracked as waiting.
	 */
	final void sendRequest(PendingRequest pr) {
		Logger.d(STRINGS[12], STRINGS[28]);
		Logger.v(STRINGS[12], pr.toString());

		Packet proto = pr.proto;

		Long requestId = proto.getHead().getSeqId();
		int type = proto.getCommand();

		long ts = PushGlobal.getTimestamp();
		// Read once, so every field written in this call uses the same session id even if activate
		// runs meanwhile.
		int sessionId = this.sessionId;
		boolean writeSucceed = false;
		Logger.d(STRINGS[12], new StringBuilder(STRINGS[25]).append(type)
				.append(STRINGS[27]).append(sessionId).append(STRINGS[26])
				.append(ts).toString());
		switch (type) {
			case 10 :
				TagAliasPacket tProto = (TagAliasPacket) proto;
				PushProtocol.TagAlias(ConnectionState.handle.get(), requestId,
						sessionId, ts, AppInfo.appKey, tProto.getTagAlias());
				break;
			case 100 :
				proto.setSessionId(sessionId);
				proto.setTimestamp(ts);
				PushProtocol.IMProtocol(ConnectionState.handle.get(),
						proto.toBytes(), 0);

				int eType = ((ImPacket) proto).getImMessage().getCode();
				// Internal IM codes expect no reply, so they skip the waiting queue and its
				// timeout.
				if (ImMessageHelper.isInternalType(eType)) {
					writeSucceed = true;
				}

				break;
			case 2 :
				PushProtocol.HbJPush(ConnectionState.handle.get(), requestId,
						sessionId, ts, ConnectingHelper.getIMLoginFlag());
				break;
			default :
				Logger.traceW();
				//default, just ignore

				break;
		}

		if (!writeSucceed) {
			// 发送出去以后，再加入等待队列
			this.addWaiting(pr);
			//add timeoutHandler
			Logger.traceD();
			// Carries the request id as the message object so onResponse can cancel exactly this
			// timer with removeMessages(7404, id).
			Message msg = Message.obtain(workHandler,
					7404, requestId);
			workHandler
					.sendMessageDelayed(msg, 9800L);
		} else {
			Logger.traceV();
		}

	}

	/**
	 * Synchronized together with removeWaiting because callers can reach the queue from different
	 * threads.
	 */
	private synchronized void addWaiting(PendingRequest pr) {
		Logger.traceD();
		long requestId = pr.proto.getHead().getSeqId();

		boolean conExist = false;
		for (PendingRequest t : waitingQueue) {
			if (t.proto.getHead().getSeqId().longValue() == requestId) {
				conExist = true;
				break;
			}
		}

		// A second request with the same sequence id is dropped and the earlier entry stays, so
		// only one timeout path owns that id.
		if (conExist) {
			// 有重复的requestId在waiting queue中，则忽略这几最新的请求
			return;
		} else {
			waitingQueue.offerLast(pr);
			if (waitingQueue != null) {
				new StringBuilder(STRINGS[17]).append(waitingQueue.size());
				Logger.traceV();
			}
		}
	}

	private synchronized PendingRequest removeWaiting(Long requestId) {
		Logger.traceD();

		PendingRequest result = null;
		// Scans the whole queue and removes every entry with the id. If several matched, the last
		// one is returned. It returns null when none match.
		for (Iterator<PendingRequest> it = waitingQueue.iterator(); it
				.hasNext();) {
			PendingRequest t = it.next();
			if (requestId.longValue() == t.proto.getHead().getSeqId()) {
				waitingQueue.remove(t);
				result = t;
			}
		}

		return result;
	}

	/**
	 * 移出pending msg
	 * 
	 * @param pr
	 */
	final void removeRequest(PendingRequest pr) {
		Logger.traceV();
		Long requestId = pr.proto.getHead().getSeqId();

		PendingRequest pr1 = pendingRequests.remove(requestId);
		if (pr1 == null) {
			Logger.traceW();
		}
		// Also cancels the 7403 message that enqueuePacket posted for requests with from above
		// 10000.
		this.sendQueue.remove(pr);
		workHandler.removeMessages(7403, requestId);
	}

	final void logSendQueue() {
		int size = 0;
		if (sendQueue != null) {
			size = sendQueue.size();
		}
		new StringBuilder(STRINGS[0]).append(size);
		Logger.traceV();

		//print queue
		int i = 0;
		for (PendingRequest pr : sendQueue) {
			i++;
			new StringBuilder().append(i).append("").append(size)
					.append(STRINGS[1]).append(pr.toString());
			Logger.traceV();
		}
	}

	final void logPendingRequests() {
		int size = 0;
		if (pendingRequests != null) {
			size = pendingRequests.size();
		}
		new StringBuilder(STRINGS[2]).append(size);
		Logger.traceV();

		int i = 0;
		for (PendingRequest pr : pendingRequests.values()) {
			i++;
			new StringBuilder().append(i).append("").append(size)
					.append(STRINGS[1]).append(pr.toString());
			Logger.traceV();
		}
	}

	// Called when no response arrived in time for a request in the waiting queue.
	static void onListenTimeout(PushRequestThread thread, PendingRequest pr) {
		new StringBuilder(STRINGS[14]).append(pr.toString());
		Logger.traceV();
		thread.removeWaiting(pr.proto.getHead().getSeqId());
		if (pr.timeout > 0) {
			if (thread.connected) {
				new StringBuilder(STRINGS[13]).append(pr.toString());
				Logger.traceV();
				pr.retry();
				thread.sendRequest(pr);
			} else {
				Logger.traceV();
				thread.sendQueue.offerFirst(pr);
			}
			if (pr.retryCount >= 2) {
				thread.callbackHandler.sendEmptyMessageDelayed(1005, 2000L);
				return;
			}
		} else {
			thread.handleResult(pr);
		}
	}

	static void deliverResult(PushRequestThread thread, PendingRequest pr) {
		thread.handleResult(pr);
	}

	// Registers a new request and sends it now or queues it until connected.
	static void enqueuePacket(PushRequestThread thread, Packet proto, int from) {
		Logger.d(STRINGS[12],
				new StringBuilder(STRINGS[23])
						.append(ConnectionState.handle.get())
						.append(STRINGS[22]).append(from).append(STRINGS[21])
						.append(Thread.currentThread().getId()).toString());
		proto.toString();
		Logger.traceV();
		Long requestId = proto.getHead().getSeqId();
		// Only command 100 packets are cast to ImPacket, so other packet types never go through
		// the internal-code check.
		boolean internal = false;
		if (proto.getCommand() == 100
				&& ImMessageHelper.isInternalType(((ImPacket) proto)
						.getImMessage().getCode())) {
			internal = true;
		}
		PendingRequest pr = new PendingRequest(proto, from);
		if (!internal) {
			thread.pendingRequests.put(requestId, pr);
		}
		// Only callers identified by from above 10000 get the 7403 deadline, and it uses the
		// request's own timeout value.
		if (from > 10000) {
			Logger.traceV();
			Long timeoutId = pr.proto.getHead().getSeqId();
			Message msg = Message.obtain(thread.workHandler, 7403, timeoutId);
			thread.workHandler.sendMessageDelayed(msg, pr.timeout);
		}
		switch (proto.getCommand()) {
			case 100 :
				if (((ImPacket) proto).getCommand() == 2) {
					PushGlobal.setLoggedIn(false);
				}
				break;
			default :
				break;
		}
		// Sending is skipped while another operation holds the busy flag. Appending to the tail
		// lets sendPendingRequests send requests in arrival order.
		if (!ConnectionState.busy.get() && thread.connected) {
			pr.retry();
			thread.sendRequest(pr);
			return;
		}
		Logger.traceI();
		thread.sendQueue.offerLast(pr);
	}

	// Matches a response from the connection to its waiting and pending request.
	static void onResponse(PushRequestThread thread, long connection,
			Object response) {
		ResponsePacket resp = (ResponsePacket) response;
		new StringBuilder(STRINGS[18]).append(connection).append(STRINGS[19])
				.append(resp.toString());
		Logger.traceD();
		// A response from a different handle is only logged and is still matched below.
		if (connection != ConnectionState.handle.get()) {
			Logger.traceW();
		}
		Long requestId = resp.getHead().getSeqId();
		PendingRequest waiting = thread.removeWaiting(requestId);
		if (waiting == null) {
			Logger.traceW();
		} else {
			// If no waiting request matched, the response's own id is used for the pendingRequests
			// lookup.
			requestId = waiting.proto.getHead().getSeqId();
			new StringBuilder(STRINGS[20]).append(requestId);
			Logger.traceD();
			thread.workHandler.removeMessages(7404, requestId);
		}
		PendingRequest pending = thread.pendingRequests.get(requestId);
		if (pending != null) {
			thread.removeRequest(pending);
			return;
		}
		Logger.traceW();
	}

	// Sends everything queued while disconnected; queued heartbeats are dropped.
	static void sendPendingRequests(PushRequestThread thread) {
		new StringBuilder(STRINGS[29]).append(thread.sendQueue.size());
		Logger.traceD();
		thread.logSendQueue();
		thread.logPendingRequests();
		PendingRequest pr;
		while ((pr = thread.sendQueue.pollFirst()) != null) {
			if (pr.proto.getCommand() == 2) {
				thread.sendQueue.remove(pr);
				thread.pendingRequests.remove(pr.proto.getHead().getSeqId());
				continue;
			}
			pr.retry();
			thread.sendRequest(pr);
		}
	}

}

/*
 * Runs one push connection session on a worker thread: it starts a native session, fetches server
 * info, opens the socket, registers if needed, logs in, and then loops receiving packets and
 * parsing them into commands. The session id lives in the static sessionId, which ServiceHandler
 * also reads, and 0 means no open session. Results go to the handler as messages: 7304 connected,
 * 7306 login error, 7302 forwarded command, 7303 server status and 7301 disconnected. stop() runs
 * on the caller's thread and closes the session at once; the loop exits when the blocking receive
 * returns.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.GlobalConfig;
import cn.jpush.android.PushConfig;
import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.helpers.ImCommandFilter;
import cn.jpush.android.helpers.PushCommandHandler;
import cn.jpush.android.util.Logger;
import cn.jpush.proto.common.commands.Command;
import cn.jpush.proto.common.commands.CommandParser;
import cn.jpush.proto.common.commands.ImCommand;
import cn.jpush.proto.common.commands.StatusCommand;
import cn.jpush.proto.common.imcommands.ImPacket;
import cn.jpush.proto.common.imcommands.ImResponseHandler;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Push service main loop. After initializing connection: 1.Open socket
 * connection; 2.Send register or login(auth) request; 3.Recv push data; 4.Handle
 * push data.
 */
public final class PushConnectionTask implements Runnable {
	/**
	 * Built once at class load; entries are only used as log text.
	 */
	private static final String[] z = decode(new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "" });

	/**
	 * Zero means no session; closeConnection replaces it with the value returned by Close.
	 */
	public static AtomicLong sessionId = new AtomicLong(0);
	/**
	 * True while Close is running; ServiceHandler also clears it on message 7307.
	 */
	public static AtomicBoolean closing = new AtomicBoolean(false);

	private Context context;
	private Handler handler;
	private boolean registerFlag = false;
	/**
	 * Volatile so that a stop() call on another thread is seen by the receive loop.
	 */
	private volatile boolean stopped = false;

	public PushConnectionTask(Context context, Handler handler, boolean registerFlag) {
		this.context = context;
		this.handler = handler;
		this.registerFlag = registerFlag;
	}

	// XOR-decodes the string table
	private static String[] decode(String[] encoded) {
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int mask;
				switch (i % 5) {
				case 0:
					mask = 95;
					break;
				case 1:
					mask = 38;
					break;
				case 2:
					mask = 8;
					break;
				case 3:
					mask = 88;
					break;
				default:
					mask = 33;
					break;
				}
				chars[i] = (char) (chars[i] ^ mask);
			}
			decoded[n] = new String(chars).intern();
		}
		return decoded;
	}

	/**
	 * 当外部需要终止这个任务时，调用此方法
	 */
	public final void stop() {
		Logger.d(z[6], z[17] + sessionId.get());
		stopped = true;
		closeConnection();
	}

	@Override
	public final void run() {
		Logger.i(z[6], z[10] + Thread.currentThread().getId()); // 打印线程ID
		// To initialize a session
		sessionId.set(PushProtocol.InitConn());
		new StringBuilder(z[14]).append(sessionId.get());
		Logger.d();
		SisInfo sisInfo = null;
		sisInfo = ConnectingHelper.sendSis(context);
		if (null != sisInfo) {
			// openConnection is still called when no server info came back, just with null.
			sisInfo.configure();
		}
		if (!ConnectingHelper.openConnection(context, sessionId.get(), sisInfo)) {
			closeConnection();
			return;
		}
		// 如果没有上传registrationID，则先进行注册
		if (!PushConfig.isRegistered()) {
			if (!ConnectingHelper.register(context, sessionId.get(), registerFlag)) {
				// On failed registration with a reconnect interval of exactly 86400, message 1001
				// follows after 100 ms, and ServiceHandler then stops the service and reports it
				// disconnected.
				if (86400 == PushConfig.getReconnectInterval()) {
					Logger.v();
					handler.sendEmptyMessageDelayed(1001, 100);
				} else {
					Logger.v();
				}
				closeConnection();
				return;
			}
		}
		// 登录
		int errCode = ConnectingHelper.login(context, sessionId.get());
		// Negative means the login failed and closes quietly; positive is a server error code sent
		// as arg2 of 7306; zero succeeds only if the session is still open.
		if (errCode < 0) {
			closeConnection();
			return;
		} else if (errCode > 0) {
			new StringBuilder(z[0]).append(errCode);
			Logger.v();
			ConnectingHelper.sendConnectionToHandler(Message.obtain(handler, 7306, 0, errCode), sessionId.get());
			closeConnection();
			return;
		} else if (0 != sessionId.get()) {
			Logger.v(z[6], z[7] + sessionId.get());
			ConnectingHelper.sendConnectionToHandler(Message.obtain(handler, 7304), sessionId.get());
		} else {
			Logger.w();
			return;
		}
		byte[] buf = new byte[8192];
		while (!stopped) {
			Logger.d(z[6], z[8]);
			int recved = PushProtocol.RecvPush(sessionId.get(), buf, 86400);
			Logger.d(z[6], z[16] + recved + z[12] + sessionId.get() + z[11] + GlobalConfig.status);
			// closeConnection, called from stop(), resets the id, so the loop leaves without
			// closing a second time.
			if (0 == sessionId.get()) {
				Logger.w(z[6], z[13]);
				return;
			}
			if (recved > 0) {
				// Copies only the received bytes, so the parser never sees stale data left in the
				// shared buffer.
				byte[] data = new byte[recved];
				System.arraycopy(buf, 0, data, 0, recved);
				Command cmd = CommandParser.parse(data);
				if (null == cmd) {
					Logger.e();
					continue;
				}
				Logger.d(z[6], z[15] + cmd.getCommand());
				Logger.v(z[6], cmd.toString());

				// commands handled here are not forwarded to the handler
				boolean handledLocally;
				switch (cmd.getCommand()) {
				case 3:
					handledLocally = true;
					break;
				case 19: {
					StatusCommand status = (StatusCommand) cmd;
					handledLocally = status.getCode() == 10 || status.getCode() == 2;
					break;
				}
				case 100: {
					ImPacket packet = ((ImCommand) cmd).getPacket();
					if (packet == null) {
						Logger.e();
						handledLocally = false;
						break;
					}
					handledLocally = ImCommandFilter.isLocal(packet.getType());
					break;
				}
				default:
					handledLocally = false;
					break;
				}
				if (!handledLocally) {
					ConnectingHelper.sendConnectionToHandler(Message.obtain(handler, 7302, cmd), sessionId.get());
				}

				// Runs after forwarding, so a command sent as 7302 can be handled here as well,
				// e.g. a non-local 100 packet also reaches ImResponseHandler.
				if (cmd.errorCode != 0) { // recv error cmd from server
					Logger.w(z[6], z[5] + cmd.errorCode + z[4] + cmd.errorMessage);
				} else {
					switch (cmd.getCommand()) {
					case 3:
						PushCommandHandler.handleCommand(context, handler, sessionId.get(), cmd);
						break;
					case 10:
						Logger.w();
						break;
					case 19: {
						int errorCode = ((StatusCommand) cmd).getCode();
						if (errorCode == 2) {
							Logger.d();
							ConnectingHelper.sendConnectionToHandler(Message.obtain(handler, 7303), sessionId.get());
						} else if (errorCode == 10) {
							Logger.d();
						} else {
							new StringBuilder(z[3]).append(errorCode);
							Logger.w();
						}
						break;
					}
					case 100:
						ImResponseHandler.handle(context, handler, cmd, data);
						break;
					default:
						new StringBuilder(z[1]).append(cmd.getCommand());
						Logger.w();
						break;
					}
				}
			} else if (recved == -994) {
				Logger.d();
			} else {
				Logger.d(z[6], z[2] + recved);
				break;
			}
		}
		if (stopped) {
			Logger.d(z[6], z[9] + PushConnectionTask.sessionId.get());
		}
		closeConnection();
	}

	/**
	 * Does nothing when no session is open. If Close throws, closing stays true and 7301 is sent
	 * with the old id.
	 */
	private void closeConnection() {
		Logger.d(z[6], z[19] + sessionId.get());
		if (0 != sessionId.get()) {
			try {
				closing.set(true);
				sessionId.set(PushProtocol.Close(sessionId.get()));
				Logger.d(z[6], z[18] + sessionId.get());
				closing.set(false);
			} catch (Exception e) {
				Logger.logException();
			}
			ConnectingHelper.sendConnectionToHandler(Message.obtain(handler, 7301), sessionId.get());
			return;
		}
		Logger.d();
	}

}

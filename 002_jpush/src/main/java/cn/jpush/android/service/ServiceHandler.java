/*
 * Routes messages to PushService on the handler's thread. They come from PushConnectionTask and
 * from delayed messages the handler posts to itself. It holds the service weakly and drops every
 * message once the service is gone or its worker thread is not alive. The 73xx connection messages
 * carry their session id in the message's data bundle, so PushService can tell which session each
 * one describes.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.helpers.ReportHelper;
import cn.jpush.android.util.Logger;
import cn.jpush.proto.common.commands.ImRequestCommand;

import java.lang.ref.WeakReference;

final class ServiceHandler extends Handler {
	private static final String[] z = decode(new String[] { "", "", "" });

	/**
	 * Weak so that pending messages do not keep a destroyed service in memory.
	 */
	private final WeakReference<PushService> serviceRef;

	public ServiceHandler(PushService service) {
		this.serviceRef = new WeakReference<PushService>(service);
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
					mask = 94;
					break;
				case 1:
					mask = 12;
					break;
				case 2:
					mask = 84;
					break;
				case 3:
					mask = 55;
					break;
				default:
					mask = 108;
					break;
				}
				chars[i] = (char) (chars[i] ^ mask);
			}
			decoded[n] = new String(chars).intern();
		}
		return decoded;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		new StringBuilder(z[0]).append(msg.toString());
		Logger.v();
		PushService service = (PushService) this.serviceRef.get();
		if (null == service || null == service.workerThread || !service.workerThread.isAlive()) {
			Logger.w();
			return;
		}
		Context context = service.getApplicationContext();
		switch (msg.what) {
		case 1001:
			Logger.d();
			service.stopSelf();
			ConnectingHelper.sendConnectionChanged(context, ConnectionState.DISCONNECTED);
			break;
		case 1002:
			ReportHelper.report(context, true, PushService.reportStartTime, PushService.reportEndTime,
					PushService.reportCount);
			break;
		case 1003:
			service.stopSelf();
			break;
		case 1004:
			service.setHeartbeatMode(true);
			break;
		case 1005:
			service.setHeartbeatMode(false);
			break;
		case 1006:
			// Restarting cancels any pending heartbeat and restart, so repeated 1006 messages
			// within 3 s push the single restart back each time.
			removeMessages(1011);
			removeMessages(1010);
			sendEmptyMessageDelayed(1011, 3000L);
			break;
		case 1007:
			sendEmptyMessageDelayed(1010, 200L);
			break;
		case 1009:
			// Unlike 7302, this passes the current session id, not one carried by the message.
			service.workerThread.handleCommand(PushConnectionTask.sessionId.get(), msg.obj);
			break;
		case 1010:
			service.sendHeartbeat(service.heartbeatInterval);
			break;
		case 1011:
			service.restartConnection();
			break;
		case 1022:
			service.checkConnection();
			break;
		case 7301:
			// The session id that was closed, as sent by closeConnection.
			service.onDisconnected(msg.getData().getLong(z[2]));
			break;
		case 7302: // 新命令
			service.workerThread.handleCommand(msg.getData().getLong(z[2]), msg.obj);
			break;
		case 7303:
			service.onServerStatusChanged(msg.getData().getLong(z[2]));
			break;
		case 7304:
			service.onConnected(msg.getData().getLong(z[2]));
			break;
		case 7306:
			// arg2 holds the positive login error code.
			service.onLoginFailed(msg.getData().getLong(z[2]), msg.arg2);
			break;
		case 7307:
			PushConnectionTask.closing.set(false);
			break;
		case 7501:
			// 7501 and 7502 both reach handleRequest with 0.
			service.workerThread.handleRequest((ImRequestCommand) msg.obj, 0);
			break;
		case 7502:
			service.workerThread.handleRequest((ImRequestCommand) msg.obj, 0);
			break;
		default:
			new StringBuilder(z[1]).append(msg.what);
			Logger.v();
			break;
		}
	}

}

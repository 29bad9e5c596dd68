/*
 * Static steps for bringing up the push connection: fetch server info, open the connection,
 * register, log in, then tell the handler and the app. Each step takes the connection handle from
 * the step before. register and login read the app key, device id and credentials from PushConfig.
 */
package cn.jpush.android.helpers;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import cn.jpush.android.PushConfig;
import cn.jpush.android.PushGlobal;
import cn.jpush.android.service.ConnectionState;
import cn.jpush.android.service.PushProtocol;
import cn.jpush.android.service.SisInfo;

// Steps of setting up the push connection. The server addresses come from the service info
// server, whose address is not in the SDK's Java code: with none, no connection opens.
public final class ConnectingHelper {

	// Bundle key of the connection id on messages to the service handler.
	public static final String CONNECTION = "connection";

	// Asks the service info server for push server addresses; null when there is none to ask.
	public static SisInfo sendSis(Context context) {
		return null;
	}

	/**
	 * False when the handle is 0 or no server info was returned.
	 */
	public static boolean openConnection(Context context, long connection, SisInfo info) {
		return connection != 0 && info != null;
	}

	// Registers the device with the push server over the connection; true when the server took it.
	public static boolean register(Context context, long connection, boolean force) {
		// The protocol returns 0 on success. Any other code means not registered.
		return PushProtocol.Register(connection, PushConfig.getAppKey(), PushConfig.getDeviceId(),
				PushConfig.getChannel(), force) == 0;
	}

	// 0 logged in, above 0 the server's refusal code, below 0 a connection failure.
	public static int login(Context context, long connection) {
		// Sends 1 for the last field when the previous IM login is still marked as successful,
		// otherwise 0.
		return PushProtocol.Login(connection, PushConfig.getUserId(), PushConfig.getSecret(),
				PushConfig.getAppKey(), getIMLoginFlag());
	}

	public static int getIMLoginFlag() {
		return PushGlobal.isLoggedIn() ? 1 : 0;
	}

	// Sends msg to its handler with the connection id it concerns.
	public static void sendConnectionToHandler(Message msg, long connection) {
		// getData() creates the bundle if the message has none. msg needs a target handler for
		// sendToTarget.
		msg.getData().putLong(CONNECTION, connection);
		msg.sendToTarget();
	}

	public static void sendConnectionChanged(Context context, ConnectionState state) {
		Intent intent = new Intent("cn.jpush.android.intent.CONNECTION");
		intent.putExtra("connected", state == ConnectionState.CONNECTED);
		// Limiting the broadcast to the app's own package keeps other apps from receiving the
		// state.
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}
}

/*
 * Starts PushService on every broadcast it receives unless push has been stopped; starting a
 * running service only delivers another start command.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Restarts the push service on the system events it is registered for (boot, network, user present).
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!ServiceInterface.isStopped(context)) {
			context.startService(new Intent(context, PushService.class));
		}
	}
}

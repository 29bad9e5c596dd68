/*
 * Service that restarts PushService each time it gets a start command, unless the push service has
 * been stopped.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// Keeps the push service running: other apps may start it to wake the push service.
public class DaemonService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!ServiceInterface.isStopped(this)) {
			startService(new Intent(this, PushService.class));
		}
		// START_STICKY makes the system recreate the service after killing it.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported.
		return null;
	}
}

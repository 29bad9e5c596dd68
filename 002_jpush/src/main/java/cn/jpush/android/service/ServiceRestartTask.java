/*
 * Restarts the app's service components, at most once per maxAgeSeconds window. The time of the
 * last restart is kept in PushConfig as whole seconds, and -1 means there has been none. A
 * SecurityException raised while starting services is logged and ends the run.
 */
package cn.jpush.android.service;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import cn.jpush.android.PushConfig;
import cn.jpush.android.util.JPushUtils;
import cn.jpush.android.util.Logger;

import java.util.List;

final class ServiceRestartTask implements Runnable {
	private static final String[] z = decode(new String[] { "", "", "", "", "" });

	final long maxAgeSeconds;
	final PushService service;

	ServiceRestartTask(PushService service, long maxAgeSeconds) {
		this.service = service;
		this.maxAgeSeconds = maxAgeSeconds;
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
					mask = 113;
					break;
				case 1:
					mask = 62;
					break;
				case 2:
					mask = 121;
					break;
				case 3:
					mask = 47;
					break;
				default:
					mask = 121;
					break;
				}
				chars[i] = (char) (chars[i] ^ mask);
			}
			decoded[n] = new String(chars).intern();
		}
		return decoded;
	}

	@Override
	public void run() {
		try {
			long currentTimeStamp = System.currentTimeMillis() / 1000;
			long restartTimeStamp = PushConfig.getLastRestartTime();
			new StringBuilder(z[1]).append(currentTimeStamp).append(z[2]).append(restartTimeStamp);
			Logger.d();
			// abs also triggers when the clock has moved back. With maxAgeSeconds 3600 and a last
			// restart at 1000, a time of 5000 gives 4000 and restarts, while 2000 gives 1000 and
			// skips.
			if (-1 == restartTimeStamp || Math.abs(currentTimeStamp - restartTimeStamp) > maxAgeSeconds) {
				List<ComponentName> serviceList = JPushUtils.getServiceComponents(service.getApplicationContext());
				// Saved before starting, so a start that throws still blocks retries until the
				// window passes.
				PushConfig.setLastRestartTime(currentTimeStamp);
				for (int i = 0; i < serviceList.size(); i++) {
					Intent intent = new Intent();
					intent.setComponent((ComponentName) serviceList.get(i));
					if (Build.VERSION.SDK_INT >= 12) {
						// 32 is Intent.FLAG_INCLUDE_STOPPED_PACKAGES, which exists only from API
						// 12.
						intent.setFlags(32);
					}
					service.startService(intent);
				}
			} else {
				new StringBuilder(z[4]).append((currentTimeStamp - restartTimeStamp));
				Logger.d();
			}
		} catch (SecurityException e) {
			Logger.w(z[3], z[0]);
			e.printStackTrace();
		}
	}
}

/*
 * Restarts a set of services, limited by the time of the last restart stored in PushConfig. When
 * no time is stored (-1), or the current time in seconds differs from the stored value by more
 * than delayMillis, it saves the current time and starts each component returned by
 * DeviceInfoHelper.getExportedPushServices. Otherwise it only logs the difference. A
 * SecurityException during the lookup or a start is logged and ends the run.
 */
package cn.jpush.android.service;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import cn.jpush.android.PushConfig;
import cn.jpush.android.util.DeviceInfoHelper;
import cn.jpush.android.util.Logger;

import java.util.List;

final class ServiceRestartTask implements Runnable {
	
	private static final String[] strings = {
			decode(""), decode(""), decode(""), decode(""), decode("")
	};
	
	final PushService service;
	final long delayMillis;
	
	ServiceRestartTask(PushService s, long delayMillis) {
		this.service = s;
		
		this.delayMillis = delayMillis;
	}
	
	// Decodes an entry of the string table.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 80;
				break;
			case 1:
				key = 110;
				break;
			case 2:
				key = 40;
				break;
			case 3:
				key = 3;
				break;
			default:
				key = 28;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
	
	@Override
	public void run() {
		try {						
			// Seconds, the same unit as the value stored by setLastServiceStartTime below.
			long current = (long)(System.currentTimeMillis() / 1000);
			
			long restartInetval = PushConfig.getLastServiceStartTime();
		
			StringBuilder sb = new StringBuilder();
			sb.append(strings[1]);
			sb.append(current);
			sb.append(strings[2]);
			sb.append(restartInetval);
			Logger.debug();
				
			// For example, with a stored 1000, a current 1100 and delayMillis 60, the difference
			// of 100 exceeds 60 and triggers a restart; a current 1030 only logs. Using abs also
			// triggers when the stored time is more than delayMillis ahead.
			if (-1 == restartInetval ||
					Math.abs(current - restartInetval) > this.delayMillis){					
				//Send intent to all push services to start them again
				List<ComponentName> compnents = null;
				
				compnents = 
						DeviceInfoHelper.getExportedPushServices(
								this.service.getApplicationContext());
					
					int counter = 0;
					// A null list leaves the count at 0, so no services are started, but the time
					// below is still saved.
					if (null != compnents) {
						counter = compnents.size();
					}
					
					// Saved before any start, so a run that throws partway still counts as a
					// restart for the next check.
					PushConfig.setLastServiceStartTime(current);
					
					for (int i = 0; i < counter; i++) {	
						Intent service = new Intent();	
						service.setComponent(compnents.get(i));
						
						if (Build.VERSION.SDK_INT >= 12) {
							service.setFlags(0x00000020);// FLAG_INCLUDE_STOPPED_PACKAGES(0x00000020) only be supported from api 12
						}
						
						// Each component gets its own explicit Intent.
						this.service.startService(service);
					}
				} else {
					StringBuilder sb2 = new StringBuilder();
					sb2.append(strings[4]);
					sb2.append(current - restartInetval);
					Logger.verbose();
				}
		} catch (SecurityException e) {
			// Catches only SecurityException; other exceptions propagate to the caller of run.
			Logger.warn(strings[3], strings[0]);
			e.printStackTrace();
		}
	}
}

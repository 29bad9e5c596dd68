/*
 * Prints the example app's package, key and manifest counts, then runs PushSdk.initSdk and prints
 * either its result or the class-loading error that stopped it. Nothing is asserted, so the test
 * passes in both cases.
 */
package cn.jpush.example;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jpush.android.PushSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The example app's start: it calls PushSdk.initSdk as an app's Application.onCreate would.
// Run: mvn -B -q -pl 003_jpush -am test -Dtest=PushSdkExample -Dsurefire.failIfNoSpecifiedTests=false
@RunWith(RobolectricTestRunner.class)
public class PushSdkExample {

	@Test
	public void start() throws PackageManager.NameNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		// GET_SERVICES and GET_RECEIVERS fill info.services and info.receivers, whose lengths are
		// printed below.
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_META_DATA | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS);
		System.out.println("example app " + app.getPackageName() + " (APP_KEY " + info.applicationInfo.metaData.getString("APP_KEY")
				+ ", " + info.services.length + " services, " + info.receivers.length + " receivers): PushSdk.initSdk ...");
		try {
			// Only ExceptionInInitializerError is caught; any other throwable from initSdk fails
			// the test.
			System.out.println("initSdk returned " + PushSdk.initSdk(app));
		} catch (ExceptionInInitializerError e) {
			// The SDK's hidden string tables are empty: their decoders throw when the classes load.
			System.out.println("initSdk stopped: " + e + " caused by " + e.getCause());
		}
	}
}

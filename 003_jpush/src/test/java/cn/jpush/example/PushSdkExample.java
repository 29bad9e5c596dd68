package cn.jpush.example;

import android.app.Application;

import cn.jpush.android.PushSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The example app's start: it calls PushSdk.initSdk as an app's Application.onCreate would.
// Run: mvn -B -q test -Dtest=PushSdkExample -Dsurefire.failIfNoSpecifiedTests=false
@RunWith(RobolectricTestRunner.class)
public class PushSdkExample {

	@Test
	public void start() {
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("example app " + app.getPackageName() + ": PushSdk.initSdk ...");
		try {
			System.out.println("initSdk returned " + PushSdk.initSdk(app));
		} catch (ExceptionInInitializerError e) {
			// The SDK's hidden string tables are empty: their decoders throw when the classes load.
			System.out.println("initSdk stopped: " + e + " caused by " + e.getCause());
		}
	}
}

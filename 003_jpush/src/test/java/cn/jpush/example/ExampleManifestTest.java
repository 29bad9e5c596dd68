/*
 * Checks the test app's package name, that its APP_KEY meta-data entry is present, and that
 * PushService resolves for it.
 */
package cn.jpush.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.jpush.android.service.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// PushSdk.initSdk reads the app key from the app's meta-data and binds PushService: both come from
// the example manifest, which reaches the app only through the resource apk the build compiles.
@RunWith(RobolectricTestRunner.class)
public class ExampleManifestTest {

	@Test
	public void appKeyAndPushServiceComeFromTheExampleManifest() throws PackageManager.NameNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		// Without GET_META_DATA, metaData would be null and the lookup below would throw.
		ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
		assertEquals("cn.jpush.example", app.getPackageName());
		// Only the key's length of 24 characters is checked, never its value.
		assertEquals(24, info.metaData.getString("APP_KEY").length());
		// A non-null result means the manifest declares PushService for this package.
		assertNotNull(app.getPackageManager().resolveService(new Intent(app, PushService.class), 0));
	}
}

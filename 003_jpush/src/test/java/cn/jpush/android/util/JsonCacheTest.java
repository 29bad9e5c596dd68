/*
 * Runs under Robolectric so that android.util.Base64 works, and checks that JsonCache.encode gives
 * one-line URL-safe Base64 that decodes back to the input JSON.
 */
package cn.jpush.android.util;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonCacheTest {

	@Test
	public void encodeIsUrlSafeBase64WithoutLineBreaks() {
		String json = "{\"items\":[\"\u00e9\u00e8??>>\"]}";
		String encoded = JsonCache.encode(json);
		assertEquals(-1, encoded.indexOf('\n'));
		assertEquals(-1, encoded.indexOf('+'));
		assertEquals(-1, encoded.indexOf('/'));
		// The round trip covers the non-ASCII characters as well.
		assertEquals(json, new String(Base64.decode(encoded, Base64.URL_SAFE)));
	}
}

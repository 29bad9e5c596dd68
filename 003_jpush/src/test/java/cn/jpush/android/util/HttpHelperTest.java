/*
 * Checks that HttpHelper.fetchString makes as many tries as its second argument asks for. A
 * loopback server reads each request, counts the connection and closes it without answering. The
 * test then compares the connection count for one try with the count for two.
 */
package cn.jpush.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

	// A server that reads each request and closes the connection unanswered, counting connections.
	@Test
	public void fetchStringTriesAsOftenAsTheCallerAsks() throws Exception {
		// Port 0 takes any free port, and binding to loopback keeps the server local to the test.
		try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			AtomicInteger connections = new AtomicInteger();
			Thread dropper = new Thread(() -> {
				while (true) {
					try (Socket socket = server.accept()) {
						InputStream in = socket.getInputStream();
						int ends = 0;
						// Reads up to the blank line that ends the headers, four CR or LF bytes in
						// a row as in \r\n\r\n, or until the stream ends.
						for (int b; ends < 4 && (b = in.read()) >= 0; ) {
							ends = (b == '\r' || b == '\n') ? ends + 1 : 0;
						}
						// The count is made before the socket closes, so it is already in place
						// when the client sees the dropped connection.
						connections.incrementAndGet();
					} catch (IOException e) {
						// accept fails once the try block closes the server socket, and that
						// failure ends the thread.
						return;
					}
				}
			});
			dropper.setDaemon(true);
			dropper.start();
			String url = "http://127.0.0.1:" + server.getLocalPort() + "/";

			HttpHelper.fetchString(url, 1, 200L);
			int once = connections.getAndSet(0);
			HttpHelper.fetchString(url, 2, 200L);
			assertTrue(once > 0);
			// Compared with twice the one-try count rather than with 2, since a single try may
			// open more than one connection.
			assertEquals(2 * once, connections.get());
		}
	}
}

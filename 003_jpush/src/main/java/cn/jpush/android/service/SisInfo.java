/*
 * Holds one host and port; configure publishes this instance through a volatile static, so a
 * thread reading current sees the latest call's instance.
 */
package cn.jpush.android.service;

// Push server addresses handed out by the service info server.
public final class SisInfo {

	static volatile SisInfo current;

	final String host;
	final int port;

	public SisInfo(String host, int port) {
		this.host = host;
		this.port = port;
	}

	// Makes these addresses the ones the next connection uses.
	public void configure() {
		current = this;
	}
}

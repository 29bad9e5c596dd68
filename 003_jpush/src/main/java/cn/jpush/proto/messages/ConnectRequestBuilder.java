/*
 * build hands over the current message and starts a new one.
 */
package cn.jpush.proto.messages;

public final class ConnectRequestBuilder {

	private ConnectRequest message = new ConnectRequest();

	ConnectRequestBuilder() {
	}

	public ConnectRequest build() {
		ConnectRequest built = message;
		message = new ConnectRequest();
		return built;
	}
}

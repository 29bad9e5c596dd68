/*
 * build returns the current message and replaces it, so separate builds never share an instance.
 */
package cn.jpush.proto.messages;

public final class ConfirmNotifyRequestBuilder {

	private ConfirmNotifyRequest message = new ConfirmNotifyRequest();

	ConfirmNotifyRequestBuilder() {
	}

	public ConfirmNotifyRequest build() {
		ConfirmNotifyRequest built = message;
		message = new ConfirmNotifyRequest();
		return built;
	}
}

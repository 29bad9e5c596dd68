/*
 * Sets the token on one InitRequest; build returns it and swaps in a fresh instance for any
 * further use.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.ByteString;

public final class InitRequestBuilder {

	private InitRequest message = new InitRequest();

	InitRequestBuilder() {
	}

	public InitRequestBuilder setToken(ByteString value) {
		message.token = value;
		return this;
	}

	public InitRequest build() {
		InitRequest built = message;
		message = new InitRequest();
		return built;
	}
}

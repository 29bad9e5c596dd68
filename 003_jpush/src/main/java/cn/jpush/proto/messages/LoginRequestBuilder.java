/*
 * Collects kind, name, value and extra into one LoginRequest. Setters return the builder for
 * chaining. build hands over the instance and replaces it, so the built message isn't changed by
 * later setter calls.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.ByteString;

public final class LoginRequestBuilder {

	private LoginRequest message = new LoginRequest();

	LoginRequestBuilder() {
	}

	public LoginRequestBuilder setKind(int value) {
		message.kind = value;
		return this;
	}

	public LoginRequestBuilder setName(ByteString value) {
		message.name = value;
		return this;
	}

	public LoginRequestBuilder setValue(ByteString value) {
		message.value = value;
		return this;
	}

	public LoginRequestBuilder setExtra(ByteString value) {
		message.extra = value;
		return this;
	}

	public LoginRequest build() {
		LoginRequest built = message;
		message = new LoginRequest();
		return built;
	}
}

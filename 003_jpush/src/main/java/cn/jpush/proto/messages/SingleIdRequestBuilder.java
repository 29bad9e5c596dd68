/*
 * Sets the id on one SingleIdRequest; build returns it and prepares a fresh instance.
 */
package cn.jpush.proto.messages;

public final class SingleIdRequestBuilder {

	private SingleIdRequest message = new SingleIdRequest();

	SingleIdRequestBuilder() {
	}

	public SingleIdRequestBuilder setId(long value) {
		message.id = value;
		return this;
	}

	public SingleIdRequest build() {
		SingleIdRequest built = message;
		message = new SingleIdRequest();
		return built;
	}
}

/*
 * setId stores the id on the pending message and chains; build hands that message over and starts
 * a new one whose id is 0.
 */
package cn.jpush.proto.messages;

public final class DeleteRequestBuilder {

	private DeleteRequest message = new DeleteRequest();

	DeleteRequestBuilder() {
	}

	public DeleteRequestBuilder setId(long value) {
		message.id = value;
		return this;
	}

	public DeleteRequest build() {
		DeleteRequest built = message;
		message = new DeleteRequest();
		return built;
	}
}

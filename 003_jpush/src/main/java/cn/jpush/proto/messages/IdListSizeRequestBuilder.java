/*
 * Fills one IdListSizeRequest through chainable setters, and addAllIds appends to any ids already
 * added. build returns the instance and swaps in a new one, so the returned message is not changed
 * afterwards.
 */
package cn.jpush.proto.messages;

import java.util.List;

public final class IdListSizeRequestBuilder {

	private IdListSizeRequest message = new IdListSizeRequest();

	IdListSizeRequestBuilder() {
	}

	public IdListSizeRequestBuilder setId(long value) {
		message.id = value;
		return this;
	}

	public IdListSizeRequestBuilder setCount(int value) {
		message.count = value;
		return this;
	}

	public IdListSizeRequestBuilder addAllIds(List<Long> values) {
		message.ids.addAll(values);
		return this;
	}

	public IdListSizeRequest build() {
		IdListSizeRequest built = message;
		message = new IdListSizeRequest();
		return built;
	}
}

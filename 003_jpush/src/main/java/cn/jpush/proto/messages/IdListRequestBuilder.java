/*
 * Fills one IdListRequest in place. addAllIds appends rather than replaces. build hands the
 * instance over and starts a fresh one, so later calls never touch a message already built.
 */
package cn.jpush.proto.messages;

import java.util.List;

public final class IdListRequestBuilder {

	private IdListRequest message = new IdListRequest();

	IdListRequestBuilder() {
	}

	public IdListRequestBuilder setRequestId(long value) {
		message.requestId = value;
		return this;
	}

	public IdListRequestBuilder addAllIds(List<Long> values) {
		message.ids.addAll(values);
		return this;
	}

	public IdListRequestBuilder setCount(int value) {
		message.count = value;
		return this;
	}

	public IdListRequest build() {
		IdListRequest built = message;
		message = new IdListRequest();
		return built;
	}
}

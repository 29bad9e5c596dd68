/*
 * addAllIds appends rather than replaces, so two calls add up; build hands over the message and
 * starts a new empty one.
 */
package cn.jpush.proto.messages;

import java.util.List;

public final class ClearIdsRequestBuilder {

	private ClearIdsRequest message = new ClearIdsRequest();

	ClearIdsRequestBuilder() {
	}

	public ClearIdsRequestBuilder addAllIds(List<Long> values) {
		message.ids.addAll(values);
		return this;
	}

	public ClearIdsRequest build() {
		ClearIdsRequest built = message;
		message = new ClearIdsRequest();
		return built;
	}
}

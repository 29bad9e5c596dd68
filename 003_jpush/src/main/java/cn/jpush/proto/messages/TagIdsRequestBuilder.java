/*
 * addAllIds appends to the message's list, and build hands the message over and starts a new empty
 * one.
 */
package cn.jpush.proto.messages;

import java.util.List;

public final class TagIdsRequestBuilder {

	private TagIdsRequest message = new TagIdsRequest();

	TagIdsRequestBuilder() {
	}

	public TagIdsRequestBuilder addAllIds(List<Long> values) {
		message.ids.addAll(values);
		return this;
	}

	public TagIdsRequest build() {
		TagIdsRequest built = message;
		message = new TagIdsRequest();
		return built;
	}
}

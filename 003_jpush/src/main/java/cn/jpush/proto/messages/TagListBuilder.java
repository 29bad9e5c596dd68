/*
 * Adds TagItems to one TagList; build returns that list and starts a new, empty one for later
 * calls.
 */
package cn.jpush.proto.messages;

import java.util.List;

public final class TagListBuilder {

	private TagList message = new TagList();

	TagListBuilder() {
	}

	public TagListBuilder addTags(TagItem value) {
		message.tags.add(value);
		return this;
	}

	public TagList build() {
		TagList built = message;
		message = new TagList();
		return built;
	}
}

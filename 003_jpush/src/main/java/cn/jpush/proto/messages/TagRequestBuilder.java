/*
 * Sets a TagRequest's id and tag through chained calls; build returns the request and replaces it
 * with a fresh one.
 */
package cn.jpush.proto.messages;

public final class TagRequestBuilder {

	private TagRequest message = new TagRequest();

	TagRequestBuilder() {
	}

	public TagRequestBuilder setId(long value) {
		message.id = value;
		return this;
	}

	public TagRequestBuilder setTag(TagValue value) {
		message.tag = value;
		return this;
	}

	public TagRequest build() {
		TagRequest built = message;
		message = new TagRequest();
		return built;
	}
}

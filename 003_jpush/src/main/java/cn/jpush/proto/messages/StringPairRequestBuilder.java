/*
 * Fills one StringPairRequest through chainable setters; unset numbers stay zero and unset byte
 * strings stay null. build returns it and swaps in a new instance for later calls.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.ByteString;

public final class StringPairRequestBuilder {

	private StringPairRequest message = new StringPairRequest();

	StringPairRequestBuilder() {
	}

	public StringPairRequestBuilder setKind(int value) {
		message.kind = value;
		return this;
	}

	public StringPairRequestBuilder setCount(int value) {
		message.count = value;
		return this;
	}

	public StringPairRequestBuilder setName(ByteString value) {
		message.name = value;
		return this;
	}

	public StringPairRequestBuilder setValue(ByteString value) {
		message.value = value;
		return this;
	}

	public StringPairRequest build() {
		StringPairRequest built = message;
		message = new StringPairRequest();
		return built;
	}
}

/*
 * Fills one PushDistribution through chainable setters; unset fields keep zero or null. build
 * returns the message and starts a new one, so one builder can produce independent messages.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.ByteString;

public final class PushDistributionBuilder {

	private PushDistribution message = new PushDistribution();

	PushDistributionBuilder() {
	}

	public PushDistributionBuilder setMsgId(long value) {
		message.msgId = value;
		return this;
	}

	public PushDistributionBuilder setMsgType(int value) {
		message.msgType = value;
		return this;
	}

	public PushDistributionBuilder setMessage(ByteString value) {
		message.message = value;
		return this;
	}

	public PushDistributionBuilder setExtra(ByteString value) {
		message.extra = value;
		return this;
	}

	public PushDistribution build() {
		PushDistribution built = message;
		message = new PushDistribution();
		return built;
	}
}

/*
 * A message with no fields. writeFields emits nothing, so toByteArray returns an empty array, and
 * readField declines every number, so parse skips all input.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.CodedOutputStream;

import java.io.IOException;

// Message PlanCountRequest: no fields.
public final class PlanCountRequest extends ProtoMessage {

	public static PlanCountRequestBuilder newBuilder() {
		return new PlanCountRequestBuilder();
	}

	@Override
	void writeFields(CodedOutputStream out) throws IOException {
	}

	@Override
	boolean readField(int number, CodedInputStream in) throws IOException {
		return false;
	}
}

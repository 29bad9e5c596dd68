/*
 * build returns the current message and starts a fresh one for the next build.
 */
package cn.jpush.proto.messages;

public final class AlarmRequestBuilder {

	private AlarmRequest message = new AlarmRequest();

	AlarmRequestBuilder() {
	}

	public AlarmRequest build() {
		AlarmRequest built = message;
		message = new AlarmRequest();
		return built;
	}
}

/*
 * Has no setters; build only hands out an empty PlanCountRequest and readies another.
 */
package cn.jpush.proto.messages;

public final class PlanCountRequestBuilder {

	private PlanCountRequest message = new PlanCountRequest();

	PlanCountRequestBuilder() {
	}

	public PlanCountRequest build() {
		PlanCountRequest built = message;
		message = new PlanCountRequest();
		return built;
	}
}

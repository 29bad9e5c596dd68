/*
 * Assembles one PacketBody by assigning its child messages slot by slot. Children are stored by
 * reference and encoded only when the body's toByteArray runs, so changes made to a child after
 * setting it still show up in the output.
 */
package cn.jpush.proto.messages;

public final class PacketBodyBuilder {

	private PacketBody message = new PacketBody();

	PacketBodyBuilder() {
	}

	/**
	 * Passing null clears the slot, and a cleared slot writes nothing.
	 */
	public PacketBodyBuilder setLogin(LoginRequest value) {
		message.login = value;
		return this;
	}

	public PacketBodyBuilder setInit(InitRequest value) {
		message.init = value;
		return this;
	}

	public PacketBodyBuilder setConnect(ConnectRequest value) {
		message.connect = value;
		return this;
	}

	public PacketBodyBuilder setTag(TagRequest value) {
		message.tag = value;
		return this;
	}

	public PacketBodyBuilder setNotification(NotificationRequest value) {
		message.notification = value;
		return this;
	}

	public PacketBodyBuilder setSingleId(SingleIdRequest value) {
		message.singleId = value;
		return this;
	}

	public PacketBodyBuilder setConfirmNotify(ConfirmNotifyRequest value) {
		message.confirmNotify = value;
		return this;
	}

	public PacketBodyBuilder setStringPair(StringPairRequest value) {
		message.stringPair = value;
		return this;
	}

	public PacketBodyBuilder setDelete(DeleteRequest value) {
		message.delete = value;
		return this;
	}

	public PacketBodyBuilder setIdList(IdListRequest value) {
		message.idList = value;
		return this;
	}

	public PacketBodyBuilder setIdListSize(IdListSizeRequest value) {
		message.idListSize = value;
		return this;
	}

	/**
	 * A PlanCountRequest carries no fields, yet setting it still makes the body emit field 12 with
	 * empty content.
	 */
	public PacketBodyBuilder setPlanCount(PlanCountRequest value) {
		message.planCount = value;
		return this;
	}

	public PacketBodyBuilder setPushDistribution(PushDistribution value) {
		message.pushDistribution = value;
		return this;
	}

	public PacketBodyBuilder setTagList(TagList value) {
		message.tagList = value;
		return this;
	}

	public PacketBodyBuilder setGeoQuery(GeoQuery value) {
		message.geoQuery = value;
		return this;
	}

	public PacketBodyBuilder setAlarm(AlarmRequest value) {
		message.alarm = value;
		return this;
	}

	public PacketBodyBuilder setTagIds(TagIdsRequest value) {
		message.tagIds = value;
		return this;
	}

	public PacketBodyBuilder setClearIds(ClearIdsRequest value) {
		message.clearIds = value;
		return this;
	}

	public PacketBodyBuilder setUploadTags(UploadTagsRequest value) {
		message.uploadTags = value;
		return this;
	}

	/**
	 * The result slot, field 30, can be set alongside a request slot, and both are written.
	 */
	public PacketBodyBuilder setResult(PacketResult value) {
		message.result = value;
		return this;
	}

	/**
	 * Gives away the current body and starts a new empty one. A second build call with no setters
	 * in between therefore returns a body with no slots set, not the same instance.
	 */
	public PacketBody build() {
		PacketBody built = message;
		message = new PacketBody();
		return built;
	}
}

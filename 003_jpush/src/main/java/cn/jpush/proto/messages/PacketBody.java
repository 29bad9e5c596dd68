/*
 * Holds the payload of one packet, with a slot for each kind of request or result, each kept as a
 * separately encoded nested message. writeFields turns every non-null slot into a length-delimited
 * field by serializing the child with toByteArray. readField hands each such field's bytes to
 * ProtoMessage.parse together with a fresh instance of the matching class. Field numbers leave
 * gaps at 17, 20 to 22 and 24 to 29, which the reader skips like any other unknown number.
 */
package cn.jpush.proto.messages;

import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.CodedOutputStream;

import java.io.IOException;

// Message PacketBody: login = 1, init = 2, connect = 3, tag = 4, notification = 5, singleId = 6, confirmNotify = 7, stringPair = 8, delete = 9, idList = 10, idListSize = 11, planCount = 12, pushDistribution = 13, tagList = 14, geoQuery = 15, alarm = 16, tagIds = 18, clearIds = 19, uploadTags = 23, result = 30.
public final class PacketBody extends ProtoMessage {

	/**
	 * Each slot is null until set or parsed. Getters return that null as is, so callers test for
	 * null to find which payload a packet carries.
	 */
	LoginRequest login;
	InitRequest init;
	ConnectRequest connect;
	TagRequest tag;
	NotificationRequest notification;
	SingleIdRequest singleId;
	ConfirmNotifyRequest confirmNotify;
	StringPairRequest stringPair;
	DeleteRequest delete;
	IdListRequest idList;
	IdListSizeRequest idListSize;
	PlanCountRequest planCount;
	PushDistribution pushDistribution;
	TagList tagList;
	GeoQuery geoQuery;
	AlarmRequest alarm;
	TagIdsRequest tagIds;
	ClearIdsRequest clearIds;
	UploadTagsRequest uploadTags;
	PacketResult result;

	public static PacketBodyBuilder newBuilder() {
		return new PacketBodyBuilder();
	}

	public LoginRequest getLogin() {
		return login;
	}

	public InitRequest getInit() {
		return init;
	}

	public ConnectRequest getConnect() {
		return connect;
	}

	public TagRequest getTag() {
		return tag;
	}

	public NotificationRequest getNotification() {
		return notification;
	}

	public SingleIdRequest getSingleId() {
		return singleId;
	}

	public ConfirmNotifyRequest getConfirmNotify() {
		return confirmNotify;
	}

	public StringPairRequest getStringPair() {
		return stringPair;
	}

	public DeleteRequest getDelete() {
		return delete;
	}

	public IdListRequest getIdList() {
		return idList;
	}

	public IdListSizeRequest getIdListSize() {
		return idListSize;
	}

	public PlanCountRequest getPlanCount() {
		return planCount;
	}

	public PushDistribution getPushDistribution() {
		return pushDistribution;
	}

	public TagList getTagList() {
		return tagList;
	}

	public GeoQuery getGeoQuery() {
		return geoQuery;
	}

	public AlarmRequest getAlarm() {
		return alarm;
	}

	public TagIdsRequest getTagIds() {
		return tagIds;
	}

	public ClearIdsRequest getClearIds() {
		return clearIds;
	}

	public UploadTagsRequest getUploadTags() {
		return uploadTags;
	}

	public PacketResult getResult() {
		return result;
	}

	@Override
	void writeFields(CodedOutputStream out) throws IOException {
		// Nothing limits a body to one slot: every non-null one is written, in ascending field
		// order. Each child is fully encoded into its own byte array before it is copied in with
		// its length prefix.
		if (login != null) {
			out.writeByteArray(1, login.toByteArray());
		}
		if (init != null) {
			out.writeByteArray(2, init.toByteArray());
		}
		if (connect != null) {
			out.writeByteArray(3, connect.toByteArray());
		}
		if (tag != null) {
			out.writeByteArray(4, tag.toByteArray());
		}
		if (notification != null) {
			out.writeByteArray(5, notification.toByteArray());
		}
		if (singleId != null) {
			out.writeByteArray(6, singleId.toByteArray());
		}
		if (confirmNotify != null) {
			out.writeByteArray(7, confirmNotify.toByteArray());
		}
		if (stringPair != null) {
			out.writeByteArray(8, stringPair.toByteArray());
		}
		if (delete != null) {
			out.writeByteArray(9, delete.toByteArray());
		}
		if (idList != null) {
			out.writeByteArray(10, idList.toByteArray());
		}
		if (idListSize != null) {
			out.writeByteArray(11, idListSize.toByteArray());
		}
		// An empty PlanCountRequest still counts as set. It encodes to zero bytes, so field 12
		// goes out as the tag byte 0x62 followed by a length of 0, and the reader rebuilds a
		// non-null instance.
		if (planCount != null) {
			out.writeByteArray(12, planCount.toByteArray());
		}
		if (pushDistribution != null) {
			out.writeByteArray(13, pushDistribution.toByteArray());
		}
		if (tagList != null) {
			out.writeByteArray(14, tagList.toByteArray());
		}
		if (geoQuery != null) {
			out.writeByteArray(15, geoQuery.toByteArray());
		}
		if (alarm != null) {
			out.writeByteArray(16, alarm.toByteArray());
		}
		if (tagIds != null) {
			out.writeByteArray(18, tagIds.toByteArray());
		}
		if (clearIds != null) {
			out.writeByteArray(19, clearIds.toByteArray());
		}
		if (uploadTags != null) {
			out.writeByteArray(23, uploadTags.toByteArray());
		}
		if (result != null) {
			out.writeByteArray(30, result.toByteArray());
		}
	}

	@Override
	boolean readField(int number, CodedInputStream in) throws IOException {
		// number is the tag shifted right by three. For a tag of 0x52 that gives field 10 with
		// wire type 2, which selects idList.
		switch (number) {
		case 1:
			// Nested bytes are parsed at once. A malformed child makes parse throw
			// InvalidProtocolBufferException, which stops the whole body from parsing.
			login = parse(new LoginRequest(), in.readByteArray());
			return true;
		case 2:
			init = parse(new InitRequest(), in.readByteArray());
			return true;
		case 3:
			connect = parse(new ConnectRequest(), in.readByteArray());
			return true;
		case 4:
			tag = parse(new TagRequest(), in.readByteArray());
			return true;
		case 5:
			notification = parse(new NotificationRequest(), in.readByteArray());
			return true;
		case 6:
			singleId = parse(new SingleIdRequest(), in.readByteArray());
			return true;
		case 7:
			confirmNotify = parse(new ConfirmNotifyRequest(), in.readByteArray());
			return true;
		case 8:
			stringPair = parse(new StringPairRequest(), in.readByteArray());
			return true;
		case 9:
			delete = parse(new DeleteRequest(), in.readByteArray());
			return true;
		case 10:
			// If field 10 occurs more than once, the last occurrence wins; earlier ids are dropped
			// rather than merged.
			idList = parse(new IdListRequest(), in.readByteArray());
			return true;
		case 11:
			idListSize = parse(new IdListSizeRequest(), in.readByteArray());
			return true;
		case 12:
			planCount = parse(new PlanCountRequest(), in.readByteArray());
			return true;
		case 13:
			pushDistribution = parse(new PushDistribution(), in.readByteArray());
			return true;
		case 14:
			tagList = parse(new TagList(), in.readByteArray());
			return true;
		case 15:
			geoQuery = parse(new GeoQuery(), in.readByteArray());
			return true;
		case 16:
			alarm = parse(new AlarmRequest(), in.readByteArray());
			return true;
		case 18:
			tagIds = parse(new TagIdsRequest(), in.readByteArray());
			return true;
		case 19:
			clearIds = parse(new ClearIdsRequest(), in.readByteArray());
			return true;
		case 23:
			uploadTags = parse(new UploadTagsRequest(), in.readByteArray());
			return true;
		case 30:
			result = parse(new PacketResult(), in.readByteArray());
			return true;
		// Returning false makes parse skip the field's bytes, so gap numbers such as 17 leave
		// every slot untouched.
		default:
			return false;
		}
	}
}

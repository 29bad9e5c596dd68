/*
 * Holds one protocol packet and converts it to and from the ProtoPacket protobuf form. Commands
 * build outgoing packets through the five-argument constructor, and toProto puts the payload into
 * the PacketBody field chosen by type. The byte-array constructor parses incoming data and reads
 * back the field for that same type, so both switches share one set of codes. STRINGS supplies
 * only log and toString text.
 */
package cn.jpush.protocol.command;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.InvalidProtocolBufferException;

import cn.jpush.core.protocol.util.ProtocolLog;
import cn.jpush.proto.messages.AlarmRequest;
import cn.jpush.proto.messages.ClearIdsRequest;
import cn.jpush.proto.messages.ConfirmNotifyRequest;
import cn.jpush.proto.messages.ConnectRequest;
import cn.jpush.proto.messages.DeleteRequest;
import cn.jpush.proto.messages.GeoQuery;
import cn.jpush.proto.messages.IdListRequest;
import cn.jpush.proto.messages.IdListSizeRequest;
import cn.jpush.proto.messages.InitRequest;
import cn.jpush.proto.messages.LoginRequest;
import cn.jpush.proto.messages.NotificationRequest;
import cn.jpush.proto.messages.PacketBody;
import cn.jpush.proto.messages.PacketBodyBuilder;
import cn.jpush.proto.messages.PacketHead;
import cn.jpush.proto.messages.PacketHeadBuilder;
import cn.jpush.proto.messages.PacketResult;
import cn.jpush.proto.messages.PlanCountRequest;
import cn.jpush.proto.messages.ProtoPacket;
import cn.jpush.proto.messages.ProtoPacketBuilder;
import cn.jpush.proto.messages.PushDistribution;
import cn.jpush.proto.messages.SingleIdRequest;
import cn.jpush.proto.messages.StringPairRequest;
import cn.jpush.proto.messages.TagIdsRequest;
import cn.jpush.proto.messages.TagList;
import cn.jpush.proto.messages.TagRequest;
import cn.jpush.proto.messages.UploadTagsRequest;

public final class Packet {

	/**
	 * type selects the body field that is written and read. code and detail show up in toString
	 * only when code is 0 or more.
	 */
	int type, version;
	long msgId;
	String content;
	int code = -1;
	String detail;
	Object payload;
	/**
	 * Result carried in the body; the byte-array constructor fills it, and toProto writes it back
	 * when non-null.
	 */
	PacketResult protoExtra;

	/**
	 * Indexed by position: 9 is used for unknown outgoing types, 0 and 1 for unknown incoming
	 * types, and 2 to 8 for toString labels.
	 */
	private static final String[] STRINGS;

	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		// Each entry is handled on its own and position restarts at 0, so the five-step key cycle
		// restarts for every string.
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			int position = 0;
			// each character is XORed with a five-step key; the first one is always processed
			do {
				int key;
				switch (position % 5) {
				case 0:
					key = 15;
					break;
				case 1:
					key = 29;
					break;
				case 2:
					key = 104;
					break;
				case 3:
					key = 65;
					break;
				default:
					key = 103;
					break;
				}
				chars[position] = (char) (chars[position] ^ key);
				position++;
			} while (position < chars.length);
			decoded[index] = new String(chars).intern();
		}
		STRINGS = decoded;
	}

	/**
	 * msgId takes the caller's value, and commands pass their timestamp here. payload must be the
	 * protobuf class that toProto casts to for this type.
	 */
	public Packet(int type, int version, long msgId, String content, Object payload) {
		this.type = type;
		this.version = 1;
		this.msgId = msgId;
		this.content = content;
		this.payload = payload;

	}

	public final ProtoPacket toProto() {

		PacketHeadBuilder head = PacketHead.newBuilder().setType(this.type).setVersion(this.version).setMsgId(this.msgId);

		// Content that is null, empty or only whitespace is left out of the head, so " " and null
		// both give no content field.
		if (this.content != null && !"".equalsIgnoreCase(this.content.trim())) {
			head.setContent(ByteString.copyFromUtf8(this.content));
		}

		ProtoPacketBuilder package_ = ProtoPacket.newBuilder().setHead(head.build());

		int type = this.type;
		Object payload = this.payload;

		PacketResult extra = protoExtra;

		PacketBodyBuilder builder = PacketBody.newBuilder();

		if (extra != null) {
			builder.setResult(extra);
		}

		// A null payload yields a body holding only the result, if there is one. The cast must
		// match type; for example, type 9 needs a DeleteRequest, otherwise a ClassCastException is
		// thrown.
		if (payload != null) {
			switch (type) {
			case 1:
				builder.setLogin((LoginRequest) payload);
				break;
			case 2:
				builder.setInit((InitRequest) payload);
				break;
			case 3:
				builder.setConnect((ConnectRequest) payload);
				break;
			case 4:
				builder.setTag((TagRequest) payload);
				break;
			case 5:
				builder.setNotification((NotificationRequest) payload);
				break;
			case 6:
				builder.setSingleId((SingleIdRequest) payload);
				break;
			case 7:
				builder.setConfirmNotify((ConfirmNotifyRequest) payload);
				break;
			case 8:
				builder.setStringPair((StringPairRequest) payload);
				break;
			case 9:
				builder.setDelete((DeleteRequest) payload);
				break;
			case 10:
				builder.setIdList((IdListRequest) payload);
				break;
			case 11:
				builder.setIdListSize((IdListSizeRequest) payload);
				break;
			case 12:
				builder.setPlanCount((PlanCountRequest) payload);
				break;
			case 13:
				builder.setPushDistribution((PushDistribution) payload);
				break;
			case 14:
				builder.setTagList((TagList) payload);
				break;
			case 15:
				builder.setGeoQuery((GeoQuery) payload);
				break;
			case 16:
				builder.setAlarm((AlarmRequest) payload);
				break;
			case 18:
				builder.setTagIds((TagIdsRequest) payload);
				break;
			case 19:
				builder.setClearIds((ClearIdsRequest) payload);
				break;
			case 23:
				builder.setUploadTags((UploadTagsRequest) payload);
				break;
			// Codes 17 and 20 to 22 land here too: the body goes out without a payload field, and
			// only a log line records it.
			default:
				ProtocolLog.log(STRINGS[9] + type);
				break;
			}
		}
		return package_.setBody(builder.build()).build();
	}

	/**
	 * Throws InvalidProtocolBufferException when the bytes are not a valid ProtoPacket, before any
	 * field is assigned.
	 */
	public Packet(byte[] byteData) throws InvalidProtocolBufferException {
		ProtoPacket message = ProtoPacket.parseFrom(byteData);

		PacketHead head = message.getHead();
		PacketBody body = message.getBody();

		this.type = head.getType();
		this.version = head.getVersion();
		this.msgId = head.getMsgId();
		if (null != head.getContent()) {
			this.content = head.getContent().toStringUtf8();
		}

		this.protoExtra = body.getResult();

		// Reads the body field that matches the head type, the same pairing toProto writes, so the
		// payload survives a round trip.
		switch (this.type) {
		case 1:
			payload = body.getLogin();
			break;
		case 2:
			payload = body.getInit();
			break;
		case 3:
			payload = body.getConnect();
			break;
		case 4:
			payload = body.getTag();
			break;
		case 5:
			payload = body.getNotification();
			break;
		case 6:
			payload = body.getSingleId();
			break;
		case 7:
			payload = body.getConfirmNotify();
			break;
		case 8:
			payload = body.getStringPair();
			break;
		case 9:
			payload = body.getDelete();
			break;
		case 10:
			payload = body.getIdList();
			break;
		case 11:
			payload = body.getIdListSize();
			break;
		case 12:
			payload = body.getPlanCount();
			break;
		case 13:
			payload = body.getPushDistribution();
			break;
		case 14:
			payload = body.getTagList();
			break;
		case 15:
			payload = body.getGeoQuery();
			break;
		case 16:
			payload = body.getAlarm();
			break;
		case 18:
			payload = body.getTagIds();
			break;
		case 19:
			payload = body.getClearIds();
			break;
		case 23:
			payload = body.getUploadTags();
			break;
		// Unknown types print a line and leave payload null instead of throwing.
		default:
			String msg = STRINGS[1] + this.type;
			System.out.println(STRINGS[0] + msg);
			this.payload = null;
			break;
		}
	}

	public final int getType() {
		return this.type;
	}

	/**
	 * Appends type, version, msgId and content. It then adds code only when code is 0 or more,
	 * detail only when code is 0 or more and detail is non-null, and the payload only when it is
	 * present. With the default code of -1, neither code nor detail appears.
	 */
	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder().append(STRINGS[5]).append(this.type).append(STRINGS[4])
				.append(this.version).append(STRINGS[6]).append(this.msgId).append(STRINGS[8]).append(this.content)
				.append(code >= 0 ? STRINGS[2] + code : "").append((code >= 0 && detail != null) ? STRINGS[7] + detail : "")
				.append(payload == null ? "" : STRINGS[3] + payload.toString());
		return builder.toString();
	}

}

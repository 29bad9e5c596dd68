/*
 * Holds one IM packet in memory and converts it to and from the protobuf Packet. Outgoing commands
 * use the five-argument constructor and then toProto, which writes the header and puts data into
 * the body payload slot chosen by type. Incoming bytes go through the byte-array constructor,
 * which reads the header and picks the body field by the same type number. ImResponseHandler reads
 * and replaces the package-private type, data and extension fields directly. Because both
 * directions cast or select by type, the type number has to agree with the class of data.
 */
package cn.jpush.proto.common.imcommands;

import cn.jpush.im.proto.AddFriendResponse;
import cn.jpush.im.proto.AddMembersRequest;
import cn.jpush.im.proto.FetchGroupsRequest;
import cn.jpush.im.proto.FetchUserInfoRequest;
import cn.jpush.im.proto.GetGroupInfoRequest;
import cn.jpush.im.proto.GetUsersRequest;
import cn.jpush.im.proto.LeaveGroupRequest;
import cn.jpush.im.proto.Packet;
import cn.jpush.im.proto.PacketBody;
import cn.jpush.im.proto.PacketBodyBuilder;
import cn.jpush.im.proto.PacketBuilder;
import cn.jpush.im.proto.PacketExtension;
import cn.jpush.im.proto.PacketHeader;
import cn.jpush.im.proto.PacketHeaderBuilder;
import cn.jpush.im.proto.RegisterRequest;
import cn.jpush.im.proto.RemoveMembersRequest;
import cn.jpush.im.proto.SetGroupInfoRequest;
import cn.jpush.im.proto.SetUserInfoRequest;
import cn.jpush.im.proto.Type12Request;
import cn.jpush.im.proto.Type15Message;
import cn.jpush.im.proto.Type16Message;
import cn.jpush.im.proto.Type3Request;
import cn.jpush.im.proto.Type7Request;
import cn.jpush.im.proto.UserIdsRequest;
import cn.jpush.im.proto.UsersResponse;
import cn.jpush.proto.common.utils.ProtoLogger;
import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.InvalidProtocolBufferException;

public final class ImPacket
{
	/**
	 * Packet type number; it decides which payload class data must hold, for example 10 pairs with
	 * AddMembersRequest.
	 */
	int type;
	int version;
	long requestId;
	String text;
	/**
	 * toString treats any value below 0 as no error and then prints neither the code nor
	 * errorMessage.
	 */
	int errorCode = -1;
	String errorMessage;
	Object data;
	PacketExtension extension;
	/**
	 * Text pieces for logs and toString, looked up by index, so their order must not change.
	 */
	private static final String[] strings = { decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };

	// Strings are stored XOR-encoded with a five-character key.
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 112;
				break;
			case 1:
				key = 4;
				break;
			case 2:
				key = 121;
				break;
			case 3:
				key = 75;
				break;
			default:
				key = 123;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * The version argument is not stored, so version is always 1 here. Command subclasses pass
	 * their receiver id as requestId and their packet id as text.
	 */
	public ImPacket(int type, int version, long requestId, String text, Object data)
	{
		this.type = type;
		this.version = 1;
		this.requestId = requestId;
		this.text = text;
		this.data = data;
	}

	public final Packet toProto()
	{
		PacketHeaderBuilder header = PacketHeader.newBuilder().setType(this.type).setVersion(this.version).setRequestId(this.requestId);
		// Text that is empty or only whitespace leaves the header text unset; otherwise the
		// untrimmed text is sent.
		if ((this.text != null) && (!"".equalsIgnoreCase(this.text.trim())))
			header.setText(ByteString.copyFromUtf8(this.text));
		PacketBuilder packet = Packet.newBuilder().setHeader(header.build());
		PacketBodyBuilder body = PacketBody.newBuilder();
		// The extension and the payload are each optional; with neither, the packet still gets an
		// empty body.
		if (this.extension != null)
			body.setExtension(this.extension);
		if (this.data != null)
		{
			// Each type casts data to its own request or response class, so a mismatched pair
			// throws ClassCastException. Type 17 and unknown types are only logged, and the body
			// goes out without a payload.
			switch (this.type)
			{
			case 1:
				body.setPayload((SetGroupInfoRequest)this.data);
				break;
			case 2:
				body.setPayload((FetchGroupsRequest)this.data);
				break;
			case 3:
				body.setPayload((Type3Request)this.data);
				break;
			case 4:
				body.setPayload((FetchUserInfoRequest)this.data);
				break;
			case 5:
				body.setPayload((SetUserInfoRequest)this.data);
				break;
			case 6:
				body.setPayload((GetGroupInfoRequest)this.data);
				break;
			case 7:
				body.setPayload((Type7Request)this.data);
				break;
			case 8:
				body.setPayload((RegisterRequest)this.data);
				break;
			case 9:
				body.setPayload((LeaveGroupRequest)this.data);
				break;
			case 10:
				body.setPayload((AddMembersRequest)this.data);
				break;
			case 11:
				body.setPayload((RemoveMembersRequest)this.data);
				break;
			case 12:
				body.setPayload((Type12Request)this.data);
				break;
			case 13:
				body.setPayload((AddFriendResponse)this.data);
				break;
			case 14:
				body.setPayload((UsersResponse)this.data);
				break;
			case 15:
				body.setPayload((Type15Message)this.data);
				break;
			case 16:
				body.setPayload((Type16Message)this.data);
				break;
			case 18:
				body.setPayload((UserIdsRequest)this.data);
				break;
			case 19:
				body.setPayload((GetUsersRequest)this.data);
				break;
			default:
				ProtoLogger.log(new StringBuilder().append(strings[2]).append(this.type).toString());
			}
		}
		return packet.setBody(body.build()).build();
	}

	public final int getType()
	{
		return this.type;
	}

	/**
	 * Parses raw bytes; malformed input throws InvalidProtocolBufferException before any field is
	 * set.
	 */
	public ImPacket(byte[] packet) throws InvalidProtocolBufferException
	{
		Packet pckt = Packet.parseFrom(packet);
		PacketHeader header = pckt.getHeader();
		PacketBody body = pckt.getBody();
		this.type = header.getType();
		this.version = header.getVersion();
		this.requestId = header.getRequestId();
		if (null != header.getText())
			this.text = header.getText().toStringUtf8();
		// The extension is kept for every type, so it stays available even when data ends up null.
		this.extension = body.getExtension();
		switch (this.type)
		{
		case 6:
			this.data = body.getGetGroupInfoRequest();
			break;
		case 5:
			this.data = body.getSetUserInfoRequest();
			break;
		case 4:
			this.data = body.getFetchUserInfoRequest();
			break;
		case 3:
			this.data = body.getType3Request();
			break;
		case 2:
			this.data = body.getFetchGroupsRequest();
			break;
		case 1:
			this.data = body.getSetGroupInfoRequest();
			break;
		case 7:
			this.data = body.getType7Request();
			break;
		case 8:
			this.data = body.getRegisterRequest();
			break;
		case 9:
			this.data = body.getLeaveGroupRequest();
			break;
		case 10:
			this.data = body.getAddMembersRequest();
			break;
		case 11:
			this.data = body.getRemoveMembersRequest();
			break;
		case 12:
			this.data = body.getType12Request();
			break;
		case 13:
			this.data = body.getAddFriendResponse();
			break;
		case 14:
			this.data = body.getUsersResponse();
			break;
		case 15:
			this.data = body.getType15Message();
			break;
		case 16:
			this.data = body.getType16Message();
			break;
		case 18:
			this.data = body.getUserIdsRequest();
			break;
		case 19:
			this.data = body.getGetUsersRequest();
			break;
		// Type 17 and any unknown type print the type and leave data null instead of failing, so
		// readers of data must handle null.
		case 17:
		default:
			String err = new StringBuilder().append(strings[1]).append(this.type).toString();
			System.out.println(new StringBuilder().append(strings[0]).append(err).toString());
			this.data = null;
		}
	}

	@Override
	public final String toString()
	{
		// One-line summary. The error code appears only when errorCode is at least 0, the error
		// message also needs to be non-null, and data appears only when it is non-null.
		return new StringBuilder().append(strings[7]).append(this.type).append(strings[4]).append(this.version).append(strings[8]).append(this.requestId).append(strings[6]).append(this.text).append(this.errorCode >= 0 ? new StringBuilder().append(strings[3]).append(this.errorCode).toString() : "").append((this.errorCode >= 0) && (this.errorMessage != null) ? new StringBuilder().append(strings[9]).append(this.errorMessage).toString() : "").append(this.data == null ? "" : new StringBuilder().append(strings[5]).append(this.data.toString()).toString()).toString();
	}
}

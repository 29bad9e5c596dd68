/*
 * Dispatches one decoded IM response packet by its type. Friend and user-list responses are copied
 * into fresh messages and posted to the given Handler, while types 1 and 2 update the login state.
 * Every response that has a packet is then broadcast with its raw bytes. handleResponse is the
 * entry point and hands type 14 to handleUsersResponse; the response must be an ImResponseCommand,
 * because it is cast without a check.
 */
package cn.jpush.proto.common.imcommands;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.PushConfig;
import cn.jpush.android.helpers.SessionHelper;
import cn.jpush.android.util.JPushUtils;
import cn.jpush.android.util.Logger;
import cn.jpush.im.proto.AddFriendResponse;
import cn.jpush.im.proto.PacketExtension;
import cn.jpush.im.proto.UserInfo;
import cn.jpush.im.proto.UsersResponse;
import cn.jpush.im.proto.UsersResponseBuilder;
import cn.jpush.proto.common.commands.Command;
import cn.jpush.proto.common.commands.ImPacketCommand;
import cn.jpush.proto.common.commands.ImResponseCommand;

public final class ImResponseHandler
{
	private static final String[] strings = { decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };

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
				key = 62;
				break;
			case 1:
				key = 85;
				break;
			case 2:
				key = 30;
				break;
			case 3:
				key = 18;
				break;
			default:
				key = 76;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public static void handleResponse(Context context, Handler handler, Command response, byte[] rawResponseData)
	{
		ImResponseCommand packetObj = (ImResponseCommand)response;
		ImPacket packet = packetObj.getPacket();
		// A missing packet stops processing here, so nothing is posted or broadcast.
		if (packet == null)
		{
			Logger.error();
			return;
		}
		int type = packet.type;
		// The request id comes from the command header, not from the packet, and tags the message
		// posted to the handler.
		long requestId = packetObj.getHeader().getRequestId();
		Logger.debug(strings[6], new StringBuilder().append(strings[5]).append(type).append(strings[3]).append(requestId).toString());
		switch (type)
		{
		case 13:
		{
			AddFriendResponse friendResponse = (AddFriendResponse)packet.data;
			new StringBuilder().append(strings[1]).append(requestId).append(strings[4]).append(friendResponse.getFriendId());
			Logger.debug();

			// Only friend id, name, description and extra are copied into a new response, which
			// replaces packet.data before the packet is posted as message 7501.
			AddFriendResponse refinedResponse = AddFriendResponse.newBuilder().setFriendId(friendResponse.getFriendId()).setFriendName(friendResponse.getFriendName()).setDescription(friendResponse.getDescription()).setExtra(friendResponse.getExtra()).build();
			packet.data = refinedResponse;

			Message.obtain(handler, 7501, new ImPacketCommand(requestId, packet)).sendToTarget();
			break;
		}
		case 14:
			handleUsersResponse(handler, requestId, packet);
			break;
		case 1:
			PacketExtension rspHeader = packet.extension;
			// Login is recorded only when an extension is present and its code is 0; any other
			// case leaves the login flag unchanged.
			if ((rspHeader != null) && (rspHeader.getCode() == 0))
			{
				Logger.debug();
				PushConfig.setLoggedIn(true);
			}
			else
			{
				Logger.debug();
			}
			break;
		case 2:
			Logger.debug();
			// Type 2 clears the login flag before SessionHelper.onLogout runs.
			PushConfig.setLoggedIn(false);
			SessionHelper.onLogout(context);
		}
		// Runs after every type, including types with no case above, and passes on the unmodified
		// raw bytes.
		JPushUtils.sendBytesExtraBroadcast(context, strings[0], strings[2], rawResponseData);
	}

	private static void handleUsersResponse(Handler handler, long requestId, ImPacket packet)
	{
		new StringBuilder().append(strings[8]).append(requestId);
		Logger.debug();

		UsersResponse userIdsResponse = (UsersResponse)packet.data;
		UsersResponseBuilder newUserIdsResponse = UsersResponse.newBuilder();
		// Each user is rebuilt with only user id, flags, username and nickname; an empty list
		// still yields a response that is posted as 7502.
		for (UserInfo userInfo : userIdsResponse.getUsersList())
		{
			new StringBuilder().append(strings[7]).append(userInfo.getUserId());
			Logger.verbose();
			UserInfo newUserInfo = UserInfo.newBuilder().setUserId(userInfo.getUserId()).setFlags(userInfo.getFlags()).setUsername(userInfo.getUsername()).setNickname(userInfo.getNickname()).build();
			newUserIdsResponse.addUser(newUserInfo);
		}
		UsersResponse refinedResponse = newUserIdsResponse.build();
		packet.data = refinedResponse;

		Message.obtain(handler, 7502, new ImPacketCommand(requestId, packet)).sendToTarget();
	}
}

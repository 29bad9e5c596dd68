/*
 * Builds a type-4 request packet asking for one user's info, with an optional avatar URL nested in
 * an AvatarInfo message.
 */
package cn.jpush.proto.common.imcommands;

import cn.jpush.im.proto.AvatarInfo;
import cn.jpush.im.proto.FetchUserInfoRequest;
import cn.jpush.im.proto.FetchUserInfoRequestBuilder;
import com.google.gson.jpush.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

public class FetchUserInfoCommand extends BaseImCommand
{
	@Expose
	long userId;
	@Expose
	String avatarUrl;

	@Override
	final ImPacket buildPacket(long receiverId, String packetId)
	{
		FetchUserInfoRequestBuilder fetchInfoRequest = FetchUserInfoRequest.newBuilder().setUserId(this.userId);
		// Without an avatarUrl no AvatarInfo is attached at all, rather than an empty one; userId
		// is always set and is 0 when absent.
		if (this.avatarUrl != null)
			fetchInfoRequest.setAvatar(AvatarInfo.newBuilder().setUrl(ByteString.copyFromUtf8(this.avatarUrl)).build());
		return new ImPacket(4, 1, receiverId, packetId, fetchInfoRequest.build());
	}
}

/*
 * Builds a type-18 request packet carrying the user ids as given, with no count field.
 */
package cn.jpush.proto.common.imcommands;

import java.util.List;

import cn.jpush.im.proto.UserIdsRequest;
import com.google.gson.jpush.annotations.Expose;

public class UserIdsCommand extends BaseImCommand
{
	@Expose
	List<Long> userIds;

	@Override
	final ImPacket buildPacket(long receiverId, String packetId)
	{
		UserIdsRequest userIdsReq = UserIdsRequest.newBuilder().addAllUserIds(this.userIds).build();
		return new ImPacket(18, 1, receiverId, packetId, userIdsReq);
	}
}

/*
 * Builds a type-19 request packet listing user ids; unlike the member commands, it sends no
 * separate count.
 */
package cn.jpush.proto.common.imcommands;

import java.util.List;

import cn.jpush.im.proto.GetUsersRequest;
import com.google.gson.jpush.annotations.Expose;

public class GetUsersCommand extends BaseImCommand
{
	@Expose
	List<Long> userIds;

	@Override
	final ImPacket buildPacket(long receiverId, String packetId)
	{
		GetUsersRequest getUsersReq = GetUsersRequest.newBuilder().addAllUserIds(this.userIds).build();
		return new ImPacket(19, 1, receiverId, packetId, getUsersReq);
	}
}

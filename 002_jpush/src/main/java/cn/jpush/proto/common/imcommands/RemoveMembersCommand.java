/*
 * Builds a type-11 request packet that removes the listed users from a group, with the list size
 * sent as userCount.
 */
package cn.jpush.proto.common.imcommands;

import java.util.List;

import cn.jpush.im.proto.RemoveMembersRequest;
import com.google.gson.jpush.annotations.Expose;

public class RemoveMembersCommand extends BaseImCommand
{
	@Expose
	long groupId;
	@Expose
	List<Long> userIds;

	@Override
	final ImPacket buildPacket(long receiverId, String packetId)
	{
		// userIds must be non-null, because size() is read before the list is added.
		RemoveMembersRequest removeMembersReq = RemoveMembersRequest.newBuilder().setGroupId(this.groupId).setUserCount(this.userIds.size()).addAllUserIds(this.userIds).build();
		return new ImPacket(11, 1, receiverId, packetId, removeMembersReq);
	}
}

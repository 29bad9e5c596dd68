/*
 * Turns a JSON-decoded add-members command into a type-10 request packet that carries the group
 * id, the user ids and their count.
 */
package cn.jpush.proto.common.imcommands;

import java.util.List;

import cn.jpush.im.proto.AddMembersRequest;
import com.google.gson.jpush.annotations.Expose;

public class AddMembersCommand extends BaseImCommand
{
	@Expose
	long groupId;
	@Expose
	List<Long> userIds;

	@Override
	protected final ImPacket buildPacket(long receiverId, String packetId)
	{
		// userIds must be non-null, because its size() supplies userCount; for ids [5, 7] the
		// count sent is 2.
		AddMembersRequest addMembersReq = AddMembersRequest.newBuilder().setGroupId(this.groupId).addAllUserIds(this.userIds).setUserCount(this.userIds.size()).build();
		return new ImPacket(10, 1, receiverId, packetId, addMembersReq);
	}
}

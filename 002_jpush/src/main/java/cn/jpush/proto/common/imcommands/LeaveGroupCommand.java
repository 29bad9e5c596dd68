/*
 * Builds a type-9 request packet asking to leave the group given by groupId, which is sent even
 * when it is 0.
 */
package cn.jpush.proto.common.imcommands;

import cn.jpush.im.proto.LeaveGroupRequest;
import com.google.gson.jpush.annotations.Expose;

public class LeaveGroupCommand extends BaseImCommand
{
	@Expose
	long groupId;

	@Override
	final ImPacket buildPacket(long receiverId, String packetId)
	{
		LeaveGroupRequest leaveGroupReq = LeaveGroupRequest.newBuilder().setGroupId(this.groupId).build();
		return new ImPacket(9, 1, receiverId, packetId, leaveGroupReq);
	}
}

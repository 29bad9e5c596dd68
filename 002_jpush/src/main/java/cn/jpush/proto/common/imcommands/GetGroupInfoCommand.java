/*
 * Builds a type-6 request packet carrying a single group id, which is sent even when it is 0.
 */
package cn.jpush.proto.common.imcommands;

import cn.jpush.im.proto.GetGroupInfoRequest;
import cn.jpush.im.proto.GetGroupInfoRequestBuilder;
import com.google.gson.jpush.annotations.Expose;

public class GetGroupInfoCommand extends BaseImCommand
{
	@Expose
	long groupId;

	@Override
	final ImPacket buildPacket(long receiverId, String packetId)
	{
		GetGroupInfoRequestBuilder getGroupInfoReq = GetGroupInfoRequest.newBuilder().setGroupId(this.groupId);
		return new ImPacket(6, 1, receiverId, packetId, getGroupInfoReq.build());
	}
}

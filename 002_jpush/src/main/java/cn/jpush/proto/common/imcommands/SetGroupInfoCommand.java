/*
 * Builds a type-1 request packet that updates the name and description of the group given by
 * groupId.
 */
package cn.jpush.proto.common.imcommands;

import cn.jpush.im.proto.SetGroupInfoRequest;
import cn.jpush.im.proto.SetGroupInfoRequestBuilder;
import com.google.gson.jpush.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

public class SetGroupInfoCommand extends BaseImCommand
{
	@Expose
	long groupId;
	@Expose
	String groupName;
	@Expose
	String groupDesc;

	@Override
	final ImPacket buildPacket(long receiverId, String packetId)
	{
		SetGroupInfoRequestBuilder groupInfoReq = SetGroupInfoRequest.newBuilder().setGroupId(this.groupId);
		// Each text field is added only when non-null, so an omitted name or description is left
		// out of the request, while an empty string is still sent.
		if (this.groupName != null)
			groupInfoReq.setGroupName(ByteString.copyFromUtf8(this.groupName));
		if (this.groupDesc != null)
			groupInfoReq.setGroupDesc(ByteString.copyFromUtf8(this.groupDesc));
		return new ImPacket(1, 1, receiverId, packetId, groupInfoReq.build());
	}
}

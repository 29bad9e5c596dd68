/*
 * Builds a type-5 request packet from groupId, type and optional name, avatar and remark strings.
 */
package cn.jpush.proto.common.imcommands;

import cn.jpush.im.proto.SetUserInfoRequest;
import cn.jpush.im.proto.SetUserInfoRequestBuilder;
import com.google.gson.jpush.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

public class SetUserInfoCommand extends BaseImCommand
{
	@Expose
	long groupId;
	@Expose
	String name;
	@Expose
	String avatar;
	@Expose
	int type;
	@Expose
	String remark;

	@Override
	final ImPacket buildPacket(long receiverId, String packetId)
	{
		// groupId and type are always set, 0 when the JSON omits them. Each string below is added
		// as UTF-8 only when non-null, and avatar goes in as plain bytes rather than an
		// AvatarInfo.
		SetUserInfoRequestBuilder userRemarkReq = SetUserInfoRequest.newBuilder().setGroupId(this.groupId).setType(this.type);
		if (this.name != null)
			userRemarkReq.setName(ByteString.copyFromUtf8(this.name));
		if (this.avatar != null)
			userRemarkReq.setAvatar(ByteString.copyFromUtf8(this.avatar));
		if (this.remark != null)
			userRemarkReq.setRemark(ByteString.copyFromUtf8(this.remark));
		return new ImPacket(5, 1, receiverId, packetId, userRemarkReq.build());
	}
}

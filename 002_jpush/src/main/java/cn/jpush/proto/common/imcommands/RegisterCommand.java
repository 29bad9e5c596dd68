/*
 * Builds a type-8 registration request packet from a nickname, password, gender and region.
 */
package cn.jpush.proto.common.imcommands;

import cn.jpush.im.proto.RegisterRequest;
import cn.jpush.im.proto.RegisterRequestBuilder;
import com.google.gson.jpush.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

public class RegisterCommand extends BaseImCommand
{
	@Expose
	String nickname;
	@Expose
	String password;
	@Expose
	int gender;
	@Expose
	int region;

	@Override
	protected final ImPacket buildPacket(long receiverId, String packetId)
	{
		// Gender and region are always sent and default to 0; nickname and password are added as
		// UTF-8 only when non-null.
		RegisterRequestBuilder registerReq = RegisterRequest.newBuilder().setGender(this.gender).setRegion(this.region);
		if (this.nickname != null)
			registerReq.setNickname(ByteString.copyFromUtf8(this.nickname));
		if (this.password != null)
			registerReq.setPassword(ByteString.copyFromUtf8(this.password));
		return new ImPacket(8, 1, receiverId, packetId, registerReq.build());
	}
}

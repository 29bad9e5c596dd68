/*
 * Builds a type-2 request packet that may carry an account name.
 */
package cn.jpush.proto.common.imcommands;

import cn.jpush.im.proto.FetchGroupsRequest;
import cn.jpush.im.proto.FetchGroupsRequestBuilder;
import com.google.gson.jpush.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

public class FetchGroupsCommand extends BaseImCommand
{
	@Expose
	String account;

	@Override
	final ImPacket buildPacket(long receiverId, String packetId)
	{
		FetchGroupsRequestBuilder fetchGroupsReq = FetchGroupsRequest.newBuilder();
		// A null account leaves the field unset; any other value, even an empty string, is sent as
		// UTF-8 bytes.
		if (this.account != null)
			fetchGroupsReq.setAccount(ByteString.copyFromUtf8(this.account));
		return new ImPacket(2, 1, receiverId, packetId, fetchGroupsReq.build());
	}
}

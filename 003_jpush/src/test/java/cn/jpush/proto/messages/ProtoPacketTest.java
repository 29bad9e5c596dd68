/*
 * Round-trips ProtoPacket messages through toByteArray and parseFrom. It checks that head fields,
 * nested bodies, repeated fields and their order survive, that truncated input is rejected, and
 * that an empty message encodes to no bytes.
 */
package cn.jpush.proto.messages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.InvalidProtocolBufferException;

import java.util.Arrays;

import org.junit.Test;

public class ProtoPacketTest {

	/**
	 * Every packet gets the same head apart from its type: version 1, msgId 77 and content "c".
	 * Encoding and decoding happen in one step, so each test inspects the parsed copy, never the
	 * built object.
	 */
	private static ProtoPacket roundTrip(int type, PacketBody body) throws InvalidProtocolBufferException {
		ProtoPacket packet = ProtoPacket.newBuilder()
				.setHead(PacketHead.newBuilder().setType(type).setVersion(1).setMsgId(77L)
						.setContent(ByteString.copyFromUtf8("c")).build())
				.setBody(body).build();
		return ProtoPacket.parseFrom(packet.toByteArray());
	}

	@Test
	public void loginPacketKeepsItsHeadAndPayloadByTypeId() throws Exception {
		ProtoPacket read = roundTrip(1, PacketBody.newBuilder().setLogin(LoginRequest.newBuilder().setKind(3)
				.setName(ByteString.copyFromUtf8("name")).setValue(ByteString.copyFromUtf8("value")).build()).build());
		assertEquals(1, read.getHead().getType());
		assertEquals(77L, read.getHead().getMsgId());
		assertEquals("c", read.getHead().getContent().toStringUtf8());
		LoginRequest login = read.getBody().getLogin();
		assertEquals(3, login.getKind());
		assertEquals("name", login.getName().toStringUtf8());
		assertEquals("value", login.getValue().toStringUtf8());
		// Fields that were never set decode as null, both inside LoginRequest and for the body's
		// other messages.
		assertNull(login.getExtra());
		assertNull(read.getBody().getInit());
		assertNull(read.getBody().getResult());
	}

	@Test
	public void repeatedIdsAndTagsKeepTheirOrder() throws Exception {
		ProtoPacket ids = roundTrip(10, PacketBody.newBuilder().setIdList(IdListRequest.newBuilder().setRequestId(5L)
				.addAllIds(Arrays.asList(3L, 1L, 2L)).setCount(3).build()).build());
		// The order 3, 1, 2 is not sorted, so this equality shows that wire order is kept.
		assertEquals(Arrays.asList(3L, 1L, 2L), ids.getBody().getIdList().getIdsList());
		assertEquals(3, ids.getBody().getIdList().getCount());

		ProtoPacket tags = roundTrip(14, PacketBody.newBuilder().setTagList(TagList.newBuilder()
				.addTags(TagItem.newBuilder().setName(ByteString.copyFromUtf8("a")).setId(1L).setType(2).build())
				.addTags(TagItem.newBuilder().setName(ByteString.copyFromUtf8("b")).setFlag(1).build())
				.build()).build());
		assertEquals(2, tags.getBody().getTagList().getTagsList().size());
		// Index 1 must be the second tag added, "b", while index 0 keeps its type 2.
		assertEquals("b", tags.getBody().getTagList().getTagsList().get(1).getName().toStringUtf8());
		assertEquals(2, tags.getBody().getTagList().getTagsList().get(0).getType());
	}

	@Test
	public void resultAndDistributionTravelTogether() throws Exception {
		ProtoPacket read = roundTrip(13, PacketBody.newBuilder()
				.setResult(PacketResult.newBuilder().setCode(0).build())
				.setPushDistribution(PushDistribution.newBuilder().setMsgId(9L).setMsgType(2)
						.setMessage(ByteString.copyFromUtf8("m")).build()).build());
		// A PacketResult whose only field is 0 still comes back non-null, and it shares one body
		// with PushDistribution.
		assertEquals(0, read.getBody().getResult().getCode());
		assertEquals(9L, read.getBody().getPushDistribution().getMsgId());
		assertEquals("m", read.getBody().getPushDistribution().getMessage().toStringUtf8());
	}

	@Test(expected = InvalidProtocolBufferException.class)
	public void truncatedBytesAreRejected() throws Exception {
		byte[] bytes = ProtoPacket.newBuilder().setHead(PacketHead.newBuilder().setType(1).setMsgId(123456789L).build())
				.build().toByteArray();
		// Cutting the last two bytes leaves the encoding incomplete, so parseFrom has to throw.
		ProtoPacket.parseFrom(Arrays.copyOf(bytes, bytes.length - 2));
	}

	@Test
	public void emptyPayloadEncodesToNothing() {
		// A ConnectRequest built with nothing set must encode to zero bytes.
		assertArrayEquals(new byte[0], ConnectRequest.newBuilder().build().toByteArray());
	}
}

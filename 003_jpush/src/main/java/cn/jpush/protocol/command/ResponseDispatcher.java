/*
 * Handles an incoming Android packet: it unwraps the Packet from a NotificationMessage, reacts
 * according to its type, and then broadcasts the raw bytes. A successful login result sets the
 * logged-in flag, while type 2 clears it and runs payload validation. Distribution and tag-list
 * payloads are rebuilt and posted to the handler as messages 7501 and 7502, each wrapped with the
 * header's msgId.
 */
package cn.jpush.protocol.command;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.PushConfig;
import cn.jpush.android.helpers.PayloadValidator;
import cn.jpush.android.util.DeviceInfoHelper;
import cn.jpush.android.util.Logger;
import cn.jpush.protocol.core.packet.NotificationMessage;
import cn.jpush.core.protocol.packet.PacketWrapper;
import cn.jpush.protocol.core.packet.ProtocolPacket;
import cn.jpush.proto.messages.PacketResult;
import cn.jpush.proto.messages.PushDistribution;
import cn.jpush.proto.messages.TagItem;
import cn.jpush.proto.messages.TagList;
import cn.jpush.proto.messages.TagListBuilder;

public final class ResponseDispatcher {

	private static final String[] STRINGS;

	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			int position = 0;
			// each character is XORed with a five-step key; the first one is always processed
			do {
				int key;
				switch (position % 5) {
				case 0:
					key = 58;
					break;
				case 1:
					key = 20;
					break;
				case 2:
					key = 67;
					break;
				case 3:
					key = 99;
					break;
				default:
					key = 79;
					break;
				}
				chars[position] = (char) (chars[position] ^ key);
				position++;
			} while (position < chars.length);
			decoded[index] = new String(chars).intern();
		}
		STRINGS = decoded;
	}

	/**
	 * packet must be a NotificationMessage, or the cast throws. A null inner Packet returns early,
	 * which also skips the broadcast.
	 */
	public static void dispatch(Context context, Handler handler, ProtocolPacket packet, byte[] bytes) {

		NotificationMessage message = (NotificationMessage) packet;
		Packet p = message.getPacket();

		if (p == null) {
			Logger.error();
			return;
		}

		int type = p.type;
		// The msgId comes from the header, not from the inner Packet, and is reused for the
		// wrapper posted to the handler.
		long msgId = message.getHeader().getMsgId();

		Logger.info(STRINGS[4], STRINGS[2] + type + STRINGS[5] + msgId);

		switch (type) {
		case 1:
			PacketResult extra;
			// The flag is set only when a result exists with code 0; any other code, or no result,
			// leaves it unchanged.
			if ((extra = p.protoExtra) != null && extra.getCode() == 0) {
				Logger.debug();
				PushConfig.setLoggedIn(true);
				break;
			}
			Logger.debug();
			break;
		case 2:
			Logger.debug();
			PushConfig.setLoggedIn(false);
			PayloadValidator.validate(context);
			break;

		// The cast to PushDistribution holds when the packet was parsed with type 13, because the
		// parser fills payload from that body field.
		case 13:
			PushDistribution notification = (PushDistribution) p.payload;

			// the message text is built but not logged
			new StringBuilder(STRINGS[7]).append(msgId).append(STRINGS[3]).append(notification.getMsgId());
			Logger.debug();

			// Rebuilds the distribution from four fields, so the posted payload carries only
			// msgId, msgType, message and extra.
			notification = PushDistribution.newBuilder().setMsgId(notification.getMsgId())
					.setMsgType(notification.getMsgType())
					.setMessage(notification.getMessage()).setExtra(notification.getExtra()).build();

			p.payload = notification;

			Message.obtain(handler, 7501, new PacketWrapper(msgId, p)).sendToTarget();
			break;
		case 14:
			updateTags(handler, msgId, p);
			break;
		}

		// Runs after the switch for every type, including types with no case.
		DeviceInfoHelper.sendBytesBroadcast(context, STRINGS[8], STRINGS[6], bytes);
	}

	/**
	 * Copies each tag's name, flag, id and type into a new TagList, replaces the packet's payload
	 * with that list, and posts it as message 7502.
	 */
	private static void updateTags(Handler handler, long msgId, Packet packet) {
		// the message text is built but not logged
		new StringBuilder(STRINGS[1]).append(msgId);
		Logger.debug();

		TagList request = (TagList) packet.payload;

		TagListBuilder ret = TagList.newBuilder();

		for (TagItem tag : request.getTagsList()) {
			new StringBuilder(STRINGS[0]).append(tag.getName());
			Logger.verbose();
			ret.addTags(TagItem.newBuilder().setName(tag.getName()).setFlag(tag.getFlag()).setId(tag.getId()).setType(tag.getType()).build());
		}

		request = ret.build();

		packet.payload = request;

		Message.obtain(handler, 7502, new PacketWrapper(msgId, packet)).sendToTarget();
	}

}

/*
 * Base for commands described as JSON. parse picks a subclass by numeric type and lets the shared
 * Gson fill only its @Expose fields. wrap then calls that subclass's createPacket with the stored
 * timestamp and pairs the result with messageId in a PacketWrapper. The static initializer creates
 * the Gson instance, so parse depends on that block having completed.
 */
package cn.jpush.protocol.command;

import com.google.gson.jpush.Gson;
import com.google.gson.jpush.GsonBuilder;
import com.google.gson.jpush.annotations.Expose;

import cn.jpush.core.protocol.packet.PacketWrapper;

public abstract class Command {

	@Expose
	protected long messageId = 0;

	@Expose
	protected long timestamp = 0;

	/**
	 * Shared by all subclasses; because of excludeFieldsWithoutExposeAnnotation, fields without
	 * the annotation keep their Java defaults after parsing.
	 */
	protected static Gson gson;

	private static final String UNSUPPORTED_TYPE_TEXT;

	static {
		char[] chars = "".toCharArray();
		int position = 0;
		// each character is XORed with a five-step key; the first one is always processed
		do {
			int key;
			switch (position % 5) {
			case 0:
				key = 57;
				break;
			case 1:
				key = 60;
				break;
			case 2:
				key = 28;
				break;
			case 3:
				key = 120;
				break;
			default:
				key = 8;
				break;
			}
			chars[position] = (char) (chars[position] ^ key);
			position++;
		} while (position < chars.length);
		UNSUPPORTED_TYPE_TEXT = new String(chars).intern();
		gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
	}

	/**
	 * Subclasses build their protobuf request here, and the timestamp is passed on as the packet's
	 * msgId argument.
	 */
	abstract Packet createPacket(long timestamp, String content);

	public final PacketWrapper wrap(String content) {
		return new PacketWrapper(messageId, createPacket(timestamp, content));
	}

	/**
	 * Type codes match the packet type each subclass emits; for example, 19 maps to
	 * ClearIdsCommand, whose createPacket uses type 19. Unknown codes print a line and return
	 * null, so callers must check the result.
	 */
	public static Command parse(String content, int type) {
		Class<?> cls = null;
		switch (type) {
		case 1:
			cls = LoginCommand.class;
			break;
		case 2:
			cls = InitCommand.class;
			break;
		case 3:
			cls = ConnectCommand.class;
			break;
		case 4:
			cls = TagCommand.class;
			break;
		case 5:
			cls = NotificationCommand.class;
			break;
		case 6:
			cls = SingleIdCommand.class;
			break;
		case 7:
			cls = ConfirmNotifyCommand.class;
			break;
		case 8:
			cls = StringPairCommand.class;
			break;
		case 9:
			cls = DeleteCommand.class;
			break;
		case 10:
			cls = IdListCommand.class;
			break;
		case 11:
			cls = IdListSizeCommand.class;
			break;
		case 12:
			cls = PlanCountCommand.class;
			break;
		case 18:
			cls = TagIdsCommand.class;
			break;
		case 19:
			cls = ClearIdsCommand.class;
			break;
		case 23:
			cls = UploadTagsCommand.class;
			break;
		default:
			System.out.println(UNSUPPORTED_TYPE_TEXT + type);
			return null;
		}
		return (Command) gson.fromJson(content, cls);
	}
}

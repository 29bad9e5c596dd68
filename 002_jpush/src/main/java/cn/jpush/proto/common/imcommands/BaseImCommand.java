/*
 * Base for the IM request commands: create picks a subclass from a numeric request type and fills
 * it from JSON with Gson. buildCommand then has that subclass build its ImPacket and wraps the
 * packet with the sequence number. Each request type in create matches the packet type its
 * subclass emits; for example, type 10 yields an AddMembersCommand that builds a type-10 packet.
 * The sequence and receiverId fields are shared by every subclass and are read only when
 * buildCommand runs.
 */
package cn.jpush.proto.common.imcommands;

import cn.jpush.proto.common.commands.ImPacketCommand;
import com.google.gson.jpush.Gson;
import com.google.gson.jpush.GsonBuilder;
import com.google.gson.jpush.annotations.Expose;

public abstract class BaseImCommand
{
	private static final String logPrefix = decode("");
	protected static Gson gson = new GsonBuilder().a().create();
	@Expose
	protected long sequence = 0L;
	@Expose
	protected long receiverId = 0L;

	// Strings are stored XOR-encoded with a five-character key.
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 28;
				break;
			case 1:
				key = 121;
				break;
			case 2:
				key = 67;
				break;
			case 3:
				key = 79;
				break;
			default:
				key = 89;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Subclasses build their request message here; receiverId becomes the packet's request id and
	 * packetId its header text.
	 */
	abstract ImPacket buildPacket(long receiverId, String packetId);

	public final ImPacketCommand buildCommand(String packetId)
	{
		return new ImPacketCommand(this.sequence, buildPacket(this.receiverId, packetId));
	}

	/**
	 * Types 13 to 17 and any other unlisted value print the type and return null, so callers must
	 * check for null before calling buildCommand.
	 */
	public static BaseImCommand create(String commandJson, int requestType)
	{
		Class commandClass = null;
		switch (requestType)
		{
		case 6:
			commandClass = GetGroupInfoCommand.class;
			break;
		case 5:
			commandClass = SetUserInfoCommand.class;
			break;
		case 4:
			commandClass = FetchUserInfoCommand.class;
			break;
		case 3:
			commandClass = Type3Command.class;
			break;
		case 2:
			commandClass = FetchGroupsCommand.class;
			break;
		case 1:
			commandClass = SetGroupInfoCommand.class;
			break;
		case 7:
			commandClass = Type7Command.class;
			break;
		case 8:
			commandClass = RegisterCommand.class;
			break;
		case 9:
			commandClass = LeaveGroupCommand.class;
			break;
		case 10:
			commandClass = AddMembersCommand.class;
			break;
		case 11:
			commandClass = RemoveMembersCommand.class;
			break;
		case 12:
			commandClass = Type12Command.class;
			break;
		case 18:
			commandClass = UserIdsCommand.class;
			break;
		case 19:
			commandClass = GetUsersCommand.class;
			break;
		default:
			System.out.println(new StringBuilder().append(logPrefix).append(requestType).toString());
			return null;
		}
		// Gson fills only the fields of the chosen subclass; malformed JSON makes fromJson throw
		// instead of returning a command.
		return (BaseImCommand)gson.fromJson(commandJson, commandClass);
	}
}

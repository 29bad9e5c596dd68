package com.mivorix.cmd;

import org.bukkit.entity.Player;

import com.mivorix.Config;
import com.mivorix.arenas.Arena;
import com.mivorix.arenas.ArenaRegistry;
import com.mivorix.data.Messages;

public class ArenaLeaveCommands {

	private static final String[] strings;

	static {
		final String string = "";

		final String[] strings2 = new String[3];
		int n = 0;

		final int length = string.length();
		char c = '\u0004';
		int n2 = -1;

		// Each encoded segment is prefixed by its length
		while (true) {
			++n2;
			final char[] array = string.substring(n2, n2 + c).toCharArray();
			final int length2 = array.length;
			int n4 = 0;

			while (length2 > n4) {
				final char c2 = array[n4];
				char c3 = '\0';

				switch (n4 % 7) {
				case 0:
					c3 = '\u008d';
					break;
				case 1:
					c3 = 'É';
					break;
				case 2:
					c3 = '\\';
					break;
				case 3:
					c3 = 'M';
					break;
				case 4:
					c3 = '%';
					break;
				case 5:
					c3 = '\\';
					break;
				default:
					c3 = '\u00e4';
					break;
				}

				array[n4] = (char) (c2 ^ c3);
				++n4;
			}

			final String string2 = new String(array);

			strings2[n++] = string2.intern();

			if ((n2 += c) >= length) {
				strings = strings2;
				break;
			}
			c = string.charAt(n2);
		}
	}

	private static String[] aliases;

	static {
		ArenaLeaveCommands.aliases = new String[] { ArenaLeaveCommands.strings[1], ArenaLeaveCommands.strings[2] };
	}

	public static boolean isAlias(final String s) {
		final String[] aliases = ArenaLeaveCommands.aliases;
		final int length = aliases.length;
		int i = 0;

		while (i < length) {
			if (s.equalsIgnoreCase(aliases[i])) {
				return true;
			}

			++i;
		}

		return false;
	}

	public static void leave(final Player p, final String[] array) {
		final Arena arena = ArenaRegistry.getArenaByPlayer(p);

		if (arena == null) {
			p.sendMessage(String.valueOf(Config.prefix) + ArenaLeaveCommands.strings[0] + Messages.YOU_ARE_NOT_SPECTATOR.toString());
			return;
		}

		arena.leave(p);
		p.sendMessage(String.valueOf(Config.prefix) + ArenaLeaveCommands.strings[0] + Messages.YOU_LEAVE_ARENA.getMessage(arena.getName2()));
	}

}

/*
 * Sends a player the help lines for the arena subcommands once a permission check passes. Its
 * labels and permission strings come from an eight-slot static table. That table is built the same
 * way as in the edit command, but with its own seven-value XOR key.
 */
package com.mivorix.cmd;

import com.mivorix.data.Messages;
import com.mivorix.functions.GeneralUtils;
import org.bukkit.entity.Player;

public class ArenaListCommand {

    private static final String[] messages;

    private static String[] aliases;

    static {
        // Eight slots, since execute reads indexes 0 to 7.
        String[] decoded = new String[8];
        // The second pass starts at the count returned by the first, so its segments follow
        // without a gap.
        int count = unpack("", 6, decoded, 0);
        unpack("", 21, decoded, count);
        messages = decoded;
        aliases = new String[]{
            messages[1],
            "",
            ""
        };
    }

    // Divide il blocco in segmenti; dopo ogni segmento un carattere indica la lunghezza del successivo
    private static int unpack(String blob, int firstLength, String[] out, int count) {
        int length = blob.length();
        int segmentLength = firstLength;
        // Starting at -1 lets each turn advance past the previous length character, and the first
        // segment begins at 0.
        int pos = -1;
        while (true) {
            pos++;
            out[count++] = decipher(blob.substring(pos, pos + segmentLength));
            pos += segmentLength;
            if (pos >= length) {
                return count;
            }
            segmentLength = blob.charAt(pos);
        }
    }

    /**
     * Uses the same index-mod-7 XOR scheme as the edit command but with different keys, so the two
     * tables must be decoded by their own class.
     */
    private static String decipher(String segment) {
        char[] chars = segment.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 153;
                    break;
                case 1:
                    key = 131;
                    break;
                case 2:
                    key = 21;
                    break;
                case 3:
                    key = 162;
                    break;
                case 4:
                    key = 156;
                    break;
                case 5:
                    key = 62;
                    break;
                default:
                    key = 162;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public static void execute(Player player, String[] args) {
        // Verifica i permessi
        if (!GeneralUtils.hasAnyPermission(player, new String[]{messages[0], messages[1]})) {
            return;
        }
        // Mostra il messaggio di aiuto per il comando
        player.sendMessage(Messages.ARENA_LIST_OF_CMD.toString());
        // Each help line joins a decoded prefix with its text from Messages. This line and the
        // next share the list text but differ in prefix.
        player.sendMessage(messages[2] + Messages.CMD_ARENA_LIST.toString());
        player.sendMessage(messages[7] + Messages.CMD_ARENA_LIST.toString());
        // The create line puts its argument text between two decoded pieces, and the edit line
        // below follows the same layout.
        player.sendMessage(messages[6] + Messages.CMD_ARENA_CREATE_ARG.toString() + messages[5] + Messages.CMD_ARENA_CREATE.toString());
        player.sendMessage(messages[4] + Messages.CMD_ARENA_EDIT_ARG.toString() + messages[3] + Messages.CMD_ARENA_ID.toString());
    }

    /**
     * True on the first case-insensitive match. A null query fails at equalsIgnoreCase.
     */
    public static boolean matchesAlias(String query) {
        for (String alias : aliases) {
            if (query.equalsIgnoreCase(alias)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Handles the arena edit subcommand for a player. After a permission check, it finds the arena
 * from the second argument, by numeric id or by name, opens an ArenaGui for it and reports the
 * outcome. Its text pieces and permission strings come from a static table. The static block fills
 * that table by cutting packed strings into segments and XOR-ing each character with a repeating
 * seven-value key.
 */
package com.mivorix.cmd;

import com.mivorix.Config;
import com.mivorix.arenas.Arena;
import com.mivorix.arenas.ArenaGui;
import com.mivorix.arenas.ArenaRegistry;
import com.mivorix.data.Messages;
import com.mivorix.functions.GeneralUtils;
import org.bukkit.entity.Player;

public class ArenaEditCommand {

    /**
     * Filled once by the static block. Code here reads indexes 0 to 3, so all four slots must be
     * filled.
     */
    private static final String[] messages;

    private static String[] aliases;

    static {
        String[] decoded = new String[4];
        // The returned count is the next free slot, so the second pass appends after the first
        // instead of overwriting it.
        int count = unpack("", 4, decoded, 0);
        unpack("", 6, decoded, count);
        messages = decoded;
        aliases = new String[]{
            messages[3],
            ""
        };
    }

    // Divide il blocco in segmenti; dopo ogni segmento un carattere indica la lunghezza del successivo
    private static int unpack(String blob, int firstLength, String[] out, int count) {
        int length = blob.length();
        int segmentLength = firstLength;
        // Each turn first advances one place to step past the length character read at the end of
        // the previous segment, so starting at -1 makes the first segment begin at 0. With
        // firstLength 4, characters 0 to 3 are read, pos becomes 4, the length comes from index 4
        // and the next segment starts at 5.
        int pos = -1;
        while (true) {
            pos++;
            out[count++] = decipher(blob.substring(pos, pos + segmentLength));
            pos += segmentLength;
            if (pos >= length) {
                return count;
            }
            // The character's code value itself is the next length, not a digit.
            segmentLength = blob.charAt(pos);
        }
    }

    /**
     * The key is chosen by index mod 7, so index 7 uses the same key as index 0. Since XOR undoes
     * itself, applying the same key twice gives back the input.
     */
    private static String decipher(String segment) {
        char[] chars = segment.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 172;
                    break;
                case 1:
                    key = 136;
                    break;
                case 2:
                    key = 84;
                    break;
                case 3:
                    key = 165;
                    break;
                case 4:
                    key = 244;
                    break;
                case 5:
                    key = 108;
                    break;
                default:
                    key = 124;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public static void execute(Player player, String[] args) {
        // If neither permission is held, execute returns without sending anything itself.
        if (!GeneralUtils.hasAnyPermission(player, new String[]{messages[2], messages[3]})) {
            return;
        }
        // A lone subcommand word gets a usage line. Any count other than 1 or 2 is ignored.
        if (args.length == 1) {
            player.sendMessage(Config.prefix + messages[0] + Messages.USE + messages[1] + Messages.CMD_ARENA_EDIT_ARG.toString());
            return;
        }
        if (args.length != 2) {
            return;
        }
        Arena arena;
        String identifier = args[1];
        // Numeric input is looked up in the id map and anything else by name. Each branch has its
        // own not-found message.
        if (GeneralUtils.isNumeric(identifier)) {
            arena = ArenaRegistry.arenasById.get(GeneralUtils.parseIntSafe(args[1]));
            if (arena == null) {
                player.sendMessage(Config.prefix + messages[0] + Messages.ARENAS_ID_NO_EXIST.getMessage(args[1]));
                return;
            }
        } else {
            arena = ArenaRegistry.getArenaByName(identifier);
            if (arena == null) {
                player.sendMessage(Config.prefix + messages[0] + Messages.ARENAS_NAME_NO_EXIST.getMessage(args[1]));
                return;
            }
        }
        new ArenaGui(arena, player);
        player.sendMessage(Config.prefix + messages[0] + Messages.ARENAS_EDITING.getMessage(arena.getName2()));
    }

    /**
     * Compares against every alias, ignoring case. The query must not be null because
     * equalsIgnoreCase is called on it.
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

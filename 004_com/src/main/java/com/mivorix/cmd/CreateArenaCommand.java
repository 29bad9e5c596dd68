package com.mivorix.cmd;

import static com.mivorix.data.Messages.ARENAS_CREATE;
import static com.mivorix.data.Messages.ARENA_EXIST_ALREADY;
import static com.mivorix.data.Messages.CMD_ARENA_CREATE_ARG;
import static com.mivorix.data.Messages.EDIT;
import static com.mivorix.data.Messages.NOT_NUMBER_ONLY;
import static com.mivorix.data.Messages.USE;

import com.mivorix.Config;
import com.mivorix.arenas.Arena;
import com.mivorix.arenas.ArenaGui;
import com.mivorix.arenas.ArenaRegistry;
import com.mivorix.functions.GeneralUtils;
import lib.chat.ClickableMessage;
import org.bukkit.entity.Player;

public class CreateArenaCommand {

    private static final String[] messages;
    private static String[] aliases;

    public static void createArena(final Player p, final String[] args) {
        if (GeneralUtils.hasAnyPermission(p, new String[] {messages[2], messages[7]})) {
            if (args.length == 1) {
                p.sendMessage(Config.prefix + messages[5] +
                        USE + messages[0] + CMD_ARENA_CREATE_ARG);
                return;
            }
            if (args.length == 2) {
                // an arena name must not be a plain number
                if (GeneralUtils.isNumeric(args[1])) {
                    p.sendMessage(Config.prefix + messages[5] +
                            NOT_NUMBER_ONLY.toString());
                    return;
                }

                Arena arena = ArenaRegistry.getArenaByName(args[1]);
                if (arena == null) {
                    arena = new Arena(ArenaRegistry.getNextFreeId());
                    arena.setName(args[1]);
                    arena.save();
                    new ArenaGui(arena, p);
                    new ClickableMessage(Config.prefix + messages[5] +
                            ARENAS_CREATE.getMessage(ArenaRegistry.getArenaByName(args[1]).getName2()))
                            .withHover(messages[3] + EDIT.toString() + messages[6])
                            .withClickCommand(messages[1] + args[1])
                            .send(p);
                } else {
                    p.sendMessage(Config.prefix + messages[5] +
                            ARENA_EXIST_ALREADY.getMessage(ArenaRegistry.getArenaByName(args[1]).getName2()));
                }
            }
        }
    }

    public static boolean isAlias(String cmd) {
        for (final String alias : aliases) {
            if (cmd.equalsIgnoreCase(alias)) {
                return true;
            }
        }
        return false;
    }

    // Splits a packed string into length-prefixed chunks and decodes each one into out.
    private static int unpack(String packed, int chunkLength, String[] out, int count) {
        int pos = 0;
        while (true) {
            out[count++] = decode(packed.substring(pos, pos + chunkLength));
            pos += chunkLength;
            if (pos >= packed.length()) {
                return count;
            }
            chunkLength = packed.charAt(pos);
            pos++;
        }
    }

    private static String decode(String chunk) {
        char[] chars = chunk.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 186;
                    break;
                case 1:
                    key = 78;
                    break;
                case 2:
                    key = 248;
                    break;
                case 3:
                    key = 216;
                    break;
                case 4:
                    key = 241;
                    break;
                case 5:
                    key = 167;
                    break;
                default:
                    key = 197;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        String[] decoded = new String[8];
        int count = unpack("", '\u0011', decoded, 0);
        unpack("", '\u0007', decoded, count);
        messages = decoded;
        aliases = new String[] {
                messages[7], "",
                messages[4]
        };
    }
}

/*
 * Runs on the server thread, where PlayerCommands schedules it with runTask, and dispatches up to
 * two console commands for each player in the list. Each command line is built from strings
 * decoded once in the static initializer, the player's name and the caller's text after
 * GeneralUtils.colorize, then sent through dispatchCommand with the console as sender.
 */
package com.mivorix.functions;

import java.util.List;

import com.mivorix.Config;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class PlayerCommandTask extends BukkitRunnable {
    /**
     * Only the reference is stored, and the list is iterated when run executes, so changes made to
     * it after construction but before the task runs are seen.
     */
    private final List<Player> players;
    private final String command;
    private final String fallbackCommand;
    /**
     * Filled once by the static initializer in decoding order; run reads indexes 0 to 3.
     */
    private static final String[] messages;

    // Decodes the XOR-encoded strings, stored as length-prefixed chunks in two blocks
    static {
        String[] decoded = new String[4];
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        // The first chunk's length comes from this starting value rather than from a prefix char,
        // and every later chunk is preceded by a char holding its length.
        char chunkLength = '\u0013';
        int position = -1;
        outer:
        while (true) {
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            int block = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                for (int j = 0; j < chars.length; j++) {
                    int key;
                    // The key cycles through seven values by character index, and a second XOR
                    // with the same key gives back the original text.
                    switch (j % 7) {
                        case 0:
                            key = 91;
                            break;
                        case 1:
                            key = 66;
                            break;
                        case 2:
                            key = 6;
                            break;
                        case 3:
                            key = 174;
                            break;
                        case 4:
                            key = 134;
                            break;
                        case 5:
                            key = 235;
                            break;
                        default:
                            key = 61;
                            break;
                    }
                    chars[j] = (char) (chars[j] ^ key);
                }
                String value = new String(chars).intern();
                switch (block) {
                    case 0:
                        decoded[index++] = value;
                        // In the second block, break leaves only the switch, so the step below
                        // skips the length char and reads the next chunk; when the data runs out,
                        // break outer ends decoding.
                        if ((position += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(position);
                            break;
                        }
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((position += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(position);
                            continue outer;
                        }
                        // Once the first block is used up, decoding restarts on the second block
                        // from position -1 with a starting chunk length of 16.
                        packed = "";
                        packedLength = ""
                                .length();
                        chunkLength = '\u0010';
                        position = -1;
                        break;
                }
                position++;
                chunk = packed.substring(position, position + chunkLength);
                block = 0;
            }
        }
        messages = decoded;
    }

    PlayerCommandTask(List<Player> players, String command, String fallbackCommand) {
        this.players = players;
        this.command = command;
        this.fallbackCommand = fallbackCommand;
    }

    @Override
    public void run() {
        for (Player player : this.players) {
            // The same player can get both commands, and the primary one always goes first; a null
            // value skips only that one command.
            if (this.command != null) {
                String line = new StringBuilder(PlayerCommandTask.messages[3]).append(player.getName())
                        .append(PlayerCommandTask.messages[2]).append(GeneralUtils.colorize('&', this.command))
                        .append(PlayerCommandTask.messages[1]).toString();
                Config.Plugin2.getServer().dispatchCommand(Bukkit.getConsoleSender(), line);
            }
            if (this.fallbackCommand != null) {
                String line = new StringBuilder(PlayerCommandTask.messages[3]).append(player.getName())
                        .append(PlayerCommandTask.messages[0]).append(GeneralUtils.colorize('&', this.fallbackCommand))
                        .append(PlayerCommandTask.messages[1]).toString();
                Config.Plugin2.getServer().dispatchCommand(Bukkit.getConsoleSender(), line);
            }
        }
    }
}

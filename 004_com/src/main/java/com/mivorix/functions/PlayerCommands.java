package com.mivorix.functions;

import com.mivorix.Config;
import com.mivorix.data.HologramText;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerCommands {
    private static final String[] messages;

    // Decodes the XOR-encoded strings, stored as length-prefixed chunks in two blocks
    static {
        String[] decoded = new String[6];
        int index = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u0006';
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
                    switch (j % 7) {
                        case 0:
                            key = 203;
                            break;
                        case 1:
                            key = 244;
                            break;
                        case 2:
                            key = 146;
                            break;
                        case 3:
                            key = 45;
                            break;
                        case 4:
                            key = 242;
                            break;
                        case 5:
                            key = 146;
                            break;
                        default:
                            key = 24;
                            break;
                    }
                    chars[j] = (char) (chars[j] ^ key);
                }
                String value = new String(chars).intern();
                switch (block) {
                    case 0:
                        decoded[index++] = value;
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
                        packed = "";
                        packedLength = ""
                                .length();
                        chunkLength = '\u0006';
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

    public static void dispatchCommands(List<Player> players, String command, String secondCommand) {
        if (Config.legacyServer) {
            HologramText.showToPlayers(null, players, command);
            return;
        }
        // If the server name matches, dispatch directly; otherwise dispatch from a task on the server thread
        if (Bukkit.getName().contains(PlayerCommands.messages[1])) {
            for (Player player : players) {
                if (command != null) {
                    String line = new StringBuilder(PlayerCommands.messages[0]).append(player.getName())
                            .append(PlayerCommands.messages[3]).append(GeneralUtils.colorize('&', command))
                            .append(PlayerCommands.messages[2]).toString();
                    Config.Plugin2.getServer().dispatchCommand(Bukkit.getConsoleSender(), line);
                }
                if (secondCommand != null) {
                    String line = new StringBuilder(PlayerCommands.messages[0]).append(player.getName())
                            .append(PlayerCommands.messages[5]).append(GeneralUtils.colorize('&', secondCommand))
                            .append(PlayerCommands.messages[2]).toString();
                    Config.Plugin2.getServer().dispatchCommand(Bukkit.getConsoleSender(), line);
                }
            }
            return;
        }
        Bukkit.getScheduler().runTask(Config.Plugin2, new PlayerCommandTask(players, command, secondCommand));
    }

    public static void dispatchSyncCommands(List<Player> players) {
        if (Bukkit.getName().contains(PlayerCommands.messages[1])) {
            for (Player player : players) {
                String line = new StringBuilder(PlayerCommands.messages[0]).append(player.getName())
                        .append(PlayerCommands.messages[4]).toString();
                Config.Plugin2.getServer().dispatchCommand(Bukkit.getConsoleSender(), line);
            }
            return;
        }
        Bukkit.getScheduler().runTask(Config.Plugin2, new PlayerListCommandTask(players));
    }
}

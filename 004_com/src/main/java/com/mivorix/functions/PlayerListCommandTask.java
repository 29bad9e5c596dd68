package com.mivorix.functions;

import java.util.List;

import com.mivorix.Config;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class PlayerListCommandTask extends BukkitRunnable {
    private final List<Player> players;
    private static final String[] messages;

    // Decodes the XOR-encoded strings, stored as length-prefixed chunks
    static {
        String[] decoded = new String[2];
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0006';
        int position = -1;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int key;
                switch (j % 7) {
                    case 0:
                        key = 47;
                        break;
                    case 1:
                        key = 73;
                        break;
                    case 2:
                        key = 132;
                        break;
                    case 3:
                        key = 20;
                        break;
                    case 4:
                        key = 244;
                        break;
                    case 5:
                        key = 160;
                        break;
                    default:
                        key = 98;
                        break;
                }
                chars[j] = (char) (chars[j] ^ key);
            }
            decoded[index++] = new String(chars).intern();
            if ((position += chunkLength) >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(position);
        }
        messages = decoded;
    }

    PlayerListCommandTask(List<Player> players) {
        this.players = players;
    }

    @Override
    public void run() {
        for (Player player : this.players) {
            String line = new StringBuilder(PlayerListCommandTask.messages[1]).append(player.getName())
                    .append(PlayerListCommandTask.messages[0]).toString();
            Config.Plugin2.getServer().dispatchCommand(Bukkit.getConsoleSender(), line);
        }
    }
}

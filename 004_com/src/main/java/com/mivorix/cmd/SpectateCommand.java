/*
 * Finds the arena named in the second argument and joins the player to it. At the first failed
 * check it sends a message and stops.
 */
package com.mivorix.cmd;

import com.mivorix.Config;
import com.mivorix.arenas.Arena;
import com.mivorix.arenas.ArenaRegistry;
import com.mivorix.data.Messages;
import com.mivorix.functions.GeneralUtils;

import org.bukkit.entity.Player;

// Spectates an arena by id or name; only arenas whose WorldGuard region is valid can be watched.
public class SpectateCommand {
    // The alias names are unknown (the other commands hide theirs in string tables).
    private static String[] aliases = new String[] { "" };

    public static void execute(Player player, String[] args) {
        // Exactly two arguments are required; only args[1] is used, as the arena.
        if (args.length != 2) {
            player.sendMessage(Config.prefix + Messages.USE.toString() + Messages.CMD_ARENA_ID.toString());
            return;
        }
        // A numeric argument is looked up as an id and anything else as a name: "3" finds arena id
        // 3, "red" the arena called red.
        Arena arena = GeneralUtils.isNumeric(args[1])
                ? ArenaRegistry.arenasById.get(GeneralUtils.parseIntSafe(args[1]))
                : ArenaRegistry.getArenaByName(args[1]);
        if (arena == null) {
            player.sendMessage(Config.prefix + Messages.ARENAS_NAME_NO_EXIST.getMessage(args[1]));
            return;
        }
        if (!arena.isRegionValid()) {
            player.sendMessage(Config.prefix + Messages.ERROR.toString());
            return;
        }
        arena.join(player);
    }

    public static boolean isAlias(String arg) {
        for (String alias : aliases) {
            // Matching ignores case, so any spelling of an alias counts.
            if (arg.equalsIgnoreCase(alias)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Small static helpers: logging, messages to operators, permission and faction checks, number
 * parsing passed on to NumberUtils, colour codes, inventory sizes and item names.
 */
package com.mivorix.functions;

import com.mivorix.Config;
import com.mivorix.cmd.NumberUtils;

import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

// Helpers shared by the commands, menus and data files.
public class GeneralUtils {
    /**
     * Holds the digits, the letters a to f and the format codes k to o and r, in both cases.
     */
    private static final String COLOR_CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";

    // Logs to the server console; an error is logged as a warning.
    public static void logToConsole(String message, boolean error) {
        // Writes to the server's global logger, not to a plug-in logger.
        Bukkit.getLogger().log(error ? Level.WARNING : Level.INFO, message);
    }

    // Logs an error and tells the online operators.
    public static void broadcastAndLog(String message) {
        logToConsole(message, true);
        // Operators get the message with Config.prefix in front, while the console line has no
        // prefix.
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.isOp()) {
                player.sendMessage(Config.prefix + message);
            }
        }
    }

    // Tells the online operators which version of the plug-in has started.
    public static void notifyRecipients() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.isOp()) {
                player.sendMessage(Config.prefix + Config.Plugin2.getDescription().getVersion());
            }
        }
    }

    // A faction that is not a normal one (wilderness, safe zone, war zone) gets no ranking.
    public static boolean isRecipient(String factionName) {
        // Needs Config.ArenaIndex to be set.
        return !Config.ArenaIndex.isNormal2(factionName);
    }

    public static boolean hasAnyPermission(Player player, String[] permissions) {
        for (String permission : permissions) {
            if (player.hasPermission(permission)) {
                return true;
            }
        }
        // An empty array gives false.
        return false;
    }

    public static boolean isNumeric(String text) {
        return NumberUtils.isInteger(text);
    }

    public static int parseIntSafe(String text) {
        return NumberUtils.parseIntOrZero(text);
    }

    // Replaces altChar followed by a colour or format code with the section sign.
    public static String colorize(char altChar, String text) {
        char[] chars = text.toCharArray();
        // Stopping one short keeps chars[i + 1] in range, so a trailing altChar is left as it is.
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altChar && COLOR_CODES.indexOf(chars[i + 1]) > -1) {
                chars[i] = '\u00a7';
                // For example, colorize('&', "&Ahi") gives "§ahi", with the code lower-cased after
                // the section sign.
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    // The smallest inventory size (whole rows of nine, 9 to 54) that holds count items.
    public static int roundUpToRow(int count) {
        // Rounds up to whole rows: 10 gives 18, 0 gives 9, and 60 is capped at 54.
        return Math.max(9, Math.min(54, (count + 8) / 9 * 9));
    }

    // Sets the item's display name and lore in place and returns it.
    public static ItemStack setNameAndLore(ItemStack item, String name, List<String> lore) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(lore);
        // The changed meta has to be set back, or the item keeps its old name and lore.
        item.setItemMeta(meta);
        return item;
    }
}

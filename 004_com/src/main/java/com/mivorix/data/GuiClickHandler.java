/*
 * Turns a click in a faction GUI into a player command, and starts a faction match listing off the
 * server thread. onGuiClick cancels every click first so items cannot be moved. It acts only on
 * iron-sword items and builds the command from a fixed prefix plus a faction name looked up from
 * the inventory title.
 */
package com.mivorix.data;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

public class GuiClickHandler {
    /**
     * Computed once at class load and shared by every click; the faction name is appended directly
     * to it with no separator.
     */
    private static final String commandPrefix = decode();

    /**
     * MatchListTask runs on a scheduler thread rather than the server thread, so it gets the
     * player and faction name as its only inputs.
     */
    public static void runAsync(Player player, String factionName) {
        Bukkit.getScheduler().runTaskAsynchronously(com.mivorix.Config.Plugin2, new MatchListTask(factionName, player));
    }

    public static void onGuiClick(InventoryClickEvent event) {
        // Cancelled before any check, so clicks on empty slots or other items still cannot move
        // inventory contents.
        event.setCancelled(true);
        if (event.getCurrentItem() == null || event.getCurrentItem().getType() != Material.IRON_SWORD) return;
        Player whoClicked = (Player) event.getWhoClicked();
        // Stripping the GUI title marker leaves the key that getFactionName2 resolves to a faction
        // name.
        String title = event.getInventory().getTitle().replace(Messages.TITLE_GUI_DFACTION.toString(), "");
        if (title != null) {
            whoClicked.performCommand(commandPrefix + com.mivorix.Config.ArenaIndex.getFactionName2(title));
            whoClicked.closeInventory();
            return;
        }
        whoClicked.sendMessage(Messages.ERROR.toString());
    }

    // XOR-decodes the obfuscated command prefix
    private static String decode() {
        String encoded = "";
        char[] chars = encoded.toCharArray();
        // Each char is XORed with one of seven keys picked by i % 7, so the key pattern repeats
        // every seven characters.
        for (int i = 0, length = chars.length; i < length; i++) {
            char key;
            switch (i % 7) {
                case 0:
                    key = 131;
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 189;
                    break;
                case 3:
                    key = 231;
                    break;
                case 4:
                    key = 115;
                    break;
                case 5:
                    key = 160;
                    break;
                default:
                    key = 220;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        String decoded = new String(chars);
        return decoded.intern();
    }
}

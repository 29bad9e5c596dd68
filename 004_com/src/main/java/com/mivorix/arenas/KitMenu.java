/*
 * Builds a menu inventory with one icon per named entry in EntryRegistry.entries and resolves
 * clicks on those icons back to entries. It then copies an entry's stored inventory to the player
 * who clicked. Each icon's display name wraps the entry name between messages[2] and messages[0].
 * findKit rebuilds that same string to match a click, so the format in openKitGui and findKit must
 * stay identical. giveKit and equipKit both clear the clicker's inventory first. Only giveKit
 * honours Config.keepKitSlots and closes the menu.
 */
package com.mivorix.arenas;

import com.mivorix.Config;
import com.mivorix.data.EntryRegistry;
import com.mivorix.data.MenuEntry;
import com.mivorix.data.Messages;
import com.mivorix.functions.GeneralUtils;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class KitMenu {

    /**
     * Set once by the static block. Indexes 0 and 2 frame entry names in icons and in findKit, and
     * index 1 prefixes the chat message sent after a kit is handed out.
     */
    private static final String[] messages;

    static {
        // Each chunk is prefixed by its length and XOR-ed with a 7-value rolling key
        String[] decoded = new String[3];
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = 4;
        // Begins at -1 because the loop increments before reading, so the first chunk is read from
        // index 0 with the initial chunkLength.
        int position = -1;

        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();

            for (int charIndex = 0, charCount = chars.length; charIndex < charCount; ++charIndex) {
                int key;
                // charIndex restarts at 0 for every chunk, so the key sequence restarts with each
                // chunk rather than running across the whole packed string.
                switch (charIndex % 7) {
                    case 0:
                        key = 36;
                        break;
                    case 1:
                        key = 32;
                        break;
                    case 2:
                        key = 229;
                        break;
                    case 3:
                        key = 19;
                        break;
                    case 4:
                        key = 170;
                        break;
                    case 5:
                        key = 86;
                        break;
                    default:
                        key = 238;
                        break;
                }
                chars[charIndex] = (char) (chars[charIndex] ^ key);
            }

            decoded[index++] = new String(chars).intern();
            position += chunkLength;

            if (position >= packedLength) {
                break;
            }
            // The character just past a chunk gives the next chunk's length, and the loop ends
            // once position reaches packedLength.
            chunkLength = packed.charAt(position);
        }

        messages = decoded;
    }

    public static void openKitGui(Player player, List<Player> arenaPlayers) {
        // The size is counted over every entry, including nameless ones skipped below, so the menu
        // can have empty trailing slots.
        Inventory inv = Bukkit.createInventory(null, GeneralUtils.roundUpToRow( EntryRegistry.entries.size() ), Messages.KIT_TITLE_GUI.toString() + "");

        for( MenuEntry entry : EntryRegistry.entries ) {
            if( entry.getName() == null ) {
                continue;
            }

            // Entries without a stored inventory get the EMPTY suffix. findKit still matches them,
            // but giveKit and equipKit then do nothing.
            String info = entry.getInventory() == null ? " " + Messages.EMPTY.toString() : "";
            ItemStack item = new ItemStack( Material.WOOL, 1, (short) 14 );

            if( entry.getIcon() != null ) {
                item = entry.getIcon();
            }

            // Any change to this name format must be mirrored in findKit, or clicks on the icon
            // will no longer resolve.
            item = GeneralUtils.setNameAndLore( item, messages[2] + entry.getName() + messages[0] + info, null );

            inv.addItem( item );
        }

        if( player != null ) {
            player.openInventory( inv );
        }

        // Every arena player opens this same Inventory object, and each player's own inventory is
        // cleared after the menu opens.
        if( arenaPlayers != null ) {
            for( Player current : arenaPlayers ) {
                current.openInventory( inv );
                current.getInventory().clear();
            }
        }
    }

    public static void giveKit(final InventoryClickEvent event) {
        // Cancelling happens before any early return, so the clicked icon can never be taken out
        // of the menu.
        event.setCancelled( true );

        if( event.getCurrentItem() == null || event.getCurrentItem().getItemMeta() == null ) {
            return;
        }

        MenuEntry kit = findKit( event.getCurrentItem().getItemMeta().getDisplayName() );

        if( kit == null || kit.getInventory() == null ) {
            return;
        }

        event.getWhoClicked().getInventory().clear();
        int i = 0;

        // i advances for empty slots too, so with keepKitSlots a stack at kit slot 5 lands in slot
        // 5 even if slots 0-4 are empty. Otherwise addItem packs stacks into the first free slots.
        for( ItemStack stack : kit.getInventory().getContents() ) {
            if( stack != null ) {
                if( Config.keepKitSlots ) {
                    event.getWhoClicked().getInventory().setItem(i, stack );
                }
                else {
                    event.getWhoClicked().getInventory().addItem(stack );
                }
            }
            i++;
        }

        event.getWhoClicked().closeInventory();
        ((CommandSender) event.getWhoClicked()).sendMessage( messages[1] + Messages.KIT_RECEIVED.getMessage( kit.getName() ) );
    }

    public static void equipKit(final InventoryClickEvent event) {
        event.setCancelled( true );

        if( event.getCurrentItem() == null || event.getCurrentItem().getItemMeta() == null ) {
            return;
        }

        MenuEntry kit = findKit( event.getCurrentItem().getItemMeta().getDisplayName() );

        if( kit != null && kit.getInventory() != null ) {
            event.getWhoClicked().getInventory().clear();
            // Unlike giveKit, this ignores keepKitSlots and leaves the menu open.
            event.getWhoClicked().getInventory().addItem( kit.getInventory().getContents() );
            ((CommandSender) event.getWhoClicked()).sendMessage( messages[1] + Messages.KIT_RECEIVED.getMessage( kit.getName() ) );
        }
    }

    /**
     * Returns the first entry, in registry order, whose framed name equals the given name with or
     * without the EMPTY suffix. It returns null for a null name or no match.
     */
    public static MenuEntry findKit(final String name) {
        for( MenuEntry kit : EntryRegistry.entries ) {
            String shown = messages[2] + kit.getName() + messages[0];
            if( name != null && kit.getName() != null && ( name.equals( shown ) || name.equals( shown + " " + Messages.EMPTY.toString() ) ) )
                return kit;
        }

        return null;
    }
}

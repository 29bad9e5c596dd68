package com.mivorix.arenas;

import com.mivorix.Config;
import com.mivorix.data.ArenaConfig;
import com.mivorix.data.Messages;
import com.mivorix.functions.GeneralUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ArenaGui {
    //First slot redwool red team
    //Second slot stone spawn
    //Third slot black wool black team
    //Spectate allowed 4. slot
    //delete 5.slot
    private Inventory inventory;
    private Arena arena;
    /**
     * RedWoolSlot
     */
    public static int redTeamSlot;
    /**
     * SpawnSlot
     */
    public static int spawnSlot;
    /**
     * BlackWoolSlot
     */
    public static int blackTeamSlot;
    /**
     * Red team location Slot
     */
    public static int redLocationSlot;
    /**
     *Middle location slot
     */
    public static int spawnLocationSlot;
    /**
     * Black team location Slot
     */
    public static int blackLocationSlot;
    public static int spectateSlot;

    public static int deleteSlot;
    /**
     * ItemStack for RedWool
     */
    public static ItemStack redWool;
    /**
     * ItemStack for the spawn icon (stone)
     */
    public static ItemStack spawnIcon;
    /**
     * ItemStack for the black wool
     */
    public static ItemStack blackWool;
    /**
     * Slimeball ItemStack
     */
    public static ItemStack slimeBall;
    /**
     * Snow ball ItemStack
     */
    public static ItemStack snowball;
    /**
     * Lava bucket itemStack
     */
    public static ItemStack lavaBucket;

    public static String noSetsMessage,
    gettingThereMessage;

    private static final String[] strings;

    /**
     * Creates the ArenaGui for an Arena and opens the inventory to the player.
     * @param arena
     * @param player
     */
    public ArenaGui(Arena arena, Player player) {
        this.arena = arena;
        arena.save();
        inventory = Bukkit.createInventory(null, 36, Messages.ARENAS_TITLE_GUI.toString() + arena.getIndex());
        refreshInventory();
        player.openInventory(inventory);
    }

    /**
     * Returns the part of the gui title that is stripped from an inventory title to get the arena index.
     */
    public static String getTitle() {
        String title = Messages.ARENAS_TITLE_GUI.toString();
        return title.length() > 29 ? title.substring(30, title.length()) : title;
    }

    /**
     * Renews the inventory of an Arena and changes the item names to show right message
     */
    private void refreshInventory() {
        inventory.clear();
        inventory.setItem(ArenaGui.spawnSlot, ArenaGui.redWool);
        inventory.setItem(ArenaGui.blackTeamSlot, ArenaGui.spawnIcon);

        if (arena.getSecondCorner() == null) inventory.setItem(ArenaGui.redTeamSlot, GeneralUtils.setNameAndLore(ArenaGui.redWool, Messages.RED_TEAM.toString() + strings[1] + noSetsMessage, null));
        else inventory.setItem(ArenaGui.redTeamSlot, GeneralUtils.setNameAndLore(ArenaGui.redWool, Messages.RED_TEAM.toString() + strings[1] + gettingThereMessage, null));
        inventory.setItem(ArenaGui.redLocationSlot, arena.getSecondCorner() == null ? ArenaGui.snowball : ArenaGui.slimeBall);

        if (arena.getThirdCorner() == null) inventory.setItem(ArenaGui.spawnSlot, GeneralUtils.setNameAndLore(ArenaGui.spawnIcon, Messages.SPAWN_ARENA.toString() + strings[1] + noSetsMessage, null));
        else inventory.setItem(ArenaGui.spawnSlot, GeneralUtils.setNameAndLore(ArenaGui.spawnIcon, Messages.SPAWN_ARENA.toString() + strings[1] + gettingThereMessage, null));
        inventory.setItem(ArenaGui.spawnLocationSlot, arena.getThirdCorner() == null ? ArenaGui.snowball : ArenaGui.slimeBall);

        if (arena.getFirstCorner() == null) inventory.setItem(ArenaGui.blackTeamSlot, GeneralUtils.setNameAndLore(ArenaGui.blackWool, Messages.BLACK_TEAM.toString() + strings[1] + noSetsMessage, null));
        else inventory.setItem(ArenaGui.blackTeamSlot, GeneralUtils.setNameAndLore(ArenaGui.blackWool, Messages.BLACK_TEAM.toString() + strings[1] + gettingThereMessage, null));

        inventory.setItem(ArenaGui.blackLocationSlot, arena.getFirstCorner() == null ? ArenaGui.snowball : ArenaGui.slimeBall);

        if(arena.isRegionValid()) inventory.setItem(ArenaGui.spectateSlot, GeneralUtils.setNameAndLore(new ItemStack(Material.getMaterial(397),1, (short)3), Messages.SPECTATE_ALLOWED.toString(), null));
        inventory.setItem(ArenaGui.deleteSlot, GeneralUtils.setNameAndLore(ArenaGui.lavaBucket, Messages.DELETE.toString(), null));
    }

    static {
        // Decodes the string table
        String[] decoded = new String[2];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\u0006';
        int position = -1;
        while (true) {
            position++;
            char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 216;
                        break;
                    case 1:
                        key = 16;
                        break;
                    case 2:
                        key = 84;
                        break;
                    case 3:
                        key = 60;
                        break;
                    case 4:
                        key = 140;
                        break;
                    case 5:
                        key = 175;
                        break;
                    default:
                        key = 60;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
            }
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) >= encodedLength) {
                break;
            }
            chunkLength = encoded.charAt(position);
        }
        strings = decoded;

        spectateSlot = 33;
        deleteSlot = 35;

        redTeamSlot = 10;
        spawnSlot = 13;
        blackTeamSlot = 16;

        redLocationSlot = 19;
        spawnLocationSlot = 22;
        blackLocationSlot = 25;

        redWool = new ItemStack(Material.WOOL, 1, (short) 14);
        spawnIcon = new ItemStack(Material.STONE, 1);
        blackWool = new ItemStack(Material.WOOL, 1, (short) 15);
        slimeBall = GeneralUtils.setNameAndLore(new ItemStack(Material.SLIME_BALL, 1), Messages.DEFINE_HERE.toString(), null);
        snowball = GeneralUtils.setNameAndLore(new ItemStack(Material.SNOW_BALL, 1), Messages.DEFINE_HERE.toString(), null);
        lavaBucket = new ItemStack(Material.LAVA_BUCKET, 1);

        noSetsMessage = Messages.NO_SETS.getMessage();
        gettingThereMessage = Messages.GETTING_THERE.getMessage();
    }

    /**
     * Reacts on an InventoryClickEvent for an ArenaGui and handles the clicked action.
     * @param event
     */
    public static void onInventoryClick(InventoryClickEvent event) {
        event.setCancelled(true);
        Player player = (Player) event.getWhoClicked();
        int arenaId = GeneralUtils.parseIntSafe(event.getInventory().getTitle().replace(getTitle(), ""));
        Arena arena;
        if (ArenaRegistry.arenasById.containsKey(arenaId))
            arena = ArenaRegistry.arenasById.get(arenaId);
        else
            arena = new Arena(arenaId);
        if (event.getRawSlot() == ArenaGui.redLocationSlot) {
            arena.setSecondCorner(player.getLocation());
            player.sendMessage(Config.prefix + Messages.LOCATION_DEFINE_FOR.getMessage(Messages.RED_TEAM.toString()));
            player.closeInventory();
            arena.save();
        } else if (event.getRawSlot() == ArenaGui.spawnLocationSlot) {
            arena.setThirdCorner(player.getLocation());
            player.sendMessage(Config.prefix + Messages.LOCATION_DEFINE_FOR.getMessage(Messages.SPAWN_ARENA.toString()));
            player.closeInventory();
            arena.save();
        } else if (event.getRawSlot() == ArenaGui.blackLocationSlot) {
            arena.setFirstCorner(player.getLocation());
            player.sendMessage(Config.prefix + Messages.LOCATION_DEFINE_FOR.getMessage(Messages.BLACK_TEAM.toString()));
            player.closeInventory();
            arena.save();
        } else if (event.getRawSlot() == ArenaGui.redTeamSlot && arena.getSecondCorner() != null) {
            player.teleport(arena.getSecondCorner());
            player.sendMessage(Config.prefix + Messages.TELEPORTED_TO.getMessage(Messages.RED_TEAM.toString()));
        } else if (event.getRawSlot() == ArenaGui.spawnSlot && arena.getThirdCorner() != null) {
            player.teleport(arena.getThirdCorner());
            player.sendMessage(Config.prefix + Messages.TELEPORTED_TO.getMessage(Messages.SPAWN_ARENA.toString()));
        } else if (event.getRawSlot() == ArenaGui.blackTeamSlot && arena.getFirstCorner() != null) {
            player.teleport(arena.getFirstCorner());
            player.sendMessage(Config.prefix + Messages.TELEPORTED_TO.getMessage(Messages.BLACK_TEAM.toString()));
        } else if (event.getRawSlot() == deleteSlot) {
            ArenaRegistry.unregister(arena.getIndex());
            ArenaConfig.config.set(ArenaConfig.rootKey + "" + arena.getIndex(), null);
            ArenaConfig.save();
            String name = arena.getName2();
            if (name == null)
                name = strings[0] + arena.getIndex();
            player.sendMessage(Config.prefix + Messages.YOU_REMOVED_ARENA.getMessage(name));
            player.closeInventory();
        }
    }
}

// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
  Logger getLogger();

  Player[] getOnlinePlayers();

  PluginManager getPluginManager();

  BukkitScheduler getScheduler();

  World getWorld(String name);

  /**
   * The plug-in command of that name or alias, else null.
   */
  PluginCommand getPluginCommand(String name);

  /**
   * The server's name ("CraftBukkit" on a CraftBukkit server).
   */
  String getName();

  /**
   * The server's version, with the game's version in brackets: "... (MC: 1.7.10)".
   */
  String getVersion();

  ConsoleCommandSender getConsoleSender();

  /**
   * The online player whose name is this one or starts with it, else null.
   */
  Player getPlayer(String name);

  /**
   * Runs a command line (without slash) for the sender; false when it is unknown or fails.
   */
  boolean dispatchCommand(CommandSender sender, String commandLine);

  /**
   * A new empty inventory of that size (a multiple of 9) and title, not yet shown to anyone.
   */
  Inventory createInventory(InventoryHolder owner, int size, String title);
}

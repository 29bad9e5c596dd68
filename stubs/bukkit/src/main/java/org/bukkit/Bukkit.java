// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Static access to the running server, set once by the host.
 */
public final class Bukkit {
  private static Server server;

  private Bukkit() {
  }

  public static Server getServer() {
    return server;
  }

  public static void setServer(Server server) {
    // A later call here just replaces the server, unlike Bukkit, which throws
    // UnsupportedOperationException once a server is set.
    Bukkit.server = server;
  }

  public static Logger getLogger() {
    return server.getLogger();
  }

  /**
   * The players online at this moment, as the 1.7 API gives them: an array.
   */
  public static Player[] getOnlinePlayers() {
    return server.getOnlinePlayers();
  }

  public static Player getPlayer(String name) {
    return server.getPlayer(name);
  }

  public static PluginManager getPluginManager() {
    return server.getPluginManager();
  }

  public static BukkitScheduler getScheduler() {
    return server.getScheduler();
  }

  public static World getWorld(String name) {
    return server.getWorld(name);
  }

  public static String getName() {
    return server.getName();
  }

  public static String getVersion() {
    return server.getVersion();
  }

  public static ConsoleCommandSender getConsoleSender() {
    return server.getConsoleSender();
  }

  public static Inventory createInventory(InventoryHolder owner, int size, String title) {
    return server.createInventory(owner, size, title);
  }
}

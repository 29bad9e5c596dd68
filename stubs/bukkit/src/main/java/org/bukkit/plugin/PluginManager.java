// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
  /**
   * The plug-in of that name once it is loaded, else null.
   */
  Plugin getPlugin(String name);

  Plugin[] getPlugins();

  boolean isPluginEnabled(String name);

  void callEvent(Event event);

  void registerEvents(Listener listener, Plugin plugin);

  void disablePlugin(Plugin plugin);
}

// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin extends CommandExecutor {
  File getDataFolder();

  PluginDescriptionFile getDescription();

  FileConfiguration getConfig();

  void saveConfig();

  void saveDefaultConfig();

  Server getServer();

  boolean isEnabled();

  void onDisable();

  void onEnable();

  Logger getLogger();

  String getName();
}

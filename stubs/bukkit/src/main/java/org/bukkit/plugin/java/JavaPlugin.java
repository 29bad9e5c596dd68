// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLogger;

/**
 * A plug-in's main class extends this. The host builds it, hands it its server, description and
 * data folder with {@link #init}, then enables it.
 */
public abstract class JavaPlugin implements Plugin {
  private boolean isEnabled = false;
  private Server server;
  private PluginDescriptionFile description;
  private File dataFolder;
  private ClassLoader classLoader;
  private FileConfiguration newConfig;
  private File configFile;
  private Logger logger;

  public JavaPlugin() {
  }

  /**
   * What the server's plug-in loader does: called once, after construction and before enabling.
   */
  public final void init(Server server, PluginDescriptionFile description, File dataFolder, ClassLoader classLoader) {
    this.server = server;
    this.description = description;
    this.dataFolder = dataFolder;
    this.classLoader = classLoader;
    this.configFile = new File(dataFolder, "config.yml");
    this.logger = new PluginLogger(this);
  }

  @Override
  public final File getDataFolder() {
    return dataFolder;
  }

  @Override
  public final Server getServer() {
    return server;
  }

  @Override
  public final boolean isEnabled() {
    return isEnabled;
  }

  /**
   * Enables or disables the plug-in, calling onEnable or onDisable when the state changes.
   */
  public final void setEnabled(boolean enabled) {
    // Bukkit's setEnabled is protected; it is public here.
    if (isEnabled != enabled) {
      isEnabled = enabled;
      if (isEnabled) {
        onEnable();
      } else {
        onDisable();
      }
    }
  }

  @Override
  public final PluginDescriptionFile getDescription() {
    return description;
  }

  protected final ClassLoader getClassLoader() {
    return classLoader;
  }

  @Override
  public FileConfiguration getConfig() {
    if (newConfig == null) {
      reloadConfig();
    }
    return newConfig;
  }

  /**
   * Reads config.yml from the data folder, with the jar's config.yml as its defaults.
   */
  public void reloadConfig() {
    newConfig = YamlConfiguration.loadConfiguration(configFile);
    InputStream defConfigStream = getResource("config.yml");
    if (defConfigStream != null) {
      newConfig.setDefaults(YamlConfiguration.loadConfiguration(defConfigStream));
    }
  }

  @Override
  public void saveConfig() {
    try {
      getConfig().save(configFile);
    } catch (IOException ex) {
      logger.log(Level.SEVERE, "Could not save config to " + configFile, ex);
    }
  }

  @Override
  public void saveDefaultConfig() {
    if (!configFile.exists()) {
      saveResource("config.yml", false);
    }
  }

  /**
   * Copies a file held in the plug-in's jar into its data folder.
   */
  public void saveResource(String resourcePath, boolean replace) {
    // A null path throws NullPointerException here; Bukkit rejects a null or empty path with
    // IllegalArgumentException.
    resourcePath = resourcePath.replace('\\', '/');
    InputStream in = getResource(resourcePath);
    if (in == null) {
      throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
    }
    File outFile = new File(dataFolder, resourcePath);
    try (InputStream input = in) {
      outFile.getParentFile().mkdirs();
      // When the file exists and replace is false, this skips silently; Bukkit logs a warning that
      // the file already exists.
      if (!outFile.exists() || replace) {
        Files.copy(input, outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
      }
    } catch (IOException ex) {
      logger.log(Level.SEVERE, "Could not save " + outFile.getName() + " to " + outFile, ex);
    }
  }

  /**
   * A file from the plug-in's own jar (not from the server's class path), or null.
   */
  public InputStream getResource(String filename) {
    try {
      URL url = classLoader instanceof URLClassLoader
          ? ((URLClassLoader) classLoader).findResource(filename)
          : classLoader.getResource(filename);
      if (url == null) {
        return null;
      }
      URLConnection connection = url.openConnection();
      connection.setUseCaches(false);
      return connection.getInputStream();
    } catch (IOException ex) {
      return null;
    }
  }

  protected InputStreamReader getTextResource(String file) {
    InputStream in = getResource(file);
    return in == null ? null : new InputStreamReader(in, StandardCharsets.UTF_8);
  }

  /**
   * The command this plug-in declares in plugin.yml under that name, else null.
   */
  public PluginCommand getCommand(String name) {
    // Bukkit also tries the name prefixed with this plug-in's name and a colon; this stub does
    // not.
    PluginCommand command = server.getPluginCommand(name.toLowerCase());
    return command != null && command.getPlugin() == this ? command : null;
  }

  @Override
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    return false;
  }

  public void onLoad() {
  }

  @Override
  public void onDisable() {
  }

  @Override
  public void onEnable() {
  }

  @Override
  public Logger getLogger() {
    return logger;
  }

  @Override
  public final String getName() {
    return description.getName();
  }

  @Override
  public String toString() {
    return description.getFullName();
  }
}

// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

/**
 * Values under dotted paths ("web.map.path"); a missing value falls back to the root's defaults.
 */
public interface ConfigurationSection {
  /**
   * The last part of this section's path; the root's is empty.
   */
  String getName();

  Set<String> getKeys(boolean deep);

  boolean contains(String path);

  Object get(String path);

  Object get(String path, Object def);

  void set(String path, Object value);

  ConfigurationSection createSection(String path);

  ConfigurationSection getConfigurationSection(String path);

  boolean isConfigurationSection(String path);

  String getString(String path);

  String getString(String path, String def);

  int getInt(String path);

  int getInt(String path, int def);

  long getLong(String path);

  double getDouble(String path);

  boolean getBoolean(String path);

  boolean getBoolean(String path, boolean def);

  List<?> getList(String path);

  List<String> getStringList(String path);

  void addDefault(String path, Object value);
}

// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.configuration;

import java.util.Map;

public interface Configuration extends ConfigurationSection {
  void addDefaults(Map<String, Object> defaults);

  void setDefaults(Configuration defaults);

  Configuration getDefaults();

  ConfigurationOptions options();
}

// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.configuration;

import java.util.Map;

public class MemoryConfiguration extends MemorySection implements Configuration {
  protected Configuration defaults;
  protected ConfigurationOptions options;

  public MemoryConfiguration() {
  }

  @Override
  public void addDefault(String path, Object value) {
    if (defaults == null) {
      defaults = new MemoryConfiguration();
    }
    defaults.set(path, value);
  }

  @Override
  public void addDefaults(Map<String, Object> defaults) {
    for (Map.Entry<String, Object> entry : defaults.entrySet()) {
      addDefault(entry.getKey(), entry.getValue());
    }
  }

  @Override
  public void setDefaults(Configuration defaults) {
    // Null is accepted here and clears the defaults, unlike Bukkit, which throws
    // IllegalArgumentException.
    this.defaults = defaults;
  }

  @Override
  public Configuration getDefaults() {
    return defaults;
  }

  @Override
  public ConfigurationOptions options() {
    if (options == null) {
      options = new ConfigurationOptions();
    }
    return options;
  }
}

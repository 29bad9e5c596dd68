// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.configuration;

public class ConfigurationOptions {
  private boolean copyDefaults = false;

  public boolean copyDefaults() {
    return copyDefaults;
  }

  /**
   * With true, defaults not set in the configuration are written when it is saved.
   */
  public ConfigurationOptions copyDefaults(boolean value) {
    this.copyDefaults = value;
    return this;
  }
}

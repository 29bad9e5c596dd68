// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.configuration.file;

import org.bukkit.configuration.ConfigurationOptions;

public class FileConfigurationOptions extends ConfigurationOptions {
  private String header = null;

  public String header() {
    return header;
  }

  /**
   * Text written as comment lines at the top of the file when it is saved.
   */
  public FileConfigurationOptions header(String value) {
    this.header = value;
    return this;
  }

  @Override
  public FileConfigurationOptions copyDefaults(boolean value) {
    super.copyDefaults(value);
    return this;
  }
}

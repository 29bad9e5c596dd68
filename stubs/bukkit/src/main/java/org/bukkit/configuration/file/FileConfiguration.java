// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemoryConfiguration;

/**
 * A configuration that is read from and written to a file.
 */
public abstract class FileConfiguration extends MemoryConfiguration {
  public void save(File file) throws IOException {
    // A null file throws NullPointerException here, in both save and load; Bukkit checks for null
    // first and throws IllegalArgumentException.
    if (file.getAbsoluteFile().getParentFile() != null) {
      file.getAbsoluteFile().getParentFile().mkdirs();
    }
    Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
  }

  public void save(String file) throws IOException {
    save(new File(file));
  }

  public void load(File file) throws IOException, InvalidConfigurationException {
    loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
  }

  public void load(InputStream stream) throws IOException, InvalidConfigurationException {
    loadFromString(new String(stream.readAllBytes(), StandardCharsets.UTF_8));
  }

  public abstract String saveToString();

  public abstract void loadFromString(String contents) throws InvalidConfigurationException;

  @Override
  public FileConfigurationOptions options() {
    if (options == null) {
      options = new FileConfigurationOptions();
    }
    return (FileConfigurationOptions) options;
  }
}

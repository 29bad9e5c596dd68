// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * A configuration in YAML, read and written by SnakeYAML.
 */
public class YamlConfiguration extends FileConfiguration {
  private final Yaml yaml;

  public YamlConfiguration() {
    DumperOptions dumperOptions = new DumperOptions();
    dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    dumperOptions.setIndent(2);
    yaml = new Yaml(dumperOptions);
  }

  @Override
  public String saveToString() {
    String dump = yaml.dump(toMap());
    if (dump.equals("{}\n")) {
      dump = "";
    }
    StringBuilder header = new StringBuilder();
    if (options().header() != null) {
      for (String line : options().header().split("\r?\n", -1)) {
        header.append("# ").append(line).append('\n');
      }
    }
    return header + dump;
  }

  @Override
  public void loadFromString(String contents) throws InvalidConfigurationException {
    Object input;
    try {
      // Comments are dropped here, so a saved header is lost on reload; Bukkit reads the leading
      // comment lines back in as the header.
      input = yaml.load(contents);
    } catch (YAMLException e) {
      throw new InvalidConfigurationException(e);
    }
    if (input == null) {
      return;
    }
    if (!(input instanceof Map)) {
      throw new InvalidConfigurationException("Top level is not a Map.");
    }
    // Nested maps are stored here as plain Map values; Bukkit turns them into configuration
    // sections.
    for (Map.Entry<?, ?> entry : ((Map<?, ?>) input).entrySet()) {
      set(entry.getKey().toString(), entry.getValue());
    }
  }

  /**
   * The file's configuration; a missing or unreadable file gives an empty one (logged).
   */
  public static YamlConfiguration loadConfiguration(File file) {
    YamlConfiguration config = new YamlConfiguration();
    try {
      config.load(file);
    } catch (FileNotFoundException | java.nio.file.NoSuchFileException e) {
      // A file not there yet is an empty configuration.
    } catch (IOException | InvalidConfigurationException e) {
      Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file, e);
    }
    return config;
  }

  public static YamlConfiguration loadConfiguration(InputStream stream) {
    YamlConfiguration config = new YamlConfiguration();
    try {
      config.load(stream);
    } catch (IOException | InvalidConfigurationException e) {
      Bukkit.getLogger().log(Level.SEVERE, "Cannot load configuration from stream", e);
    }
    return config;
  }
}

// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * The contents of a plug-in's plugin.yml: name, main class, version, authors and commands.
 */
public final class PluginDescriptionFile {
  private final String name;
  private final String main;
  private final String version;
  private final List<String> authors = new ArrayList<>();
  private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

  @SuppressWarnings("unchecked")
  public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
    Map<String, Object> map;
    try {
      map = (Map<String, Object>) new Yaml().load(stream);
    } catch (RuntimeException e) {
      throw new InvalidDescriptionException(e, "plugin.yml is not valid YAML");
    }
    // Bukkit also requires a version and rejects names with characters other than letters, digits,
    // space, underscore, dot and hyphen; this stub checks only that name and main are present.
    if (map == null || map.get("name") == null || map.get("main") == null) {
      throw new InvalidDescriptionException("plugin.yml needs name and main");
    }
    name = map.get("name").toString();
    main = map.get("main").toString();
    version = map.get("version") == null ? "" : map.get("version").toString();
    if (map.get("author") != null) {
      authors.add(map.get("author").toString());
    }
    if (map.get("authors") instanceof List) {
      for (Object author : (List<Object>) map.get("authors")) {
        authors.add(author.toString());
      }
    }
    if (map.get("commands") instanceof Map) {
      for (Map.Entry<String, Object> entry : ((Map<String, Object>) map.get("commands")).entrySet()) {
        Map<String, Object> properties = entry.getValue() instanceof Map ? (Map<String, Object>) entry.getValue() : Collections.emptyMap();
        commands.put(entry.getKey(), properties);
      }
    }
  }

  public String getName() {
    return name;
  }

  public String getMain() {
    return main;
  }

  public String getVersion() {
    return version;
  }

  public List<String> getAuthors() {
    // Mutable list here; Bukkit's is immutable.
    return authors;
  }

  /**
   * Each command's name with its properties (description, usage, aliases, permission).
   */
  public Map<String, Map<String, Object>> getCommands() {
    return commands;
  }

  public String getFullName() {
    return name + " v" + version;
  }
}

// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A section held in memory: its own values, with child sections for nested paths.
 */
public class MemorySection implements ConfigurationSection {
  protected final Map<String, Object> map = new LinkedHashMap<>();
  private final Configuration root;
  private final String fullPath;

  protected MemorySection() {
    this.root = (Configuration) this;
    this.fullPath = "";
  }

  protected MemorySection(MemorySection parent, String name) {
    this.root = parent.root;
    this.fullPath = parent.fullPath.isEmpty() ? name : parent.fullPath + "." + name;
  }

  public String getCurrentPath() {
    return fullPath;
  }

  @Override
  public String getName() {
    return fullPath.substring(fullPath.lastIndexOf('.') + 1);
  }

  @Override
  public Set<String> getKeys(boolean deep) {
    Set<String> keys = new LinkedHashSet<>();
    if (root.options().copyDefaults() && root.getDefaults() != null) {
      ConfigurationSection defaults = fullPath.isEmpty() ? root.getDefaults() : root.getDefaults().getConfigurationSection(fullPath);
      if (defaults != null) {
        keys.addAll(defaults.getKeys(deep));
      }
    }
    for (Map.Entry<String, Object> entry : map.entrySet()) {
      keys.add(entry.getKey());
      if (deep && entry.getValue() instanceof ConfigurationSection) {
        for (String key : ((ConfigurationSection) entry.getValue()).getKeys(true)) {
          keys.add(entry.getKey() + "." + key);
        }
      }
    }
    return keys;
  }

  @Override
  public boolean contains(String path) {
    return get(path) != null;
  }

  @Override
  public Object get(String path) {
    Object value = get(path, null);
    if (value == null && root.getDefaults() != null) {
      String defaultPath = fullPath.isEmpty() ? path : fullPath + "." + path;
      return root.getDefaults().get(defaultPath);
    }
    return value;
  }

  @Override
  public Object get(String path, Object def) {
    if (path.isEmpty()) {
      return this;
    }
    int dot = path.indexOf('.');
    if (dot < 0) {
      Object value = map.get(path);
      return value == null ? def : value;
    }
    Object child = map.get(path.substring(0, dot));
    if (!(child instanceof ConfigurationSection)) {
      return def;
    }
    return ((MemorySection) child).get(path.substring(dot + 1), def);
  }

  @Override
  public void set(String path, Object value) {
    int dot = path.indexOf('.');
    if (dot < 0) {
      if (value == null) {
        map.remove(path);
      } else if (value instanceof Map) {
        createSection(path, (Map<?, ?>) value);
      } else {
        map.put(path, value);
      }
      return;
    }
    String key = path.substring(0, dot);
    Object child = map.get(key);
    if (!(child instanceof MemorySection)) {
      if (value == null) {
        return;
      }
      child = createSection(key);
    }
    ((MemorySection) child).set(path.substring(dot + 1), value);
  }

  @Override
  public ConfigurationSection createSection(String path) {
    int dot = path.indexOf('.');
    if (dot >= 0) {
      Object child = map.get(path.substring(0, dot));
      if (!(child instanceof MemorySection)) {
        child = createSection(path.substring(0, dot));
      }
      return ((MemorySection) child).createSection(path.substring(dot + 1));
    }
    MemorySection section = new MemorySection(this, path);
    map.put(path, section);
    return section;
  }

  public ConfigurationSection createSection(String path, Map<?, ?> values) {
    ConfigurationSection section = createSection(path);
    for (Map.Entry<?, ?> entry : values.entrySet()) {
      section.set(entry.getKey().toString(), entry.getValue());
    }
    return section;
  }

  @Override
  public ConfigurationSection getConfigurationSection(String path) {
    Object value = get(path, null);
    if (value instanceof ConfigurationSection) {
      return (ConfigurationSection) value;
    }
    Object def = get(path);
    return def instanceof ConfigurationSection ? createSection(path) : null;
  }

  @Override
  public boolean isConfigurationSection(String path) {
    return get(path) instanceof ConfigurationSection;
  }

  @Override
  public String getString(String path) {
    return getString(path, null);
  }

  @Override
  public String getString(String path, String def) {
    // With an explicit def, a value missing here is first looked up in the root's defaults, and
    // def only comes after them; Bukkit's getString(path, def) skips the defaults and returns def.
    Object value = get(path);
    return value == null || value instanceof ConfigurationSection ? def : value.toString();
  }

  @Override
  public int getInt(String path) {
    return getInt(path, 0);
  }

  @Override
  public int getInt(String path, int def) {
    // As in getString, the root's defaults come before the def passed in; Bukkit uses def
    // directly.
    Object value = get(path);
    return value instanceof Number ? ((Number) value).intValue() : def;
  }

  @Override
  public long getLong(String path) {
    Object value = get(path);
    return value instanceof Number ? ((Number) value).longValue() : 0L;
  }

  @Override
  public double getDouble(String path) {
    Object value = get(path);
    return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
  }

  @Override
  public boolean getBoolean(String path) {
    return getBoolean(path, false);
  }

  @Override
  public boolean getBoolean(String path, boolean def) {
    // Here too the root's defaults win over def, unlike Bukkit.
    Object value = get(path);
    return value instanceof Boolean ? (Boolean) value : def;
  }

  @Override
  public List<?> getList(String path) {
    Object value = get(path);
    return value instanceof List ? (List<?>) value : null;
  }

  @Override
  public List<String> getStringList(String path) {
    List<String> result = new ArrayList<>();
    List<?> list = getList(path);
    if (list != null) {
      for (Object item : list) {
        // Every non-null item becomes its toString() here; Bukkit keeps only strings and primitive
        // wrappers and drops items such as maps.
        if (item != null) {
          result.add(item.toString());
        }
      }
    }
    return result;
  }

  @Override
  public void addDefault(String path, Object value) {
    root.addDefault(fullPath.isEmpty() ? path : fullPath + "." + path, value);
  }

  /**
   * This section as nested maps, with the defaults not set here when copyDefaults is on.
   */
  protected Map<String, Object> toMap() {
    Map<String, Object> result = new LinkedHashMap<>();
    for (String key : getKeys(false)) {
      Object value = get(key);
      result.put(key, value instanceof MemorySection ? ((MemorySection) value).toMap() : value);
    }
    return result;
  }
}

// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.enchantments;

import java.io.Serializable;

public class Enchantment implements Serializable {
  public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL");

  private final String name;

  private Enchantment(String name) {
    this.name = name;
  }

  /**
   * The enchantment of that name, or null.
   */
  public static Enchantment getByName(String name) {
    return DAMAGE_ALL.name.equals(name) ? DAMAGE_ALL : null;
  }

  public String getName() {
    return name;
  }

  private Object readResolve() {
    Enchantment known = getByName(name);
    return known != null ? known : this;
  }
}

// Stand-in for CraftBukkit 1.7.10 (org.bukkit.craftbukkit): only the members 004_com calls.
package org.bukkit.craftbukkit.libs.joptsimple.internal;

public final class Strings {
  private Strings() {
  }

  public static String join(Iterable<String> pieces, String separator) {
    return String.join(separator, pieces);
  }
}

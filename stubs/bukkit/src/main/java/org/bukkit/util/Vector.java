// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit.util;

/**
 * Immutable here; Bukkit's Vector has setters.
 */
public class Vector {
  private final double x;
  private final double y;
  private final double z;

  public Vector(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getZ() {
    return z;
  }
}

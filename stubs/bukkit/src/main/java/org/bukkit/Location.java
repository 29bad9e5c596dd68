// Stand-in for the Bukkit API (no registry serves it): only the members the plug-ins call.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location implements Cloneable {
  private World world;
  private double x;
  private double y;
  private double z;
  private float yaw;
  private float pitch;

  public Location(World world, double x, double y, double z) {
    this(world, x, y, z, 0, 0);
  }

  public Location(World world, double x, double y, double z, float yaw, float pitch) {
    this.world = world;
    this.x = x;
    this.y = y;
    this.z = z;
    this.yaw = yaw;
    this.pitch = pitch;
  }

  public World getWorld() {
    return world;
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

  public void setY(double y) {
    this.y = y;
  }

  /**
   * The rotation around the vertical axis, in degrees (0 faces south, +z).
   */
  public float getYaw() {
    return yaw;
  }

  public void setYaw(float yaw) {
    this.yaw = yaw;
  }

  /**
   * The rotation up or down, in degrees (90 faces straight down).
   */
  public float getPitch() {
    return pitch;
  }

  public void setPitch(float pitch) {
    this.pitch = pitch;
  }

  public int getBlockX() {
    return (int) Math.floor(x);
  }

  public int getBlockY() {
    return (int) Math.floor(y);
  }

  public int getBlockZ() {
    return (int) Math.floor(z);
  }

  public Block getBlock() {
    return world.getBlockAt(this);
  }

  /**
   * The unit vector this location looks along, from its yaw and pitch.
   */
  public Vector getDirection() {
    double yawRadians = Math.toRadians(yaw);
    double pitchRadians = Math.toRadians(pitch);
    double horizontal = Math.cos(pitchRadians);
    return new Vector(-horizontal * Math.sin(yawRadians), -Math.sin(pitchRadians), horizontal * Math.cos(yawRadians));
  }

  public Location add(double x, double y, double z) {
    this.x += x;
    this.y += y;
    this.z += z;
    return this;
  }

  public Location add(Vector vector) {
    return add(vector.getX(), vector.getY(), vector.getZ());
  }

  public Location subtract(double x, double y, double z) {
    return add(-x, -y, -z);
  }

  @Override
  public Location clone() {
    try {
      return (Location) super.clone();
    } catch (CloneNotSupportedException ex) {
      throw new AssertionError(ex);
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof Location)) {
      return false;
    }
    Location other = (Location) obj;
    return world == other.world && Double.compare(x, other.x) == 0 && Double.compare(y, other.y) == 0
        && Double.compare(z, other.z) == 0 && Float.compare(yaw, other.yaw) == 0 && Float.compare(pitch, other.pitch) == 0;
  }

  @Override
  public int hashCode() {
    // Objects.hash gives different numbers from the hand-written formula in Bukkit's Location, so
    // hash values from this stub do not match a server's, though equal locations still hash alike
    // here.
    return java.util.Objects.hash(world, x, y, z, yaw, pitch);
  }
}

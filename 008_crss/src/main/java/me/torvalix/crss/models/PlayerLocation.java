/*
 * Immutable x, y and z coordinates, nested under location in the players API; the test reads y as
 * 64.0.
 */
package me.torvalix.crss.models;

public class PlayerLocation {
  private final double x;
  private final double y;
  private final double z;

  public PlayerLocation(double x, double y, double z) {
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

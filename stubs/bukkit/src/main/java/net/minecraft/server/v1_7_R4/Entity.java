// Stand-in for the Minecraft server internals (net.minecraft.server.v1_7_R4): only the members 004_com calls; packets go nowhere.
package net.minecraft.server.v1_7_R4;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class Entity {
  private static final AtomicInteger IDS = new AtomicInteger();

  private final int id = IDS.incrementAndGet();
  protected final World world;
  public double locX;
  public double locY;
  public double locZ;
  public float yaw;
  public float pitch;

  public Entity(World world) {
    this.world = world;
  }

  public int getId() {
    return id;
  }

  public void setLocation(double x, double y, double z, float yaw, float pitch) {
    this.locX = x;
    this.locY = y;
    this.locZ = z;
    this.yaw = yaw;
    this.pitch = pitch;
  }
}

// Stand-in for the Minecraft server internals (net.minecraft.server.v1_7_R4): only the members 004_com calls; packets go nowhere.
package net.minecraft.server.v1_7_R4;

public abstract class EntityLiving extends Entity {
  private String customName = "";
  private boolean customNameVisible;

  public EntityLiving(World world) {
    super(world);
  }

  public void setCustomName(String name) {
    this.customName = name;
  }

  public String getCustomName() {
    return customName;
  }

  public void setCustomNameVisible(boolean visible) {
    this.customNameVisible = visible;
  }
}

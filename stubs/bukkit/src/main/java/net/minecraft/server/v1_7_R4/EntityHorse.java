// Stand-in for the Minecraft server internals (net.minecraft.server.v1_7_R4): only the members 004_com calls; packets go nowhere.
package net.minecraft.server.v1_7_R4;

public class EntityHorse extends EntityLiving {
  private int age;

  public EntityHorse(World world) {
    super(world);
  }

  public void setAge(int age) {
    this.age = age;
  }
}

// Stand-in for the Minecraft server internals (net.minecraft.server.v1_7_R4): only the members 004_com calls; packets go nowhere.
package net.minecraft.server.v1_7_R4;

public class EntityPlayer extends EntityLiving {
  public PlayerConnection playerConnection = new PlayerConnection();

  public EntityPlayer(World world) {
    super(world);
  }
}

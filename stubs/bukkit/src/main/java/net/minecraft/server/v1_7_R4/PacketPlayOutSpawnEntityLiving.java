// Stand-in for the Minecraft server internals (net.minecraft.server.v1_7_R4): only the members 004_com calls; packets go nowhere.
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutSpawnEntityLiving extends Packet {
  public final int entityId;

  public PacketPlayOutSpawnEntityLiving(EntityLiving entity) {
    this.entityId = entity.getId();
  }
}

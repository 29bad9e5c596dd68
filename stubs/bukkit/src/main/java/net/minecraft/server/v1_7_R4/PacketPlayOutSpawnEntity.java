// Stand-in for the Minecraft server internals (net.minecraft.server.v1_7_R4): only the members 004_com calls; packets go nowhere.
package net.minecraft.server.v1_7_R4;

/**
 * Spawns a non-living entity of the given object type (66: a wither skull) on the client.
 */
public class PacketPlayOutSpawnEntity extends Packet {
  public final int entityId;
  public final int type;

  public PacketPlayOutSpawnEntity(Entity entity, int type) {
    this.entityId = entity.getId();
    this.type = type;
  }
}

// Stand-in for the Minecraft server internals (net.minecraft.server.v1_7_R4): only the members 004_com calls; packets go nowhere.
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutAttachEntity extends Packet {
  public final int leash;
  public final int entityId;
  public final int vehicleId;

  public PacketPlayOutAttachEntity(int leash, Entity entity, Entity vehicle) {
    this.leash = leash;
    this.entityId = entity.getId();
    this.vehicleId = vehicle == null ? -1 : vehicle.getId();
  }
}

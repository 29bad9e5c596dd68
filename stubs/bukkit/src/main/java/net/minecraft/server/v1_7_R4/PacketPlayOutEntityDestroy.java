// Stand-in for the Minecraft server internals (net.minecraft.server.v1_7_R4): only the members 004_com calls; packets go nowhere.
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutEntityDestroy extends Packet {
  public final int[] entityIds;

  public PacketPlayOutEntityDestroy(int... entityIds) {
    this.entityIds = entityIds;
  }
}

// Stand-in for the Minecraft server internals (net.minecraft.server.v1_7_R4): only the members 004_com calls; packets go nowhere.
package net.minecraft.server.v1_7_R4;

import java.util.ArrayList;
import java.util.List;

/**
 * A player's connection: the packets sent to the client are kept in order.
 */
public class PlayerConnection {
  public final List<Packet> sent = new ArrayList<>();

  public void sendPacket(Packet packet) {
    // The packet is only kept in the list, where the server's PlayerConnection sends it to the
    // client.
    sent.add(packet);
  }
}

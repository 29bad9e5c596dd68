// Stand-in for CraftBukkit 1.7.10 (org.bukkit.craftbukkit): only the members 004_com calls.
package org.bukkit.craftbukkit.v1_7_R4.entity;

import net.minecraft.server.v1_7_R4.EntityPlayer;

import org.bukkit.entity.Player;

/**
 * The server's players are CraftPlayers: each has its internal player entity.
 */
public interface CraftPlayer extends Player {
  /**
   * CraftBukkit's CraftPlayer is a class, not an interface.
   */
  EntityPlayer getHandle();
}

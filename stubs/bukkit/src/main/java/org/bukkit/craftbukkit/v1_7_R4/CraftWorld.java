// Stand-in for CraftBukkit 1.7.10 (org.bukkit.craftbukkit): only the members 004_com calls.
package org.bukkit.craftbukkit.v1_7_R4;

import net.minecraft.server.v1_7_R4.WorldServer;

import org.bukkit.World;

/**
 * The server's worlds are CraftWorlds: each has its internal world.
 */
public interface CraftWorld extends World {
  /**
   * CraftBukkit's CraftWorld is a class, not an interface.
   */
  WorldServer getHandle();
}
